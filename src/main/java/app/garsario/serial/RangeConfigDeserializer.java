/*
 * Reads a range config from JSON by resolving its "mClassTag" member through the shared tag map
 * and deserializing as that concrete class.
 */
package app.garsario.serial;


import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;

import java.lang.reflect.Type;

public final class RangeConfigDeserializer implements JsonDeserializer<MTBaseRangeConfig> {

    public static final RangeConfigDeserializer INSTANCE = new RangeConfigDeserializer();

    @Override
    public MTBaseRangeConfig deserialize(JsonElement json, Type rowType, JsonDeserializationContext context) {
        // A missing mClassTag member yields null from get and fails here; a tag with no entry in
        // the map throws on the next line.
        Class<?> rawType = ClassTagRegistry.classTagMap.get(json.getAsJsonObject().get("mClassTag").getAsString());
        if (rawType == null) {
            throw new RuntimeException("unknown class: " + json.getAsJsonObject().get("mClassTag").getAsString());
        }
        return context.deserialize(json, rawType);
    }

}
