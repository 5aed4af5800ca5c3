/*
 * Reads a server's fields from its JSON object on each call. Every getter uses opt, so a missing
 * key gives an empty string or zero rather than throwing.
 */
package unnamed;

import org.json.JSONObject;

/** One entry of res/raw/servers.json. */
public class ProxyServer {

    private final JSONObject json;

    public ProxyServer(JSONObject json) {
        this.json = json;
    }

    public String getHost() {
        return json.optString("host");
    }

    public int getPort() {
        return json.optInt("port");
    }

    public String getUsername() {
        return json.optString("username");
    }

    public String getPassword() {
        return json.optString("password");
    }

    public String getCountry() {
        return json.optString("country");
    }

    public String getRegion() {
        return json.optString("region");
    }

    /**
     * The JSON key is camel case, unlike the duration_minutes key AppStorage writes.
     */
    public long getDurationMinutes() {
        return json.optLong("durationMinutes");
    }
}
