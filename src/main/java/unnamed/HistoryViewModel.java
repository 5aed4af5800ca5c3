/*
 * A view model without state, keeping BaseViewModel's empty attach.
 */
package unnamed;

import android.app.Application;

public class HistoryViewModel extends BaseViewModel {

    public HistoryViewModel(Application application) {
        super(application);
    }
}
