// Stand-in (stubs/, named in the README): the real library is not served here.
package com.google.android.gms.ads.reward;

/**
 * Stand-in for the reward that a watched rewarded ad grants.
 */
public interface RewardItem {
}
