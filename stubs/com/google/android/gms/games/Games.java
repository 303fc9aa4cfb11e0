// Stand-in for the Google Play services class Games: keeps what the games service received
// (Achievements.unlocked, Leaderboards.submitted) so a run or test can look at it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	/**
	 * Clears the process-wide account whatever the client; the real call signs that client out.
	 */
	public static void signOut(GoogleApiClient client) {
		GoogleApiClient.signInAs(null);
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			String name = GoogleApiClient.signedInAs();
			return client.isConnected() && name != null ? new Player(name) : null;
		}
	}

	public static final class Achievements {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
		/** Ids unlocked while connected. */
		public static final Set<String> unlocked = Collections.synchronizedSet(new LinkedHashSet<String>());

		/**
		 * Recorded locally, not sent to the games service as the real call is; dropped when
		 * disconnected.
		 */
		public static void unlock(GoogleApiClient client, String id) {
			if (client.isConnected())
				unlocked.add(id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}

	public static final class Leaderboards {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARDS";
		/** Leaderboard id -> last score submitted while connected. */
		public static final Map<String, Long> submitted = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (client.isConnected())
				submitted.put(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}
}
