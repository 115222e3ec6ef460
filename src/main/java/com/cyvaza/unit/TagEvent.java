/*
 * An action tag plus a string-keyed map of values. The typed getters catch failed casts and
 * missing keys and return a neutral default.
 */
package com.cyvaza.unit;

import java.util.HashMap;
import java.util.Map;

public class TagEvent {
    private TagAction mTagAction = TagAction.NONE;
    private Map<String, Object> mObjects = new HashMap<String, Object>();

    public TagEvent(TagAction action) {
        mTagAction = action;
    }

    public TagAction getAction() {
        return mTagAction;
    }

    public void put(String key, Object value) {
        mObjects.put(key, value);
    }

    public Object get(String key) {
        return mObjects.get(key);
    }

    /**
     * A missing key unboxes null and throws NullPointerException, and a wrong type throws
     * ClassCastException; both are caught and give false.
     */
    public boolean getBool(String key) {
        try {
            return (boolean) get(key);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The stored object must be a Byte: an Integer under the key gives 0 instead of a converted
     * value, and the same holds for the other numeric getters.
     */
    public byte getByte(String key) {
        try {
            return (byte) get(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public byte[] getBytes(String key) {
        try {
            // A missing key returns null rather than the empty array, because casting null to
            // byte[] succeeds.
            return (byte[]) get(key);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public short getShort(String key) {
        try {
            return (short) get(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return (double) get(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getInt(String key) {
        try {
            return (int) get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getStr(String key) {
        try {
            // Works with any stored type through toString; a missing key gives "" after printing a
            // stack trace.
            return get(key).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
