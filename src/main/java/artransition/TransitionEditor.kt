// Stand-in for the AR kit's transition editor: the player and timeline it works on; released once
// its player is gone. (In src/main/java, not stubs/, while the engine classes it names are listed.)
package artransition

import app.garsario.MTGarsaRioPlayer
import com.renvozo.media.mtmvcore.MTMVTimeLine

class TransitionEditor {
    @JvmField var player: MTGarsaRioPlayer? = null
    @JvmField var timeLine: MTMVTimeLine? = null

    fun isReleased(): Boolean = player == null || timeLine == null
}
