package model

/**
 * A templated preset value prefix{{t/expression}}suffix split into its parts; templateType is the
 * class the t letter names, or null.
 */
class ExpressionParts(
    val content: String,
    val expression: String,
    val prefix: String,
    val suffix: String,
    val templateType: Class<*>?,
)
