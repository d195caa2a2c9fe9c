// Stand-in for the image engine's plist value (com.renvozo.core.parse.MteDict, native in the real SDK): a
// dictionary or array read from an XML property list, with typed lookups.
package com.renvozo.core.parse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MteDict {
    public enum DICT_TYPE { TYPE_DICT, TYPE_ARRAY }

    private final DICT_TYPE type;
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final List<Object> list = new ArrayList<>();

    public MteDict(DICT_TYPE type) {
        this.type = type;
    }

    public DICT_TYPE type() { return type; }

    public int size() { return type == DICT_TYPE.TYPE_ARRAY ? list.size() : map.size(); }

    public void put(String key, Object value) { map.put(key, value); }

    public void add(Object value) { list.add(value); }

    public Object objectForKey(String key) { return map.get(key); }

    public Object objectForIndex(int index) { return index >= 0 && index < list.size() ? list.get(index) : null; }

    public MteDict dictForKey(String key) {
        Object value = map.get(key);
        return value instanceof MteDict ? (MteDict) value : null;
    }

    public String stringValueForKey(String key) { return asString(map.get(key)); }

    public String stringValueForIndex(int index) { return asString(objectForIndex(index)); }

    public int intValueForKey(String key) { return (int) asDouble(map.get(key)); }

    public float floatValueForKey(String key) { return (float) asDouble(map.get(key)); }

    public boolean booleanValueForKey(String key) {
        Object value = map.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        return asDouble(value) != 0;
    }

    private static String asString(Object value) { return value == null ? null : value.toString(); }

    private static double asDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
