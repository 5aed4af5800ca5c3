package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(Application application) {
        super(application);
    }

    /** Joins the screen; a view model that feeds its screen overrides this. */
    public void attach(Object view) {
    }
}
