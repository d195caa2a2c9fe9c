/*
 * Reads a timeline model from JSON by resolving its "mClassTag" member through the shared tag map
 * and deserializing as the concrete class found.
 */
package app.garsario.serial;


import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseTimeLineModel;

import java.lang.reflect.Type;

public final class TimeLineModelDeserializer implements JsonDeserializer<MTBaseTimeLineModel> {

    public static final TimeLineModelDeserializer INSTANCE = new TimeLineModelDeserializer();

    @Override
    public MTBaseTimeLineModel deserialize(JsonElement json, Type rowType, JsonDeserializationContext context) {
        // A missing mClassTag member makes get return null and fails here; a tag with no entry in
        // the map throws on the next line.
        Class<?> rawType = ClassTagRegistry.classTagMap.get(json.getAsJsonObject().get("mClassTag").getAsString());
        if (rawType == null) {
            throw new RuntimeException("unknown class: " + json.getAsJsonObject().get("mClassTag").getAsString());
        }
        return context.deserialize(json, rawType);
    }

}
