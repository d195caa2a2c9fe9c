/*
 * Reads a clip from JSON by looking up its "mClassTag" member in the shared tag map and handing
 * the JSON to Gson with the concrete class found.
 */
package app.garsario.serial;


import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

import java.lang.reflect.Type;

public final class ClipDeserializer implements JsonDeserializer<MTSingleMediaClip> {

    public static final ClipDeserializer INSTANCE = new ClipDeserializer();

    @Override
    public MTSingleMediaClip deserialize(JsonElement json, Type rowType, JsonDeserializationContext context) {
        // If the mClassTag member is missing, get returns null and this line fails; a tag with no
        // entry in the map throws just below.
        Class<?> rawType = ClassTagRegistry.classTagMap.get(json.getAsJsonObject().get("mClassTag").getAsString());
        if (rawType == null) {
            throw new RuntimeException("unknown class: " + json.getAsJsonObject().get("mClassTag").getAsString());
        }
        return context.deserialize(json, rawType);
    }

}
