package com.google.android.gms.ads.reward;

/**
 * Stand-in for the reward that a watched rewarded ad grants.
 */
public interface RewardItem {
}
