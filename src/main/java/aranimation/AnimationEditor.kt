// Stand-in for the AR kit's animation editor: the player, editor, timeline and the placeholder
// animations bound to tracks, which the AR manager removes on pause and GarsaRioHelper adds.
// (In src/main/java, not stubs/, while the engine classes it names are still listed.)
package aranimation

import app.editor.MTEditHelper
import app.editor.MediaEditor
import app.garsario.MTGarsaRioPlayer
import com.renvozo.library.mtmediakit.ar.animation.MTARAnimation
import com.renvozo.media.mtmvcore.MTMVTimeLine
import java.lang.ref.WeakReference

class AnimationEditor {
    @JvmField var player: MTGarsaRioPlayer? = null
    @JvmField var editorRef: WeakReference<MediaEditor>? = null
    @JvmField var trackHelper: MTEditHelper? = null
    @JvmField var timeLine: MTMVTimeLine? = null
    @JvmField val animations = ArrayList<MTARAnimation>()
}
