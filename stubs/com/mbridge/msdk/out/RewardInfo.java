// Stand-in for the Mintegral ad SDK's RewardInfo (no ad loads here, so none carries data).
package com.mbridge.msdk.out;

public class RewardInfo {
}
