package unnamed;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/** The application: sets up AppStorage and the Dagger graph that fills the screens' fields. */
public class App extends DaggerApplication {

    @Override
    public void onCreate() {
        AppStorage.init(this);
        super.onCreate();
    }

    @Override
    protected AndroidInjector<App> applicationInjector() {
        return DaggerAppComponent.factory().create(this);
    }
}
