// Stand-in for the ad SDK's load error (ads are not rebuilt): none is ever reported.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
