// Stand-in for the Google Play services class Api: just names an API the client asks for.
package com.google.android.gms.common.api;

public final class Api {
	public final String name;

	public Api(String name) {
		this.name = name;
	}
}
