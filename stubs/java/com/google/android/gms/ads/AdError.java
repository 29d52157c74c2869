// Stand-in for the ad SDK's error (ads are not rebuilt): none is ever reported.
package com.google.android.gms.ads;

public class AdError {
}
