/*
 * Reports each banner-ad event (load, failure, open, close and leaving the app) as a short Toast
 * naming the callback, shown in the context given at construction. Failures also carry a readable
 * reason for the error code.
 */
package com.evnolin.framework.implementation;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A simple {@link AdListener} that displays a {@link Toast} for each event.
 */
public class ToastAdListener extends AdListener
{
	/**
	 * Context the Toasts appear in; AndroidAds passes its game activity here.
	 */
	private Context mContext;

	/**
	 * Create a new listener.
	 * @param context the context used to display the {@link Toast}.
	 */
	public ToastAdListener(Context context)
	{
		mContext = context;
	}

	@Override
	public void onAdLoaded()
	{
		Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		String errorReason = "";
		// Maps the four AdRequest error codes to readable text; any other code matches no case and
		// adds no reason.
		switch (errorCode)
		{
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		// For example, ERROR_CODE_NO_FILL gives the Toast text onAdFailedToLoad(No fill).
		Toast.makeText(mContext, String.format("onAdFailedToLoad(%s)", errorReason), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdOpened()
	{
		Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdClosed()
	{
		Toast.makeText(mContext, "onAdClosed()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdLeftApplication()
	{
		Toast.makeText(mContext, "onAdLeftApplication()", Toast.LENGTH_SHORT).show();
	}
}
