package model

/**
 * A PixEngine preset file as read by PEPresetParams: the effects to build, and for each named
 * image, position, slider, string or switch input the effects it drives.
 */
class PresetJsonModel(
    val version: String? = null,
    val params: List<ParamsJsonModel>? = null,
    val imageParams: Map<String, List<ParamsJsonModel>>? = null,
    val positionParams: Map<String, List<ParamsJsonModel>>? = null,
    val sliderParams: Map<String, List<ParamsJsonModel>>? = null,
    val stringParams: Map<String, List<ParamsJsonModel>>? = null,
    val switchParams: Map<String, List<ParamsJsonModel>>? = null,
)
