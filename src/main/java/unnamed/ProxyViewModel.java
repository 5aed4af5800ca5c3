/*
 * Parses the proxy servers shipped as a raw JSON resource into ProxyServer objects, in file order,
 * and hands them to a ProxyView, and holds the rewarded-ad loading flag. Its attach takes a
 * ProxyView, so it overloads BaseViewModel.attach(Object); a call through an Object reference runs
 * the empty base method.
 */
package unnamed;

import android.app.Application;

import itech.mobile.xbrowser.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProxyViewModel extends BaseViewModel {

    /** True while a rewarded ad loads. */
    public final AtomicBoolean loading = new AtomicBoolean();

    public ProxyViewModel(Application application) {
        super(application);
    }

    /** Reads the servers shipped in res/raw/servers.json and hands them to the view. */
    public void attach(ProxyView view) {
        ArrayList<ProxyServer> servers = new ArrayList<>();
        try (InputStream in = getApplication().getResources().openRawResource(R.raw.servers)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            JSONArray array = new JSONArray(new Scanner(in).useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                servers.add(new ProxyServer(array.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            // After a read or parse error the view still gets the servers parsed so far, possibly
            // none.
            Logger.log(e.toString());
        }
        view.updateServerList(servers);
    }
}
