/*
 * Holds one public, mutable ArrayList, created empty for each instance.
 */
package androidx.compose.compiler.plugins.kotlin.inference;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList<>();
}
