// Stand-in (stubs/, named in the README): the real library is not served here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves and which is not rebuilt: there is
 * no ad network, so nothing is ever shown or rewarded by it.
 */
public final class MobileAds {

    private static RequestConfiguration requestConfiguration;

    /**
     * Does nothing here; the real call starts the ads SDK.
     */
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
