/*
 * Stores a regex pattern with its capture group count.
 */
package androidx.compose.compiler.plugins.kotlin.inference

class RegexGroup {
    var pattern: String
    val groupCount: Int

    constructor(
        regexRaw: String,
        groupCount: Int = 0,
        grouped: Boolean = false
    ) {
        pattern = if (grouped) "($regexRaw)" else regexRaw
        // Wrapping adds one group: "a(b)" with 1 becomes "(a(b))" with 2.
        this.groupCount =
            if (grouped) groupCount + 1 else groupCount
    }
}
