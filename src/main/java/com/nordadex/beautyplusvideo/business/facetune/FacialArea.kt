/*
 * Groups the face-reshaping controls into five areas, each with a label string resource, and maps
 * each area to a fixed, ordered list of its FacialEffectPart values.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.annotation.StringRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.facetune.FacialEffectPart.*

enum class FacialArea(@StringRes val nameId: Int) {

    FACE(R.string.copy_face),

    EYES(R.string.copy_eyes),

    NOSE(R.string.copy_nose),

    EYE_BROWS(R.string.copy_eyebrows),

    LIPS(R.string.copy_lips),

    ;

    // Each constant lazily caches its own copy of values(), because values() allocates a new array
    // on every call.
    private val areas by lazy {
        values()
    }

    // Builds a new list on each call, so a caller may change it without affecting other callers;
    // the when covers all five areas, so no else branch is needed.
    fun getEffectParts(): ArrayList<FacialEffectPart> {
        return when (this) {
            FACE -> {
                arrayListOf(FACE_SLIM,
                    FACE_WIDTH,
                    FACE_SHORTEN,
                    FACE_FOREHEAD,
                    FACE_MIDDLE,
                    FACE_CHIN)
            }

            EYES -> {
                arrayListOf(EYES_SIZE,
                    EYES_POSITION,
                    EYES_HEIGHT,
                    EYES_LENGTH,
                    EYES_DISTANCE,
                    EYES_ANGLE)
            }

            NOSE -> {
                arrayListOf(NOSE_SIZE,
                    NOSE_WING,
                    NOSE_BRIDGE,
                    NOSE_TIP,
                    NOSE_ENHANCE,
                    NOSE_ROOT)
            }

            EYE_BROWS -> {
                arrayListOf(BROWS_HEIGHT, BROWS_SIZE, BROWS_DISTANCE, BROWS_ANGLE, BROWS_BRIDGE)
            }

            LIPS -> {
                arrayListOf(LIPS_SIZE,
                    LIPS_POSITION,
                    LIPS_SMILE,
                    LIPS_FULL_LIPS,
                    LIPS_M_SHAPED)
            }
        }
    }

    // Same as ordinal: FACE gives 0 and LIPS gives 4.
    fun index(): Int {
        return areas.indexOf(this)
    }
}
