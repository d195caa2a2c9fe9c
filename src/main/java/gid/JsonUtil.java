/*
 * Wraps an org.json JSONObject so that every read, write and serialization is synchronized on the
 * wrapped object, letting threads share one wrapper. parseJsonObject turns malformed text into an
 * empty object instead of throwing. The put methods log JSONException through logPutFailure rather
 * than throwing, and return the wrapper so calls can be chained.
 */
package gid;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    /**
     * Marker type returned by parseJsonObject and the put methods. Callers cast it to
     * JsonObjectWrapper to use it.
     */
    public interface JsonWrapper { }

    public static JsonWrapper parseJsonObject(String str) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException ex) {
            jsonObject = new JSONObject();
        }
        return new JsonObjectWrapper(jsonObject);
    }

    public static final class JsonObjectWrapper implements JsonWrapper {
        public final JSONObject json;

        public JsonObjectWrapper(JSONObject json) {
            this.json = json;
        }

        /**
         * Returns the live object rather than a copy. Callers touching it afterwards must lock on
         * it themselves to keep the same guarantees.
         */
        public final JSONObject getJsonObject() {
            synchronized (json) {
                return json;
            }
        }

        public final int optInt(String name, int defaultValue) {
            synchronized (json) {
                return json.optInt(name, defaultValue);
            }
        }

        public final long optLong(String name, long defaultValue) {
            synchronized (json) {
                return json.optLong(name, defaultValue);
            }
        }

        public final String optString(String name, String defaultValue) {
            synchronized (json) {
                return json.optString(name, defaultValue);
            }
        }

        public final JsonWrapper putInt(String name, int value) {
            try {
                synchronized (json) {
                    json.put(name, value);
                }
            } catch (JSONException e) {
                logPutFailure(name, value);
            }
            // Returned whether or not the put succeeded, so a chained call gives no sign of
            // failure apart from the log line.
            return this;
        }

        public final JsonWrapper putLong(String name, long value) {
            try {
                synchronized (json) {
                    json.put(name, value);
                }
            } catch (JSONException e) {
                logPutFailure(name, value);
            }
            return this;
        }

        public final JsonWrapper putString(String name, String value) {
            // A null string is stored as "", so the key is always present after a successful put.
            value = value == null ? "" : value;
            try {
                synchronized (json) {
                    json.put(name, value);
                }
            } catch (JSONException e) {
                logPutFailure(name, value);
            }
            return this;
        }

        public final JsonWrapper putJsonObject(String name, JSONObject value) {
            try {
                synchronized (json) {
                    json.put(name, value);
                }
            } catch (JSONException e) {
                logPutFailure(name, value);
            }
            return this;
        }

        public final JsonWrapper putBoolean(String name, boolean value) {
            try {
                synchronized (json) {
                    json.put(name, value);
                }
            } catch (JSONException e) {
                logPutFailure(name, value);
            }
            return this;
        }

        @Override
        public final String toString() {
            synchronized (json) {
                return json.toString();
            }
        }
    }

    public static void logPutFailure(String key, Object value) {
        // Logged at error level, so it passes the default GidLog threshold.
        GidLog.errorFormat("JsonUtil", "Failed put json: %s = %s ", key, value);
    }
}
