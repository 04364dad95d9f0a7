// Stand-in for the Mintegral ad SDK's Frame (no ad loads here, so none carries data).
package com.mbridge.msdk.out;

public class Frame {
}
