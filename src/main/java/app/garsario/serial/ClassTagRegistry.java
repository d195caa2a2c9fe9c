/*
 * Maps short class-tag strings to concrete media classes and builds one shared Gson whose adapters
 * for clips, range configs and timeline models look each tag up in that map to pick the concrete
 * class to read or write. The map is filled in the static initializer, before the Gson is created.
 * Each adapter reads the map on every call, so tags added later also take effect.
 */
package app.garsario.serial;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.library.mtmediakit.effect.config.MTBaseRangeConfig;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;
import com.renvozo.library.mtmediakit.model.clip.MTGifClip;
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSnapshotClip;
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseTimeLineModel;
import com.renvozo.library.mtmediakit.model.timeline.MTCoreTimeLineModel;

import java.util.HashMap;

public class ClassTagRegistry {

    /**
     * Shared and mutable: every adapter reads this map, and putting an existing key replaces the
     * earlier class.
     */
    public static HashMap<String, Class<?>> classTagMap = new HashMap<>(2);

    public static final Gson gson;

    static {
        registerBaseClassTags();
        gson = new GsonBuilder()
                .registerTypeAdapter(MTSingleMediaClip.class, ClipSerializer.INSTANCE)
                .registerTypeAdapter(MTSingleMediaClip.class, ClipDeserializer.INSTANCE)
                .registerTypeAdapter(MTBaseRangeConfig.class, RangeConfigSerializer.INSTANCE)
                .registerTypeAdapter(MTBaseRangeConfig.class, RangeConfigDeserializer.INSTANCE)
                // MTBaseTimeLineModel
                .registerTypeAdapter(MTBaseTimeLineModel.class, TimeLineModelSerializer.INSTANCE)
                .registerTypeAdapter(MTBaseTimeLineModel.class, TimeLineModelDeserializer.INSTANCE)
                .create();
    }

    /**
     * Deep copy by round trip: writes obj to JSON and reads it back as clazz. When clazz is one of
     * the three registered base types, the tag-based adapters choose the concrete subclass.
     */
    public static <T> T convert(Object obj, Class<T> clazz) {
        return gson.fromJson(gson.toJson(obj), clazz);
    }

    // -------------------- registerBaseClassTags --------------------

    public static void registerBaseClassTags() {
        classTagMap.put("MTVideoClip", MTVideoClip.class);
        classTagMap.put("MTPhotoClip", MTPhotoClip.class);
        classTagMap.put("MTGifClip", MTGifClip.class);
        classTagMap.put("MTSnapshotClip", MTSnapshotClip.class);
        classTagMap.put("MTRangeConfig", MTRangeConfig.class);
        classTagMap.put("MTCoreTimeLineModel", MTCoreTimeLineModel.class);
    }
}
