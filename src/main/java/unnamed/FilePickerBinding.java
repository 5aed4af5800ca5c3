/*
 * Adds nothing to ScreenBinding; this screen uses only its toolbar and list.
 */
package unnamed;

import android.view.View;

public class FilePickerBinding extends ScreenBinding {

    public FilePickerBinding(View root) {
        super(root);
    }
}
