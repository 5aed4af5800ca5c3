package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import net.raldeto.mobile.xbrowser.ui.proxy.ProxyActivity;

/** Hides the native ad's view when no ad could be loaded. */
public class AdLoadListener extends AdListener {

    private final ProxyActivity activity;

    public AdLoadListener(ProxyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.nativeAdView.setVisibility(View.GONE);
    }
}
