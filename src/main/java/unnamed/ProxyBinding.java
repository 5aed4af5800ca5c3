/*
 * Adds to the toolbar and list the TemplateView with id nativeAdView, where the proxy screen shows
 * a native ad.
 */
package unnamed;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

import itech.mobile.xbrowser.R;

public class ProxyBinding extends ScreenBinding {

    public final TemplateView nativeAdView;

    public ProxyBinding(View root) {
        super(root);
        nativeAdView = root.findViewById(R.id.nativeAdView);
    }
}
