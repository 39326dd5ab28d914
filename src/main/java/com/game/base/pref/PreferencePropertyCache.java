/*
 * Static helpers that read and write SharedPreferences files opened through
 * GameApplication.context, plus type-based dispatch for PreferenceProperty. Boolean, number and
 * String values go straight to SharedPreferences, with doubles kept as strings. Any other type is
 * stored as Gson JSON and kept in a per-file in-memory map, so repeated reads skip parsing.
 * Overloads without a file name use the "default" file.
 */
package com.game.base.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.base.GameApplication;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PreferencePropertyCache {

    /**
     * File name to (key to parsed object); only getObject fills it and only setValue and getObject
     * change it.
     */
    private static Map<String, Map<String, Object>> cachePropertyMaps = new HashMap<>();

    private static Gson gson = new Gson();

    /**
     * Dispatch is by exact Class. A Short property is read with getInt and comes back as a
     * Short. A null property gives null.
     */
    public static <T> T getValue(PreferenceProperty<T> property) {
        if (property == null)
            return null;

        if (property.getType() == Boolean.class) {
            return (T) Boolean.valueOf(getBoolean(property.getSpName(), property.getName(),
                    (Boolean) property.getDefaultValue()));
        } else if (property.getType() == Short.class) {
            // A stored int is narrowed to short, so 70000 reads back as 4464.
            return (T) Short.valueOf((short) getInteger(property.getSpName(), property.getName(),
                    ((Number) property.getDefaultValue()).intValue()));
        } else if (property.getType() == Integer.class) {
            // The default is never null here because the constructor fills 0 for Integer and
            // Short.
            return (T) Integer.valueOf(getInteger(property.getSpName(), property.getName(),
                    (Integer) property.getDefaultValue()));
        } else if (property.getType() == Float.class) {
            return (T) Float.valueOf(getFloat(property.getSpName(), property.getName(),
                    (Float) property.getDefaultValue()));
        } else if (property.getType() == Long.class) {
            return (T) Long.valueOf(getLong(property.getSpName(), property.getName(),
                    (Long) property.getDefaultValue()));
        } else if (property.getType() == Double.class) {
            return (T) Double.valueOf(getDouble(property.getSpName(), property.getName(),
                    (Double) property.getDefaultValue()));
        } else if (property.getType() == String.class) {
            return (T) getString(property.getSpName(), property.getName(), (String) property.getDefaultValue());
        } else {
            // Every type not matched above, including Short's wrapper relatives other than these,
            // goes through Gson.
            return getObject(property.getSpName(), property.getName(), property.getType(),
                    property.getDefaultValue());
        }
    }

    /**
     * The first read of a key parses its JSON and caches the result; later reads return that
     * cached instance without touching storage.
     */
    public static <T> T getObject(String spName, String key, Class<T> type, T defValue) {
        Map<String, Object> cacheMap = cachePropertyMaps.get(spName);
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
            cachePropertyMaps.put(spName, cacheMap);
        }
        try {
            // Values written with setString on the same key do not update this cache, so a cached
            // object keeps being returned.
            if (cacheMap.containsKey(key)) {
                return (T) cacheMap.get(key);
            }

            // A missing key reads as an empty string, which Gson parses to null, so the default is
            // returned.
            String info = getSharedPreferences(spName).getString(key, "");
            T value = gson.fromJson(info, type);
            // Null results are not cached, so a missing key is re-read on every call.
            if (value == null) {
                cacheMap.remove(key);
                return defValue;
            } else {
                cacheMap.put(key, value);
                return value;
            }

        } catch (Exception e) {
            // Malformed JSON or a key stored with another type returns the default and drops any
            // cached entry.
            e.printStackTrace();
            cacheMap.remove(key);
            return defValue;
        }
    }

    /**
     * The getters without a file name read the "default" file.
     */
    public static boolean getBoolean(String key, boolean bDefault) {
        return getBoolean(PreferenceProperty.LIVE_SP_KEY, key, bDefault);
    }

    public static int getInteger(String key, int nDefault) {
        return getInteger(PreferenceProperty.LIVE_SP_KEY, key, nDefault);
    }

    public static long getLong(String key, long lDefault) {
        return getLong(PreferenceProperty.LIVE_SP_KEY, key, lDefault);
    }

    public static String getString(String key, String strDefault) {
        return getString(PreferenceProperty.LIVE_SP_KEY, key, strDefault);
    }

    public static float getFloat(String key, float fDefault) {
        return getFloat(PreferenceProperty.LIVE_SP_KEY, key, fDefault);
    }

    public static double getDouble(String key, double default_value) {
        return getDouble(PreferenceProperty.LIVE_SP_KEY, key, default_value);
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds another type; these getters do
     * not catch it.
     */
    public static boolean getBoolean(String spName, String key, boolean bDefault) {
        return getSharedPreferences(spName).getBoolean(key, bDefault);
    }

    public static int getInteger(String spName, String key, int nDefault) {
        return getSharedPreferences(spName).getInt(key, nDefault);
    }

    public static long getLong(String spName, String key, long lDefault) {
        return getSharedPreferences(spName).getLong(key, lDefault);
    }

    public static String getString(String spName, String key, String strDefault) {
        return getSharedPreferences(spName).getString(key, strDefault);
    }

    public static float getFloat(String spName, String key, float fDefault) {
        return getSharedPreferences(spName).getFloat(key, fDefault);
    }

    /**
     * Doubles are kept as strings: a default of 1.5 becomes "1.5" and parses back to 1.5; an
     * unparsable or wrongly typed value gives the default.
     */
    public static double getDouble(String spName, String key, double default_value) {
        try {
            return Double.parseDouble(getSharedPreferences(spName).getString(key, String.valueOf(default_value)));
        } catch (Exception e) {
            e.printStackTrace();
            return default_value;
        }
    }


    public static void setBoolean(String key, boolean bValue) {
        setBoolean(PreferenceProperty.LIVE_SP_KEY, key, bValue);
    }

    public static void setInteger(String key, int nValue) {
        setInteger(PreferenceProperty.LIVE_SP_KEY, key, nValue);
    }

    public static void setLong(String key, long lValue) {
        setLong(PreferenceProperty.LIVE_SP_KEY, key, lValue);
    }

    public static void setString(String key, String sValue) {
        setString(PreferenceProperty.LIVE_SP_KEY, key, sValue);
    }

    public static void setFloat(String key, float fValue) {
        setFloat(PreferenceProperty.LIVE_SP_KEY, key, fValue);
    }

    public static void setDouble(String key, double d_value) {
        setDouble(PreferenceProperty.LIVE_SP_KEY, key, d_value);
    }

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    public static void setBoolean(String spName, String key, boolean bValue) {
        getSharedPreferences(spName).edit().putBoolean(key, bValue).apply();
    }

    public static void setInteger(String spName, String key, int nValue) {
        getSharedPreferences(spName).edit().putInt(key, nValue).apply();
    }

    public static void setLong(String spName, String key, long lValue) {
        getSharedPreferences(spName).edit().putLong(key, lValue).apply();
    }

    public static void setString(String spName, String key, String sValue) {
        getSharedPreferences(spName).edit().putString(key, sValue).apply();
    }

    public static void setFloat(String spName, String key, float fValue) {
        getSharedPreferences(spName).edit().putFloat(key, fValue).apply();
    }

    /**
     * Written as String.valueOf so getDouble can parse it back.
     */
    public static void setDouble(String spName, String key, double d_value) {
        getSharedPreferences(spName).edit().putString(key, String.valueOf(d_value)).apply();
    }

    public static <T> void setValue(PreferenceProperty<T> property, T value) {
        if (property == null)
            return;

        String spName = property.getSpName();
        // A null value clears both the cached object and the stored key, so the next getValue
        // returns the property's default.
        if (value == null) {
            Map<String, Object> cacheMap = cachePropertyMaps.get(spName);
            if (cacheMap != null) {
                cacheMap.remove(property.getName());
            }

            getSharedPreferences(spName).edit().remove(property.getName()).apply();
        } else {
            if (property.getType() == Boolean.class) {
                setBoolean(spName, property.getName(),
                        (Boolean) value);
            } else if (property.getType() == Integer.class || property.getType() == Short.class) {
                // Short values are stored as ints, matching the getInteger read in getValue.
                setInteger(spName, property.getName(),
                        ((Number) value).intValue());
            } else if (property.getType() == Float.class) {
                setFloat(spName, property.getName(),
                        (Float) value);
            } else if (property.getType() == Long.class) {
                setLong(spName, property.getName(),
                        (Long) value);
            } else if (property.getType() == Double.class) {
                setDouble(spName, property.getName(),
                        (Double) value);
            } else if (property.getType() == String.class) {
                setString(spName, property.getName(),
                        (String) value);
            } else {
                // The cache is updated only if getObject has already created this file's map;
                // otherwise the next read parses the JSON written below.
                Map<String, Object> cacheMap = cachePropertyMaps.get(spName);
                if (cacheMap != null) {
                    cacheMap.put(property.getName(),
                            value);
                }
                getSharedPreferences(spName)
                        .edit()
                        .putString(property.getName(),
                                gson.toJson(value)).apply();
            }
        }
    }

    /**
     * GameApplication.context must be set before any method here runs.
     */
    private static SharedPreferences getSharedPreferences(String spName) {
        return GameApplication.context.getSharedPreferences(spName,
                Context.MODE_PRIVATE);
    }
}
