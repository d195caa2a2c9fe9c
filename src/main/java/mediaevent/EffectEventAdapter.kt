// Missing from the tree: the no-op base of the editor's effect event listeners
// (EditorComponentHolder.effectListeners); it handles no event.
package mediaevent

open class EffectEventAdapter
