/*
 * Receives a successfully loaded native ad and hands it to the proxy screen's TemplateView to
 * show; load failures reach AdLoadListener instead.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

import net.raldeto.mobile.xbrowser.ui.proxy.ProxyActivity;

/** Shows a loaded native ad in the screen's TemplateView. */
public class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    private final ProxyActivity activity;

    public NativeAdListener(ProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        activity.nativeAdView.setNativeAd(ad);
    }
}
