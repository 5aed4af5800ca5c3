/*
 * Base of the screens: injects the subclass, inflates its layout, picks the binding class by
 * comparing layout ids, then asks the subclass for its view model.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjection;

import itech.mobile.xbrowser.R;

/** Injects the screen, shows its layout, makes the layout's binding and its view model. */
public abstract class BaseActivity extends AppCompatActivity {

    public Object dataBinding;

    public abstract int getMenuMode();

    public abstract int getLayoutId();

    public abstract BaseViewModel initViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injected fields are filled before super.onCreate runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        int layout = getLayoutId();
        View root = getLayoutInflater().inflate(layout, null);
        setContentView(root);
        // Any layout other than history and proxy gets a FilePickerBinding, so a new layout needs
        // its own branch.
        dataBinding = layout == R.layout.activity_history ? new HistoryBinding(root)
                : layout == R.layout.activity_proxy ? new ProxyBinding(root) : new FilePickerBinding(root);
        // The returned view model is not kept here; the subclass must store it itself.
        initViewModel();
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
