/*
 * Stores the super properties as one JSONObject, saved as its JSON string under the key
 * "superProperties" through BasePref.
 */
package cn.renvevia.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPropertiesPref extends BasePref<JSONObject> {

    public SuperPropertiesPref(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "superProperties");
    }

    @Override
    JSONObject createDefault() {
        return new JSONObject();
    }

    @Override
    void write(SharedPreferences.Editor editor, JSONObject value) {
        // A null value is written as a null string.
        String result = value == null ? null : value.toString();
        editor.putString(key, result);
        //异步写入
        editor.apply();
    }

    @Override
    void load(SharedPreferences prefs) {
        // A missing key yields a fresh empty object; an unparsable string leaves the current value
        // as it was and only prints the error.
        String value = prefs.getString(key, null);
        if (value == null) {
            setValue(createDefault());
        } else {
            try {
                this.value = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
