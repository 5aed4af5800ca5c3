/*
 * Lists files in one-line rows, each showing the last segment of the file's Uri, which for a file
 * path is its name.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

/** One row per downloaded file, showing its name. */
public class FileAdapter extends RowAdapter<DownloadFile> {

    @Inject
    public FileAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    void bind(View row, DownloadFile file) {
        ((TextView) row).setText(file.uri.getLastPathSegment());
    }
}
