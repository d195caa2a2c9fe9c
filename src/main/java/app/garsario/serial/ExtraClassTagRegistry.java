package app.garsario.serial;

import com.renvozo.library.mtmediakit.ar.model.MTARBeautyFaceModel;
import com.renvozo.library.mtmediakit.ar.model.MTARTimeLineModel;
import com.renvozo.library.mtmediakit.effect.config.MTRangeConfig;

/**
 * Adds the garsario AR tags on top of the base tags in the shared classTagMap, so the serializers
 * can resolve these classes too.
 */
public final class ExtraClassTagRegistry extends ClassTagRegistry {
    public static void registerExtraClassTags() {
        classTagMap.put("MTRangeConfig", MTRangeConfig.class);
        classTagMap.put("MTARTimeLineModel", MTARTimeLineModel.class);
        classTagMap.put("MTARBeautyFaceModel", MTARBeautyFaceModel.class);
    }

    static {
        // Base tags go in first so that the extra entries win for a repeated key; putting a key
        // again replaces the earlier entry, so "MTRangeConfig" still maps to the same class.
        ClassTagRegistry.registerBaseClassTags();
        registerExtraClassTags();
    }
}
