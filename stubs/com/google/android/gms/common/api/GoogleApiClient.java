// Stand-in for the Google Play services GoogleApiClient: connects asynchronously (on the main
// looper) to one simulated account per process; signInAs(name) picks that account (null = none).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	private static volatile String account;

	/** Test hook: the user chose this account at the sign-in screen (null = nobody). */
	public static void signInAs(String displayName) {
		// Test hook with no real counterpart; one account serves every client in the process.
		account = displayName;
	}

	/** The signed-in account name, or null. */
	public static String signedInAs() {
		return account;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
	private final List<OnConnectionFailedListener> failed = new ArrayList<OnConnectionFailedListener>();
	private volatile boolean connected, connecting;

	public void connect() {
		if (connected || connecting)
			return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!connecting)
					return; // disconnected meanwhile
				connecting = false;
				if (account != null) {
					connected = true;
					for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(callbacks))
						c.onConnected(null);
				} else {
					for (OnConnectionFailedListener l : new ArrayList<OnConnectionFailedListener>(failed))
						l.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public static final class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks c) {
			client.callbacks.add(c);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
			client.failed.add(l);
			return this;
		}

		/**
		 * Ignores the API, and build never demands one, whereas the real Builder refuses to build
		 * with none added.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
