// Stand-in for the small JSON library the app uses: reads values by key through org.json.
package c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    private final JSONObject json;

    public a_2(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean a(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public int b(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String c(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
