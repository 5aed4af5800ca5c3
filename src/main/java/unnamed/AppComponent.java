/*
 * Declares the Dagger component that App builds to inject itself and, through generated Android
 * injectors, the file picker, history and proxy screens. BaseActivity.onCreate reaches those
 * injectors through AndroidInjection.inject.
 */
package unnamed;

import dagger.Component;
import dagger.Module;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;

import net.raldeto.mobile.xbrowser.ui.file_picker.FilePickerActivity;
import net.raldeto.mobile.xbrowser.ui.history.HistoryActivity;
import net.raldeto.mobile.xbrowser.ui.proxy.ProxyActivity;

@Component(modules = {AndroidInjectionModule.class, AppComponent.Screens.class})
public interface AppComponent extends AndroidInjector<App> {

    // App.applicationInjector builds the component through this factory, passing the App instance
    // itself.
    @Component.Factory
    interface Factory extends AndroidInjector.Factory<App> {
    }

    @Module
    abstract class Screens {
        @ContributesAndroidInjector
        abstract FilePickerActivity filePickerActivity();

        @ContributesAndroidInjector
        abstract HistoryActivity historyActivity();

        @ContributesAndroidInjector
        abstract ProxyActivity proxyActivity();
    }
}
