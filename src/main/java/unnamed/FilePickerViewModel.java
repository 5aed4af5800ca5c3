/*
 * A view model without state, keeping BaseViewModel's empty attach.
 */
package unnamed;

import android.app.Application;

public class FilePickerViewModel extends BaseViewModel {

    public FilePickerViewModel(Application application) {
        super(application);
    }
}
