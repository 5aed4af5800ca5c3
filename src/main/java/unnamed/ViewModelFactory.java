package unnamed;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

/** Creates the screens' view models, each with the application. */
public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    @Inject
    public ViewModelFactory(App app) {
        super(app);
    }
}
