// Stand-in for the Google Play services ConnectionResult: a failed connection; SIGN_IN_REQUIRED
// is resolved by opening the (not rebuilt) sign-in screen with action ACTION_SIGN_IN.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SIGN_IN_REQUIRED = 4;
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Resolvable only for SIGN_IN_REQUIRED; the real class checks for a pending intent.
	 */
	public boolean hasResolution() {
		return errorCode == SIGN_IN_REQUIRED;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void startResolutionForResult(final Activity activity, final int requestCode)
			throws IntentSender.SendIntentException {
		if (!hasResolution())
			throw new IntentSender.SendIntentException("no resolution");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
			}
		});
	}
}
