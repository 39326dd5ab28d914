package cn.renvevia.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One value stored under one key; a subclass parses it in load and writes it in write.
 */
abstract class BasePref<T> {
    private final Future<SharedPreferences> loadStoredPreferences;
    final String key;
    T value;

    BasePref(Future<SharedPreferences> loadStoredPreferences, String key) {
        this.loadStoredPreferences = loadStoredPreferences;
        this.key = key;
    }

    abstract T createDefault();

    abstract void write(SharedPreferences.Editor editor, T value);

    abstract void load(SharedPreferences prefs);

    /**
     * Keeps the value and writes it through to the stored preferences.
     */
    public void setValue(T value) {
        this.value = value;
        try {
            write(loadStoredPreferences.get().edit(), value);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
