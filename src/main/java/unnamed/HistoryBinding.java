/*
 * Adds nothing to ScreenBinding; this screen uses only its toolbar and list.
 */
package unnamed;

import android.view.View;

public class HistoryBinding extends ScreenBinding {

    public HistoryBinding(View root) {
        super(root);
    }
}
