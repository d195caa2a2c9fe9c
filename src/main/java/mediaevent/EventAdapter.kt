// Missing from the tree: the no-op base of the editor's event listeners (EditorComponentHolder.eventListeners).
// The events are dispatched to the listener interfaces a listener implements (app.garsario.EditorState); this
// base implements none, so it receives nothing.
package mediaevent

open class EventAdapter
