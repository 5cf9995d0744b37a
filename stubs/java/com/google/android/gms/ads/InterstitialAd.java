// Stand-in for the Google Mobile Ads interstitial: no ad is loaded or shown.
package com.google.android.gms.ads;

public class InterstitialAd {
}
