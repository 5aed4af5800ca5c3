/*
 * Lists proxy servers as country over region and reports a tap on a row to its listener through
 * onServerSelected.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

/** Rows of country and region; a tap selects the server. */
public class ServerAdapter extends RowAdapter<ProxyServer> {

    public Listener listener;

    public interface Listener {
        void onServerSelected(ProxyServer server);

        void onServerChosen(ProxyServer server);
    }

    @Inject
    public ServerAdapter() {
        super(android.R.layout.simple_list_item_2);
    }

    @Override
    void bind(View row, ProxyServer server) {
        ((TextView) row.findViewById(android.R.id.text1)).setText(server.getCountry());
        ((TextView) row.findViewById(android.R.id.text2)).setText(server.getRegion());
        // listener is read at tap time, so it must be set before any row is tapped, or the tap
        // throws NullPointerException.
        row.setOnClickListener(v -> listener.onServerSelected(server));
    }
}
