// Missing from the tree: the edit session GarsaRioHelper gives the media editor on start
// (MediaEditor.session) and drops on release. It holds no state the callers read.
package mediacore

class EditSession
