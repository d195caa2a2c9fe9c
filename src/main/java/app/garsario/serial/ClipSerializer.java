/*
 * Writes a clip to JSON as the concrete class named by its own class tag, found in the shared tag
 * map.
 */
package app.garsario.serial;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

import java.lang.reflect.Type;

public final class ClipSerializer implements JsonSerializer<MTSingleMediaClip> {

    public static final ClipSerializer INSTANCE = new ClipSerializer();

    @Override
    public JsonElement serialize(MTSingleMediaClip src, Type rowType, JsonSerializationContext context) {
        if (src == null) {
            return null;
        } else {
            // A null src returns null before any lookup. A tag with no entry in the map throws,
            // with the clip's toString in the message.
            Class<?> rawType = ClassTagRegistry.classTagMap.get(src.getClassTag());
            if (rawType == null) {
                throw new RuntimeException("unknown class: " + src);
            }
            return context.serialize(src, rawType);
        }
    }

}
