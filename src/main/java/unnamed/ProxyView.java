/*
 * Lets ProxyViewModel hand the parsed server list to the screen.
 */
package unnamed;

import java.util.List;

public interface ProxyView {
    void updateServerList(List<ProxyServer> servers);
}
