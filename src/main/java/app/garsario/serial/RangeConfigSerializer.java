/*
 * Writes a range config to JSON as the concrete class that its own class tag maps to in the shared
 * tag map.
 */
package app.garsario.serial;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;

import java.lang.reflect.Type;

public final class RangeConfigSerializer implements JsonSerializer<MTBaseRangeConfig> {

    public static final RangeConfigSerializer INSTANCE = new RangeConfigSerializer();

    @Override
    public JsonElement serialize(MTBaseRangeConfig src, Type rowType, JsonSerializationContext context) {
        if (src == null) {
            return null;
        } else {
            // A null src returns null without any lookup. A tag with no entry in the map throws,
            // and the message names the config through its toString.
            Class<?> rawType = ClassTagRegistry.classTagMap.get(src.getClassTag());
            if (rawType == null) {
                throw new RuntimeException("unknown class: " + src);
            }
            return context.serialize(src, rawType);
        }
    }

}
