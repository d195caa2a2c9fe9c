// Stand-in for the video engine's GL view settings (AndroidApplicationConfiguration of the native SDK's Android
// backend): the values the player and AndroidGraphics set and read.
package com.renvozo.mtmvcore.backend.android

import com.renvozo.library.mtmediakit.widget.GlViewTouchEventHelper

class AndroidApplicationConfiguration {
    enum class GLViewType { GLSurfaceView, TextureView }

    @JvmField var redBits = 8
    @JvmField var greenBits = 8
    @JvmField var blueBits = 8
    @JvmField var alphaBits = 8
    @JvmField var depthBits = 16
    @JvmField var useImmersiveMode = false
    @JvmField var touchEventHelper: GlViewTouchEventHelper? = null
    @JvmField var touchHelper: AbstractTouchHelper? = null
    @JvmField var glViewType = GLViewType.TextureView
    @JvmField var resolutionStrategy: glview.HostOptions? = null
}
