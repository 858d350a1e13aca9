// Stand-in for Google Mobile Ads' RewardItem, which no registry serves here.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
