package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import itech.mobile.xbrowser.R;

/** The views that each screen's layout holds: its toolbar and its list. */
public class ScreenBinding {

    public final ToolbarBinding toolbarBinding;
    public final RecyclerView recyclerView;

    public ScreenBinding(View root) {
        toolbarBinding = new ToolbarBinding(root);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
