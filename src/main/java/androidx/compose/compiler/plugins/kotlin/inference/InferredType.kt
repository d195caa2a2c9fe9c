/*
 * Represents inferred types as trees of a head token, parameter types and an optional receiver,
 * and compares them up to renaming of variables. Equality and hashing first normalize:
 * collectVariables walks the head, then the parameters, then the receiver, and builds a renaming
 * map, and substitute rebuilds the tree with it, reusing unchanged nodes. Int token heads act as
 * variables. One used once becomes -1, and repeated ones get 0, 1, 2 in order of their second
 * appearance. So head 5 with parameters 5 and 9, and head 7 with parameters 7 and 3, both
 * normalize to 0 with parameters 0 and -1.
 */
package androidx.compose.compiler.plugins.kotlin.inference

import kotlin.jvm.internal.Ref

/**
 * Type made of a head, parameters and an optional receiver; equality and hashing use its normalized form.
 */
class InferredType(
    val head: ServiceLocatorBase,
    val parameters: List<InferredType> = emptyList(),
    val receiver: InferredType? = null,
    val anyParameters: Boolean = false
) {

    /**
     * A type cannot both accept any parameters and list specific ones; error throws
     * IllegalStateException.
     */
    init {
        if (anyParameters && parameters.isNotEmpty()) {
            error("`anyParameters` == true must have empty parameters")
        }
    }

    fun normalize(): InferredType {
        // Only IntToken heads other than -1 count as variables.
        val containsVariable =
            head is IntToken && head.value != -1
        // Without a variable head or any parameters, the type is returned as is.
        if (!containsVariable && parameters.isEmpty()) return this
        val map = mutableMapOf<Int, Int>()
        collectVariables(map, Ref.IntRef(), this)
        // An empty map means no int token appears anywhere, so nothing needs renaming.
        if (map.isEmpty()) return this
        return substitute(map, this)
    }

    fun computeHash(): Int {
        var h = head.hashCode() * 31
        h += if (parameters.isEmpty()) 0
        else parameters.map { it.computeHash() }.reduceRight { i, acc -> (acc * 31) + i }
        return h + (receiver?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val headStr = head
        val parametersStr =
            if (parameters.isEmpty()) ""
            else ", " + parameters.joinToString(", ") { "$it" }
        val receiverStr = receiver?.let { ": $it" }.orEmpty()
        return "[" + headStr + parametersStr + receiverStr + "]"
    }

    /**
     * Parameters and receivers are compared with ==, so each is normalized again on its own;
     * anyParameters is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is InferredType) return false
        return normalize().let { lhs ->
            other.normalize().let { rhs ->
                lhs.head == rhs.head &&
                        lhs.parameters.size == rhs.parameters.size &&
                        lhs.parameters.zip(rhs.parameters).all { (a, b) -> a == b } &&
                        lhs.receiver == rhs.receiver
            }
        }
    }

    override fun hashCode(): Int = normalize().computeHash()

    companion object {
        @JvmStatic
        fun substitute(map: Map<Int, Int>, h: InferredType): InferredType {
            val head0 = h.head
            val parameters0 = h.parameters
            val receiver0 = h.receiver
            val head =
                when (head0) {
                    is IntToken -> {
                        val from = head0.value
                        val to = map[from]
                        // The !! relies on the map holding every int token in h, which
                        // collectVariables over the same tree ensures.
                        if (from == to) head0
                        else IntToken(map[head0.value]!!)
                    }

                    else -> head0
                }
            val parameters = parameters0.map { substitute(map, it) }
            val receiver = receiver0?.let { substitute(map, it) }
            // Returns the original instance when no part changed, so an already normal tree keeps
            // its identity.
            if (head0 === head && parameters.zip(parameters0)
                    .all { (a, b) -> a === b } && receiver == receiver0
            ) return h
            return InferredType(head, parameters, receiver, h.anyParameters)
        }

        /**
         * Maps each variable seen once to -1; non-negative variables seen again are numbered in order.
         */
        @JvmStatic
        fun collectVariables(
            map: MutableMap<Int, Int>,
            counter: Ref.IntRef,
            h: InferredType
        ) {
            val head = h.head
            val parameters = h.parameters
            val receiver = h.receiver
            when (head) {
                is IntToken -> {
                    val from = head.value
                    if (from in map) {
                        // A third or later occurrence keeps its number, and negative tokens stay
                        // at -1.
                        if (from >= 0 && map[from] == -1) {
                            map[from] = counter.element++
                        }
                    } else {
                        map[from] = -1
                    }
                }
            }
            for (param in parameters) collectVariables(map, counter, param)
            if (receiver != null) collectVariables(map, counter, receiver)
        }
    }
}
