// Stand-in for Google Mobile Ads, which is not served here.
package com.google.android.gms.ads;

/** Why an ad did not load; here always "no fill". */
public class LoadAdError extends AdError {
}
