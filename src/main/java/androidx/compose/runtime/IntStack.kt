/*
 * Implements a growable int stack: tos counts the used entries of slots, so the top is slots[tos -
 * 1].
 */
package androidx.compose.runtime

public class IntStack {
    @JvmField
    public var tos: Int = 0
    @JvmField
    public var slots: IntArray = IntArray(10)

    /**
     * Returns the top without removing it, or defaultValue when empty.
     */
    public final fun peekOr(defaultValue: Int): Int {
        var res = defaultValue
        val n = this.tos
        if (n > 0) {
            val items = this.slots
            res = items[n - 1]
        }
        return res
    }

    public final fun pop(): Int {
        // Expects a non-empty stack; at tos 0 the array access throws.
        return slots[--tos]
    }

    public final fun push(value: Int) {
        val n = this.tos
        val items = this.slots
        if (n >= items.size) {
            // Doubling, e.g. 10 slots to 20, keeps pushes amortized constant.
            val copy = items.copyOf(items.size * 2)
            this.slots = copy;
        }
        val array = this.slots
        val index = this.tos
        tos = index + 1
        array[index] = value
    }
}
