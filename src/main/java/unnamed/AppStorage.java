/*
 * Keeps the app's settings and history in the default SharedPreferences, behind static methods
 * that need init to run first; App.onCreate calls it before super.onCreate. Every write goes
 * through put, which stores text, so port and duration read back as strings. History is one JSON
 * array of title and url objects under the key history.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The app's settings, as text, and its history, as a JSON array, in its default SharedPreferences. */
public final class AppStorage {

    /**
     * Null until init runs, and every method below throws NullPointerException before that.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static ArrayList<HistoryItem> loadHistory() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        try {
            // A missing key gives "[]", which loads as an empty list.
            JSONArray array = new JSONArray(preferences.getString("history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                items.add(new HistoryItem(item.getString("title"), item.getString("url")));
            }
        } catch (JSONException e) {
            // On malformed JSON, or an entry without title or url, the items parsed before the
            // failure are still returned.
            Logger.log(e.toString());
        }
        return items;
    }

    public static void saveHistory(List<HistoryItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (HistoryItem item : items) {
                // A null title or url leaves that key out of the object, and loadHistory then
                // stops at that entry.
                array.put(new JSONObject().put("title", item.title).put("url", item.url));
            }
        } catch (JSONException e) {
            Logger.log(e.toString());
        }
        put("history", array.toString());
    }

    public static void setHost(String host) {
        put("host", host);
    }

    public static void setPort(int port) {
        put("port", port);
    }

    public static void setUsername(String username) {
        put("username", username);
    }

    public static void setPassword(String password) {
        put("password", password);
    }

    public static void setCountry(String country) {
        put("country", country);
    }

    public static void setRegion(String region) {
        put("region", region);
    }

    public static void setDurationMinutes(long minutes) {
        put("duration_minutes", minutes);
    }

    /** The proxy's expiry: the decimal text of epoch milliseconds. */
    public static void setExpiry(String expiry) {
        put("expiry", expiry);
    }

    private static void put(String key, Object value) {
        // apply writes to disk in the background, but later reads see the value at once;
        // String.valueOf turns null into the text "null".
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
