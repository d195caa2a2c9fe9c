// Missing from the tree: the AR kit's context holder GarsaRioHelper hands to the AR manager's session
// (DetectionSession.arContext); the AR configuration reads its Android context and assets.
package areffect

import android.content.Context

class ArContext(@JvmField val context: Context)
