/*
 * Describes one typed preference entry by file name, key, value type and default, and sends every
 * read, write and reset to PreferencePropertyCache, which picks the storage method from the type.
 */
package com.game.base.pref;

public class PreferenceProperty<T> {
    /**
     * File name used by every constructor that takes no spName.
     */
    static final String LIVE_SP_KEY = "default";
    private String spName;
    private String name;
    private T defaultValue;
    private Class<T> type;


    /**
     * The type comes from the default's runtime class, so the default must not be null (getClass
     * would throw), and a subclass instance gives that subclass as the type.
     */
    public PreferenceProperty(String name, T defaultValue) {
        this(LIVE_SP_KEY, name, (Class<T>) defaultValue.getClass(), defaultValue);
    }


    public PreferenceProperty(String spName, String name, T defaultValue) {
        this(spName, name, (Class<T>) defaultValue.getClass(), defaultValue);
    }

    public PreferenceProperty(String name, Class<T> type) {
        this(LIVE_SP_KEY, name, type, null);
    }

    public PreferenceProperty(String name, Class<T> type, T defaultValue) {
        this(LIVE_SP_KEY, name, type, defaultValue);
    }

    public PreferenceProperty(String spName, String name, Class<T> type) {
        this(spName, name, type, null);
    }

    /**
     * A null default becomes zero or false for the numeric and Boolean types; Short gets an
     * Integer 0, which the cache reads through Number. String and other types keep null.
     */
    private PreferenceProperty(String spName, String name, Class<T> type, T defaultValue) {
        this.spName = spName;
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
        if (defaultValue == null) {
            if (type == Integer.class || type == Short.class) {
                this.defaultValue = (T) Integer.valueOf(0);
            } else if (type == Long.class) {
                this.defaultValue = (T) Long.valueOf(0);
            } else if (type == Double.class) {
                this.defaultValue = (T) Double.valueOf(0);
            } else if (type == Float.class) {
                this.defaultValue = (T) Float.valueOf(0);
            } else if (type == Boolean.class) {
                this.defaultValue = (T) Boolean.valueOf(false);
            }
        }
    }

    public String getName() {
        return name;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public Class<T> getType() {
        return type;
    }

    String getSpName() {
        return spName;
    }

    public T getValue() {
        return PreferencePropertyCache.getValue(this);
    }

    public void setValue(T value) {
        PreferencePropertyCache.setValue(this, value);
    }

    /**
     * For a type whose default is null, this removes the stored key instead of writing a value.
     */
    public void resetValue() {
        PreferencePropertyCache.setValue(this, getDefaultValue());
    }
}
