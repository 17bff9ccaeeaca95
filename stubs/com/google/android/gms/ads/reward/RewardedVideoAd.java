// Stand-in (stubs/, named in the README): the real library is not served here.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for a rewarded video ad. There is no ad network: a load reports "no fill" to the
 * listener, nothing is ever loaded or shown, and no reward is granted by it.
 */
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // Fails during the call itself, and only if a listener is set.
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
