package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {

    public Object view;

    public BaseViewModel(Application application) {
        super(application);
    }

    public void attach(Object view) {
        this.view = view;
    }
}
