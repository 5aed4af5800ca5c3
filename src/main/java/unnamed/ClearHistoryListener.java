/*
 * Handles the confirm button of the clear-history dialog: it empties the activity's list and both
 * of the adapter's lists, redraws, then saves.
 */
package unnamed;

import android.content.DialogInterface;

import net.raldeto.mobile.xbrowser.ui.history.HistoryActivity;

/** Confirms "clear history": empties the shown and stored history. */
public class ClearHistoryListener implements DialogInterface.OnClickListener {

    private final HistoryActivity activity;

    public ClearHistoryListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HistoryAdapter adapter = activity.historyAdapter;
        activity.historyItems.clear();
        adapter.items.clear();
        adapter.allItems.clear();
        adapter.notifyDataSetChanged();
        // Saving the emptied allItems stores "[]", so the next load starts empty.
        AppStorage.saveHistory(adapter.allItems);
    }
}
