/*
 * Shows the stored browsing history, filters it from a SearchView, and lets the user clear it.
 * onCreate loads the full history from AppStorage into historyItems, which is the source for every
 * search. It copies every entry except "about: blank" into the adapter's visible items list.
 * onQueryTextChange recomputes the matches and edits the visible list in place, using per-item
 * notify calls so that only the changed rows update. When the activity is finishing, onPause drops
 * "about: blank" entries from the adapter's allItems and saves that list back to AppStorage.
 */
package net.raldeto.mobile.xbrowser.ui.history;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import itech.mobile.xbrowser.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.AppStorage;
import unnamed.BaseViewModel;
import unnamed.BaseActivity;
import unnamed.ClearHistoryListener;
import unnamed.HistoryAdapter;
import unnamed.HistoryBinding;
import unnamed.HistoryItem;
import unnamed.HistoryViewModel;
import unnamed.ViewModelFactory;

public class HistoryActivity extends BaseActivity implements SearchView.OnQueryTextListener, HistoryAdapter.Listener {


    /**
     * Assigned in onCreateOptionsMenu; onBackPressed uses it, so it must be set before back is
     * pressed.
     */
    public SearchView searchView;

    /**
     * The complete loaded history, including "about: blank" entries; searches always filter this
     * list rather than the visible one.
     */
    public ArrayList<HistoryItem> historyItems = new ArrayList<>();
    @Inject
    public HistoryAdapter historyAdapter;
    public HistoryViewModel viewModel;
    @Inject
    public ViewModelFactory viewModelFactory;
    public HistoryBinding binding;


    @Override
    public BaseViewModel initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryViewModel.class);
        return viewModel;
    }

    @Override
    public int getMenuMode() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an open search field, and only the next one leaves the
        // activity.
        if (searchView.isIconified()) {
            super.onBackPressed();
        } else {
            searchView.setIconified(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (HistoryBinding) dataBinding;
        viewModel.attach(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setSupportActionBar(binding.toolbarBinding.toolbar);
        if (getSupportActionBar() != null) {
            binding.toolbarBinding.titleView.setText(R.string.history);
        }
        // The adapter reports its item events back to this activity.
        historyAdapter.listener = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        historyItems = AppStorage.loadHistory();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        historyAdapter.items.clear();
        for (HistoryItem item : historyItems) {
            // Comparison is exact, so a URL that differs from "about: blank" in spacing or case is
            // still shown.
            if (!item.url.equals("about: blank")) {
                historyAdapter.items.add(item);
            }
        }
        historyAdapter.notifyDataSetChanged();
        binding.recyclerView.setAdapter(historyAdapter);
        // The copy-link hint is shown only once: the "first_history" flag defaults to true and is
        // set to false after the toast. It also needs at least one history entry.
        if (preferences.getBoolean("first_history", true) && !historyItems.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.long_click_to_copy_link), Toast.LENGTH_SHORT).show();
            preferences.edit().putBoolean("first_history", false).apply();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_b_h, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconified(true);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search_history));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_b_h:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.clear_history);
                dialog.setMessage(getResources().getString(R.string.are_you_sure_history));
                // The positive button runs ClearHistoryListener; the negative button has a null
                // listener, so it only dismisses the dialog.
                dialog.setPositiveButton(getResources().getString(R.string.clear_history), new ClearHistoryListener(this));
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.show();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only when the activity is actually closing, not on every pause, such as when
        // another app comes to the front.
        if (isFinishing()) {
            // Iterate over a copy so entries can be removed from the original list
            for (HistoryItem item : new ArrayList<>(historyAdapter.allItems)) {
                if (item.url.equals("about: blank")) {
                    historyAdapter.allItems.remove(item);
                    historyAdapter.items.remove(item);
                }
            }
            // The saved list is allItems, not the filtered items list, so a search that is active
            // on exit does not shorten the stored history.
            AppStorage.saveHistory(historyAdapter.allItems);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to the SearchView, because filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (historyAdapter != null) {
            // An empty query matches every entry that is not "about: blank", because contains("")
            // is true.
            List<HistoryItem> newVisibleItems = getVisibleHistoryItems(historyItems, newText.toLowerCase());

            //Removing items from the visible list which no longer exist in search list
            for (int i = historyAdapter.items.size() - 1; i >= 0; i--) {
                if (!newVisibleItems.contains(historyAdapter.items.get(i))) {
                    historyAdapter.items.remove(i);
                    historyAdapter.notifyItemRemoved(i);
                }
            }

            //Adding new items to visible list
            for (int i = 0, size = newVisibleItems.size(); i < size; i++) {
                HistoryItem item = newVisibleItems.get(i);
                if (!historyAdapter.items.contains(item) && !newVisibleItems.get(i).url.equals("about: blank") && !item.url.equals("about: blank")) {
                    historyAdapter.items.add(i, item);
                    historyAdapter.notifyItemInserted(i);
                }
            }

            //Moving visible items so their order matches the search results
            for (int i = newVisibleItems.size() - 1; i >= 0; i--) {
                final HistoryItem item = newVisibleItems.get(i);
                int fromPosition = historyAdapter.items.indexOf(item);
                if (fromPosition >= 0 && fromPosition != i) {
                    historyAdapter.items.add(i, historyAdapter.items.remove(fromPosition));
                    historyAdapter.notifyItemMoved(fromPosition, i);
                }
            }

            // Scrolls to adapter position 0, which the reversed layout draws at the bottom.
            binding.recyclerView.scrollToPosition(0);
        }
        return true;
    }

    /**
     * Matches a case-insensitive substring against the title and URL joined by a space. For
     * example, the query "news" matches the title "Daily News". A null or empty input list gives
     * an empty result.
     */
    private List<HistoryItem> getVisibleHistoryItems(List<HistoryItem> totalHistoryItems, String query) {
        final List<HistoryItem> newVisibleItems = new ArrayList<>();
        if (totalHistoryItems != null && totalHistoryItems.size() > 0) {
            for (final HistoryItem item : totalHistoryItems) {
                String key = item.title + " " + item.url;
                // "about: blank" entries are never shown, so they are kept out of the results.
                if (!key.isEmpty() && !item.url.equals("about: blank") && key.toLowerCase().contains(query.toLowerCase())) {
                    newVisibleItems.add(item);
                }
            }
        }
        return newVisibleItems;
    }

}
