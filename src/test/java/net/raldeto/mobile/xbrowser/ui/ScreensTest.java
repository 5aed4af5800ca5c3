/*
 * Robolectric tests that start each screen through its activity lifecycle and check what the user
 * sees and what reaches SharedPreferences. A shared start helper runs setup and then drains the
 * main looper, so posted work, such as the ad loader's failure callback, has run before any
 * assertion. History tests seed storage through AppStorage.saveHistory. Proxy tests read the raw
 * preference map. File picker tests create real files in the Downloads folder that Environment
 * reports.
 */
package net.raldeto.mobile.xbrowser.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.karumi.dexter.DexterActivity;

import net.raldeto.mobile.xbrowser.ui.file_picker.FilePickerActivity;
import net.raldeto.mobile.xbrowser.ui.history.HistoryActivity;
import net.raldeto.mobile.xbrowser.ui.proxy.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import itech.mobile.xbrowser.R;
import unnamed.AppStorage;
import unnamed.HistoryItem;

/** The three screens, each started as Android starts it, with the App of the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Both storage permissions, granted together and, in the denial test, answered together.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * setup runs create, start, postCreate, resume and visible; idling afterwards runs whatever
     * those steps posted to the main thread.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static View row(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so these helpers suit only
        // lists short enough to fit on screen.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of view `id` in each row. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Counts from the adapter, so every item must have a laid-out row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    // FilePickerActivity

    private static void download(String name) throws Exception {
        // mkdirs creates the folder when it is missing, since createNewFile throws if the parent
        // does not exist.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        new File(folder, name).createNewFile();
    }

    private static ActivityController<FilePickerActivity> startFilePicker() {
        // Granting first lets the start skip the permission request that
        // filePickerShowsDeniedPermissions drives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return start(FilePickerActivity.class);
    }

    @Test
    public void filePickerListsDownloadsByNameAndReloadsWhenAStartFindsThemGranted() throws Exception {
        // The file exists before the first start, so the first listing must show it.
        download("a.pdf");
        ActivityController<FilePickerActivity> controller = startFilePicker();
        RecyclerView list = controller.get().binding.recyclerView;
        assertEquals("Downloads", controller.get().binding.toolbarBinding.titleView.getText().toString());
        assertEquals(List.of("a.pdf"), rows(list, android.R.id.text1));
        // This file is added while the screen is open, so it can appear only after a reload.
        download("b.zip");
        // The same order Android uses when a stopped screen returns; the test expects the list to
        // be read again on this start.
        controller.pause().stop().restart().start().resume();
        shadowOf(getMainLooper()).idle();
        // Compared as a set, so the test does not depend on the order of the two rows.
        assertEquals(Set.of("a.pdf", "b.zip"), new HashSet<>(rows(list, android.R.id.text1)));
    }

    @Test
    public void filePickerShowsDeniedPermissions() {
        // Without a grant, the start launches DexterActivity; its recorded intent is replayed to
        // build that activity.
        FilePickerActivity activity = start(FilePickerActivity.class).get();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The answer must carry the request code Dexter actually used.
        int code = shadowOf(dexter).getLastRequestedPermission().requestCode;
        // -1 is PackageManager.PERMISSION_DENIED, here for both permissions.
        dexter.onRequestPermissionsResult(code, STORAGE, new int[]{-1, -1});
        shadowOf(getMainLooper()).idle();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filePickerWithNoFolderIsEmptyAndUpOrBackCloseIt() {
        // Permission is granted but no Downloads folder was made, so nothing is listed.
        FilePickerActivity activity = startFilePicker().get();
        assertEquals(0, activity.fileAdapter.getItemCount());
        // android.R.id.home is the menu id of the up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // A new screen is needed because the first one is already finishing.
        activity = startFilePicker().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // HistoryActivity

    /** Stores title, url pairs, oldest first, and opens the screen. */
    private static ActivityController<HistoryActivity> openHistory(String... titlesAndUrls) {
        // Reads pairs two at a time; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        List<HistoryItem> items = new ArrayList<>();
        for (int i = 0; i < titlesAndUrls.length; i += 2) {
            items.add(new HistoryItem(titlesAndUrls[i], titlesAndUrls[i + 1]));
        }
        // AppStorage is ready because Robolectric creates the manifest's App, whose onCreate calls
        // init, before each test.
        AppStorage.saveHistory(items);
        return start(HistoryActivity.class);
    }

    private static List<String> urls(List<HistoryItem> items) {
        return items.stream().map(item -> item.url).toList();
    }

    @Test
    public void historyShowsTitlesAndUrlsNewestOnTopWithoutBlankEntries() {
        // Three entries, oldest first; the about: blank one must be left out, leaving Old and New.
        HistoryActivity activity = openHistory("Old", "old.example", "B", "about: blank", "New", "new.example").get();
        RecyclerView list = activity.binding.recyclerView;
        assertEquals("History", activity.binding.toolbarBinding.titleView.getText().toString());
        // Adapter order stays oldest first: position 0 is Old, position 1 is New.
        assertEquals(List.of("Old", "New"), rows(list, android.R.id.text1));
        assertEquals(List.of("old.example", "new.example"), rows(list, android.R.id.text2));
        // Newest on top comes from the layout: row 1, New, is drawn above row 0, Old.
        assertTrue(row(list, 1).getTop() < row(list, 0).getTop());
    }

    @Test
    public void historyCopyHintShowsOnceOnTheFirstVisitWithHistory() {
        // An empty history shows no hint.
        openHistory();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The first visit with entries shows the hint once.
        openHistory("A", "a.example");
        assertEquals("Long click an entry to copy its link", ShadowToast.getTextOfLatestToast());
        // After the toast record is cleared, a second visit shows nothing, so the screen must
        // remember that it gave the hint.
        ShadowToast.reset();
        openHistory("A", "a.example");
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyLongClickCopiesTheUrl() {
        HistoryActivity activity = openHistory("A", "a.example", "B", "b.example").get();
        // Row 1 is B, so b.example is the url expected on the clipboard.
        row(activity.binding.recyclerView, 1).performLongClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("b.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void historySearchFiltersTitleAndUrlWithBlankFirstAndBackCollapsesIt() {
        HistoryActivity activity = openHistory("B", "about: blank", "News", "daily.example", "Mail", "mail.example",
                "Blog", "NEWSLETTER.example").get();
        // Expands the search view, as a tap would, before typing.
        activity.searchView.setIconified(false);
        // Matches titles and urls without regard to case: "news" finds the title News and the url
        // NEWSLETTER.example, while Mail matches neither and the blank entry stays out.
        activity.searchView.setQuery("news", false);
        assertEquals(List.of("daily.example", "NEWSLETTER.example"), urls(activity.historyAdapter.items));
        // An empty query shows every entry except the blank one.
        activity.searchView.setQuery("", false);
        assertEquals(List.of("daily.example", "mail.example", "NEWSLETTER.example"), urls(activity.historyAdapter.items));
        // The first back collapses the expanded search and keeps the screen open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The second back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void answerClear(HistoryActivity activity, int button) {
        // Opens the clear dialog from its menu item, then presses the given button and drains
        // posted work.
        shadowOf(activity).clickMenuItem(R.id.clear_b_h);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void historyClearAsksThenEmptiesShownAndStoredHistory() {
        HistoryActivity activity = openHistory("A", "a.example").get();
        // The negative button keeps the single entry.
        answerClear(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, activity.historyAdapter.getItemCount());
        // The positive button empties the list on screen.
        answerClear(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, activity.historyAdapter.getItemCount());
        // A fresh screen reloads from storage, so an empty list here means the cleared history was
        // saved.
        assertEquals(0, start(HistoryActivity.class).get().historyAdapter.getItemCount());
    }

    @Test
    public void historyFinishingSavesAllOfItButBlankEntries() {
        ActivityController<HistoryActivity> controller = openHistory("B", "about: blank", "A", "a.example", "B", "b.example");
        // The filter shows only b.example; the save must still write every entry, not just the
        // filtered ones.
        controller.get().searchView.setQuery("b.ex", false);
        // Under Robolectric, finish only marks the screen finishing and runs no callbacks.
        controller.get().finish();
        // pause runs onPause while finishing, where the history is expected to be saved, minus the
        // blank entry.
        controller.pause();
        assertEquals(List.of("a.example", "b.example"), urls(AppStorage.loadHistory()));
    }

    // ProxyActivity

    /** Grants its reward as soon as it shows. */
    static class EarnedAd extends RewardedAd implements RewardItem {
        /**
         * Kept so the test can fire the dismiss and failure callbacks itself.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // Grants the reward at once and calls no FullScreenContentCallback method.
            listener.onUserEarnedReward(this);
        }

        /**
         * The ad reports itself as the reward: amount 1, type proxy.
         */
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "proxy";
        }
    }

    private static Map<String, ?> tapServer(ProxyActivity activity, int position) {
        // Taps the row, then returns every stored preference; all are strings, because AppStorage
        // writes only text.
        row(activity.binding.recyclerView, position).performClick();
        return PreferenceManager.getDefaultSharedPreferences(activity).getAll();
    }

    @Test
    public void proxyListsTheShippedServersUnderTitleAndUpArrow() {
        ProxyActivity activity = start(ProxyActivity.class).get();
        assertEquals("Switch server", activity.binding.toolbarBinding.titleView.getText().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Rows follow the order of the servers in the shipped file.
        assertEquals(List.of("Germany", "United States", "Singapore"), rows(activity.binding.recyclerView, android.R.id.text1));
        assertEquals(List.of("Frankfurt", "Virginia", "Singapore"), rows(activity.binding.recyclerView, android.R.id.text2));
    }

    @Test
    public void proxyTapStoresTheServerAndStaysWithoutAnAd() {
        ProxyActivity activity = start(ProxyActivity.class).get();
        assertFalse(activity.viewModel.loading.get());
        // Row 1 is the United States server; port 3128 and 30 minutes come back as the strings
        // "3128" and "30".
        Map<String, ?> stored = tapServer(activity, 1);
        assertEquals(List.of("us.proxy.xbrowser.example", "3128", "xb", "virginia1", "United States", "Virginia", "30"),
                Stream.of("host", "port", "username", "password", "country", "region", "duration_minutes").map(stored::get).toList());
        // Without a rewarded ad, no expiry is written and the screen stays open.
        assertNull(stored.get("expiry"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void proxyEarnedRewardStoresTheExpiryAndCloses() {
        ProxyActivity activity = start(ProxyActivity.class).get();
        EarnedAd ad = new EarnedAd();
        // Setting the field directly makes the tap show this ad.
        activity.rewardedAd = ad;
        // The expiry must be one hour, 3,600,000 ms, after the tap, so it is bounded by clock
        // readings taken before and after it; a tap at 5,000 ms gives 3,605,000.
        long before = System.currentTimeMillis() + 3_600_000;
        long expiry = Long.parseLong((String) tapServer(activity, 0).get("expiry"));
        assertTrue(expiry >= before && expiry <= System.currentTimeMillis() + 3_600_000);
        assertTrue(activity.isFinishing());
        // Dismissing must clear the ad and set loading, so the next ad is already being requested.
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(activity.rewardedAd);
        assertTrue(activity.viewModel.loading.get());
        activity.rewardedAd = ad;
        // A failure to show must clear the ad as well.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError());
        assertNull(activity.rewardedAd);
    }

    @Test
    public void proxyFailedNativeAdLoadHidesItsView() {
        // The AdLoader in use answers every load with a failure on the main looper, which start
        // drains, so AdLoadListener has already hidden the view.
        assertEquals(View.GONE, start(ProxyActivity.class).get().nativeAdView.getVisibility());
    }
}
