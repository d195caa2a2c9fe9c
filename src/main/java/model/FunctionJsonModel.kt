package model

/** A setter call of a preset effect: its name and named arguments. */
class FunctionJsonModel(
    val name: String? = null,
    val args: Map<String, Any?>? = null,
)
