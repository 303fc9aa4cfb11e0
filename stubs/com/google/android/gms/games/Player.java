// Stand-in for the Google Play services Player: the signed-in player's name.
package com.google.android.gms.games;

public class Player {
	private final String displayName;

	public Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
