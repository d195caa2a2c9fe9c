/*
 * Three-way choice: left, right, or neither selected.
 */
package com.nordadex.beautyplusvideo.composable

enum class SelectedState {
    Left,
    Right,
    None
}
