/*
 * Keeps one interstitial ad and alternates between loading and showing it. adsShow displays a
 * loaded ad or calls adsload, and adsload's callbacks call adsShow again after a failed load or a
 * dismissed ad. The Context passed in must be an Activity, since adsShow casts it to show the ad.
 */
package com.belnebex.mydreamteam;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterAds {
    private InterstitialAd mInterstitialAd;
    public void adsload(Context context){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(R.string.intestitialAds), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the reference first makes adsShow find no ad, so it starts a
                        // fresh load instead of reshowing the dismissed one.
                        mInterstitialAd=null;
                        adsShow(context);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAd=null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
                // With no ad held, adsShow goes straight back to adsload and requests again.
                adsShow(context);
            }
        });
    }

    public void adsShow(Context context) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show((Activity) context);
        } else {
            adsload(context);
        }
    }
}
