/*
 * Lists proxy servers and stores a server's connection settings once the user watches a rewarded
 * ad for it. Selecting or choosing a server writes its host, port, credentials, country, region
 * and duration to AppStorage, then calls showRewardedAd. When the reward is earned, the connection
 * fields are written again together with an expiry timestamp, and the activity finishes. The
 * rewardedAd field is shared state: null means no ad is ready, and it is cleared after the ad is
 * dismissed or fails to show. A native ad is also requested into the template view during
 * onCreate.
 */
package net.raldeto.mobile.xbrowser.ui.proxy;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import itech.mobile.xbrowser.R;

import java.util.List;

import javax.inject.Inject;

import unnamed.AdLoadListener;
import unnamed.AppStorage;
import unnamed.BaseViewModel;
import unnamed.BaseActivity;
import unnamed.Logger;
import unnamed.NativeAdListener;
import unnamed.ProxyBinding;
import unnamed.ProxyServer;
import unnamed.ProxyView;
import unnamed.ProxyViewModel;
import unnamed.ServerAdapter;
import unnamed.Strings;
import unnamed.ViewModelFactory;

public class ProxyActivity extends BaseActivity implements ProxyView, ServerAdapter.Listener {

    @Inject
    public ServerAdapter serverAdapter;
    public static final int DEFAULT_VALUE = 0;
    @Inject
    public ViewModelFactory viewModelFactory;
    public ProxyViewModel viewModel;
    public ProxyBinding binding;
    /**
     * Holds at most one loaded ad; it is set by the load callback and reset to null once the ad
     * has been used or has failed.
     */
    public RewardedAd rewardedAd;
    public TemplateView nativeAdView;


    @Override
    public int getMenuMode() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_proxy;
    }

    @Override
    public BaseViewModel initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProxyViewModel.class);
        return viewModel;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ProxyBinding) dataBinding;
        nativeAdView = binding.nativeAdView;
        viewModel.attach(this);

        // Starts the rewarded ad request early, so an ad may already be ready when the user picks
        // a server.
        loadRewardedAd();

        setSupportActionBar(binding.toolbarBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            binding.toolbarBinding.titleView.setText(R.string.switch_server);
        }
        serverAdapter.listener = this;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        binding.recyclerView.setAdapter(serverAdapter);

        // The native ad request is built and sent on each onCreate; its results go to
        // NativeAdListener and AdLoadListener.
        AdLoader adLoader = new AdLoader
                .Builder(getApplicationContext(), "YOUR_NATIVE_AD_UNIT_ID")
                .forUnifiedNativeAd(new NativeAdListener(this))
                .withAdListener(new AdLoadListener(this))
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }



    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateServerList(List<ProxyServer> servers) {
        serverAdapter.items.clear();
        serverAdapter.items.addAll(servers);
        serverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onServerSelected(ProxyServer server) {
        // The settings are stored before the ad is shown, so they remain in storage even if no ad
        // is ready or the ad is skipped; only the expiry waits for the reward.
        AppStorage.setHost(server.getHost());
        AppStorage.setPort(server.getPort());
        AppStorage.setUsername(server.getUsername());
        AppStorage.setPassword(server.getPassword());
        AppStorage.setCountry(server.getCountry());
        AppStorage.setRegion(server.getRegion());
        AppStorage.setDurationMinutes(server.getDurationMinutes());
        showRewardedAd(server);
    }

    @Override
    public void onServerChosen(ProxyServer server) {
        AppStorage.setHost(server.getHost());
        AppStorage.setPort(server.getPort());
        AppStorage.setUsername(server.getUsername());
        AppStorage.setPassword(server.getPassword());
        AppStorage.setCountry(server.getCountry());
        AppStorage.setRegion(server.getRegion());
        AppStorage.setDurationMinutes(server.getDurationMinutes());
        showRewardedAd(server);
    }

    public final void loadRewardedAd() {
        // Skips loading while an ad is already held; the loading flag stays true until one of the
        // two callbacks clears it.
        if (rewardedAd == null) {
            viewModel.loading.set(true);
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            viewModel.loading.set(false);
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            viewModel.loading.set(false);
                        }
                    });
        }
    }

    public final void showRewardedAd(ProxyServer server) {
        // With no ad ready this returns silently, leaving the settings from the caller but writing
        // no expiry.
        if (rewardedAd == null) {
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Drops the ad that failed to show; no reload is started here.
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Drop the used ad so it is not shown a second time.
                rewardedAd = null;
                // Preload the next rewarded ad.
                loadRewardedAd();
            }
        });
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                rewardItem.getAmount();
                rewardItem.getType();
                // The connection fields are written again, so the rewarded path stores them even
                // if they changed after selection.
                AppStorage.setHost(server.getHost());
                AppStorage.setPort(server.getPort());
                AppStorage.setUsername(server.getUsername());
                AppStorage.setPassword(server.getPassword());
                long sstemtime = System.currentTimeMillis();
                Logger.log(Strings.builder("sstemtime1").append(System.currentTimeMillis()).toString());
                // Adds the server duration in milliseconds; for example, 30 minutes adds
                // 30*60*1000 = 1,800,000 to the current epoch time.
                sstemtime = sstemtime + server.getDurationMinutes() * 60 * 1000;
                Logger.log(Strings.concat("sstemtime", sstemtime));
                // The expiry is stored as a decimal string of epoch milliseconds.
                AppStorage.setExpiry(String.valueOf(sstemtime));
                serverAdapter.notifyDataSetChanged();
                // Closes the proxy screen once the reward has been granted.
                finish();
            }
        });
    }

}
