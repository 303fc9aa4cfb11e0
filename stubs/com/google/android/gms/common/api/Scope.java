// Stand-in for the Google Play services class Scope: just names an OAuth scope.
package com.google.android.gms.common.api;

public final class Scope {
	public final String name;

	public Scope(String name) {
		this.name = name;
	}
}
