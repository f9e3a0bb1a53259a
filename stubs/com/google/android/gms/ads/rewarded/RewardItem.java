// Stand-in for the mobile ads SDK's RewardItem.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
