/*
 * Carries result bytes as a value whose equality, hash and text all follow the array contents.
 */
package com.nordadex.kmp.enhance

data class EnhanceSuccess(
    val data: ByteArray
) {
    /**
     * Prints every byte, so large arrays produce very long strings.
     */
    override fun toString(): String = "Success(data=${data.contentToString()})"

    // Compares the array contents, not the array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnhanceSuccess) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    /**
     * Content hash keeps equal-by-content objects hashing alike, matching equals.
     */
    override fun hashCode(): Int = data.contentHashCode()
}
