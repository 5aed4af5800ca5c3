/*
 * Pairs a file's Uri with its path for FileAdapter.
 */
package unnamed;

import android.net.Uri;

public class DownloadFile {

    public Uri uri;
    public String path;
}
