/*
 * Provides one shared, lazily built Gson whose adapters are wrapped so that read failures become
 * null instead of exceptions. getGson builds the instance once with double-checked locking on a
 * volatile field, and fromJson2 parses through it. Each wrapped adapter hands work to the adapter
 * Gson would otherwise pick, and after a failed read it skips the rest of the current value so the
 * enclosing document keeps parsing.
 */
package com.nordadex.pixrendercore.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * Any failure prints the stack trace and returns null, so callers cannot tell a failed parse
     * from a JSON null; the result is an unchecked cast to T.
     */
    public static <T> T fromJson2(String json, Type clazz) {
        try {
            return getGson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Volatile so the unlocked first check in getGson sees a fully built instance; since it is
     * public, code that assigns it directly skips the factory setup.
     */
    public static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            // Second null check inside the lock keeps two racing threads from each building a
            // Gson.
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                            .create();
                }
            }
        }
        return gson;
    }

    public static class GsonTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Passing this skips the factory itself, so the delegate is the adapter Gson would use
            // without the wrapper and wrapping does not recurse.
            final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) {
                    try {
                        // Every failure on write, including a checked IOException, is rethrown as
                        // an unchecked RuntimeException.
                        delegate.write(out, value);
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    try {
                        return (T) delegate.read(in);
                    } catch (Throwable e) {
                        // Skips what is left of the current value, so the reader is past it when
                        // null is returned; a string met where an object was expected is consumed
                        // here.
                        consumeAll(in);
                        return null;
                    }
                }

                // Skips the value at the current position after a failed read
                public void consumeAll(JsonReader in) throws IOException {
                    // Returns at once when the enclosing array or object is exhausted or the
                    // document has ended.
                    if (!in.hasNext()) {
                        return;
                    }
                    JsonToken jsonToken = in.peek();
                    // Numbers are read as strings, so any numeric form is consumed without range
                    // or type conversion.
                    if (jsonToken == JsonToken.STRING || jsonToken == JsonToken.NUMBER) {
                        in.nextString();
                        return;
                    }
                    if (jsonToken == JsonToken.BEGIN_ARRAY) {
                        in.beginArray();
                        while (in.hasNext()) consumeAll(in);
                        in.endArray();
                        return;
                    }
                    if (jsonToken == JsonToken.BEGIN_OBJECT) {
                        in.beginObject();
                        while (in.hasNext()) consumeAll(in);
                        in.endObject();
                        return;
                    }
                    if (jsonToken == JsonToken.END_ARRAY) {
                        in.endArray();
                        return;
                    }
                    if (jsonToken == JsonToken.END_OBJECT) {
                        in.endObject();
                        return;
                    }
                    if (jsonToken == JsonToken.BOOLEAN) {
                        in.nextBoolean();
                        return;
                    }
                    // Inside an object each loop step meets a name first; this skips the name and
                    // its value as one pair.
                    if (jsonToken == JsonToken.NAME) {
                        in.nextName();
                        consumeAll(in);
                        return;
                    }
                    if (jsonToken == JsonToken.NULL) {
                        in.nextNull();
                    }
                }

            };
        }
    }
}
