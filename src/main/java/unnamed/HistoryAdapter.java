/*
 * Shows history as two-line rows, title over url. A long click puts the row's url on the
 * clipboard, with the title as the clip's label.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import javax.inject.Inject;

/** Rows of title and url; a long click copies the url. allItems holds the whole stored history. */
public class HistoryAdapter extends RowAdapter<HistoryItem> {

    /**
     * Read from storage once, when the adapter is built; items starts empty and only holds what is
     * shown.
     */
    public final ArrayList<HistoryItem> allItems = AppStorage.loadHistory();
    public Listener listener;

    public interface Listener {
    }

    @Inject
    public HistoryAdapter() {
        super(android.R.layout.simple_list_item_2);
    }

    @Override
    void bind(View row, HistoryItem item) {
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.url);
        // Returning true consumes the long click, so no plain click follows it.
        row.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(item.title, item.url));
            return true;
        });
    }
}
