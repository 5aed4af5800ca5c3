/*
 * Finds the toolbar and its title text in a screen's root view; either is null if the layout lacks
 * that id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import itech.mobile.xbrowser.R;

public class ToolbarBinding {

    public final Toolbar toolbar;
    public final TextView titleView;

    public ToolbarBinding(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        titleView = root.findViewById(R.id.titleView);
    }
}
