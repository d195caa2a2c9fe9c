/*
 * Builds a readable label for a binding, preferring one made from its pattern and falling back to
 * one made from its group count.
 */
package androidx.compose.compiler.plugins.kotlin.inference;

import text.FileJoiner;

public final class BindingWrapper {
    public RegexGroup binding;

    @Override
    public final String toString() {
        String pattern = this.binding.getPattern();
        String result;
        if (pattern != null) {
            result = FileJoiner.join("Binding(token = ", pattern, ")");
            // A null result from the join also falls through to the group-count label, not only a
            // null pattern.
            if (result != null) {
                return result;
            }
        }
        result = InferenceHelpersKt.concat("Binding(", this.binding.getGroupCount(), ")");
        return result;
    }
}
