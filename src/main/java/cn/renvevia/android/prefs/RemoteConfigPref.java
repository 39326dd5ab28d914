/*
 * Stores one JSONObject as its JSON string under the key "remote_config", with BasePref handling
 * access to the preferences.
 */
package cn.renvevia.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigPref extends BasePref<JSONObject> {
    public RemoteConfigPref(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "remote_config");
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
        // A missing key yields a fresh empty object; a string that fails to parse leaves the
        // current value untouched and only prints the error.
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
