// Stand-ins for the media kit's effect range configs (com.renvozo.library.mtmediakit.effect.config
// MTBaseRangeConfig, MTRangeConfig): where an effect applies on the timeline (its action range, the targets it is
// bound to by special id, how it binds, whether it binds a detection). Each carries its class tag so a JSON copy
// comes back as the same kind. The config* setters return the config so calls chain.
package com.renvozo.library.mtmediakit.effect.config

import com.renvozo.library.mtmediakit.constants.MTAREffectActionRange
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip
import com.renvozo.library.mtmediakit.constants.MTMediaSpecialIdConstants

abstract class MTBaseRangeConfig : Cloneable {
    @Suppress("LeakingThis")
    private val mClassTag: String = javaClass.simpleName
    fun getClassTag(): String = mClassTag

    public override fun clone(): Any = super.clone()
}

open class MTRangeConfig : MTBaseRangeConfig() {
    /** Where the kit placed an added effect: on the timeline, in a place holder or in a composite clip. */
    class InternalAddedLocation {
        enum class InternalLocationOn { LOCATION_ON_TIMELINE, LOCATION_ON_PLACE_HOLDER, LOCATION_ON_COMPOSITE_CLIP }

        @JvmField var addedLocation: InternalLocationOn = InternalLocationOn.LOCATION_ON_TIMELINE
        @JvmField var addedLocationSpecialId: String = ""
    }

    @JvmField var mActionRange: MTAREffectActionRange = MTAREffectActionRange.RANGE_VIDEO
    @JvmField var mBindMultiTargetSpecialIds: Array<String> = MTMediaSpecialIdConstants.DEFAULT_MULTI_SPECIAL_ID
    @JvmField var mBindType: Int = 0
    @JvmField var mBindDetection: Boolean = false
    @JvmField var mEffectXComposite: Boolean = false
    @JvmField var mCanvasDetectBindDynamic: Boolean = false
    @JvmField var mBindPipEffectId: Int = -1

    fun configActionRange(range: MTAREffectActionRange): MTRangeConfig = apply { mActionRange = range }
    fun configBindType(type: Int): MTRangeConfig = apply { mBindType = type }
    fun configBindDetection(bind: Boolean): MTRangeConfig = apply { mBindDetection = bind }

    fun configBindMediaTargetSpecialId(vararg specialIds: String?): MTRangeConfig =
        apply { mBindMultiTargetSpecialIds = specialIds.filterNotNull().toTypedArray() }

    /** Binds the effect to a composite clip: it acts inside that clip. */
    fun configBindMediaClip(clip: MTSingleMediaClip): MTRangeConfig = apply {
        mActionRange = MTAREffectActionRange.RANGE_COMPOSITE
        mBindMultiTargetSpecialIds = arrayOf(clip.specialId ?: "")
    }

    fun configBindPipEffectId(effectId: Int): MTRangeConfig = apply {
        mActionRange = MTAREffectActionRange.RANGE_PIP
        mBindPipEffectId = effectId
    }

    /**
     * Binds the effect to a place-holder effect: it acts inside it. The place holder is one of the app's effect
     * classes; the binding takes its public specialId field.
     */
    fun configBindPlaceHolder(placeHolder: Any): MTRangeConfig = apply {
        mActionRange = MTAREffectActionRange.RANGE_PLACE_HOLDER
        val id = runCatching { placeHolder.javaClass.getField("specialId").get(placeHolder) as? String }.getOrNull()
        mBindMultiTargetSpecialIds = arrayOf(id ?: "")
    }

    public override fun clone(): Any = (super.clone() as MTRangeConfig).also {
        it.mBindMultiTargetSpecialIds = mBindMultiTargetSpecialIds.clone()
    }
}
