/*
 * Supplies a lambda that creates a new EditorListenerWrapper on each call.
 */
package com.nordadex.beautyplusvideo.business.editor

val editorListenerWrapperFactory = { EditorListenerWrapper() }
