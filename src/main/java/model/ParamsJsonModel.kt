package model

/**
 * One effect of a preset: its params class (under com.nordadex.pixrendercore), the property values
 * and setter calls to apply, each also in low- and high-device variants, and when it is enabled.
 */
class ParamsJsonModel(
    val id: Int = 0,
    val className: String? = null,
    val enabledDefault: Boolean? = null,
    val enabledLow: Boolean? = null,
    val enabledHigh: Boolean? = null,
    val properties: Map<String, String>? = null,
    val propertiesLow: Map<String, String>? = null,
    val propertiesHigh: Map<String, String>? = null,
    val functions: List<FunctionJsonModel>? = null,
    val functionsLow: List<FunctionJsonModel>? = null,
    val functionsHigh: List<FunctionJsonModel>? = null,
)
