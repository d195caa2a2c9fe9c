/*
 * Writes a timeline model to JSON as the concrete class that its own class tag maps to in the
 * shared tag map.
 */
package app.garsario.serial;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseTimeLineModel;

import java.lang.reflect.Type;

public final class TimeLineModelSerializer implements JsonSerializer<MTBaseTimeLineModel> {

    public static final TimeLineModelSerializer INSTANCE = new TimeLineModelSerializer();

    @Override
    public JsonElement serialize(MTBaseTimeLineModel src, Type rowType, JsonSerializationContext context) {
        if (src == null) {
            return null;
        } else {
            // A null src returns null before any lookup. A tag with no entry in the map throws,
            // and the message shows the model's toString.
            Class<?> rawType = ClassTagRegistry.classTagMap.get(src.getClassTag());
            if (rawType == null) {
                throw new RuntimeException("unknown class: " + src);
            }
            return context.serialize(src, rawType);
        }
    }

}
