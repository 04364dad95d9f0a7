// Stand-in for the Mintegral ad SDK's instance.
package com.mbridge.msdk.out;

public class MBridgeSDK {
}
