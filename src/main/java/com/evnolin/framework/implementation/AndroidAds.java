/*
 * Creates a banner ad for an AndroidGame activity from the given ad unit ID and loads it during
 * construction. The constructor also makes the window full screen without a title and lays the
 * banner over the existing content.
 */
package com.evnolin.framework.implementation;

import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidAds 
{
	private AdView mAdView;
    private AdRequest mAdRequest;
    AndroidGame game;
	
	
	public AndroidAds(AndroidGame g, String ID)
	{
		game = g;
		
		mAdView = new AdView(game);
        mAdView.setAdUnitId(ID);
        mAdView.setAdSize(AdSize.BANNER);
        
        mAdView.setAdListener(new ToastAdListener(game));
        game.requestWindowFeature(Window.FEATURE_NO_TITLE);
        game.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Adds the banner on top of existing content, only as large as the banner itself.
        game.getWindow().addContentView(mAdView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A default request with no targeting; loadAd starts the fetch, and the outcome reaches
        // the ToastAdListener set above.
        mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        
	}
}
