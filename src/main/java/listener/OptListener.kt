// Missing from the tree: the editor's operation listener (EditorComponentHolder.optListeners). GarsaRioHelper
// registers an empty one; no caller names a member.
package listener

interface OptListener
