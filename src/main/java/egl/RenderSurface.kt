/*
 * Holds either a Surface or a SurfaceTexture, chosen by constructor, plus size and renderer;
 * WindowSurface uses surface first, then surfaceTexture.
 */
package egl

import android.graphics.SurfaceTexture
import android.view.Surface

class RenderSurface {

    var renderer: DrawFrameListener? = null
    var width = 0
    var height = 0

    // Can be SurfaceTexture or Surface
    var surfaceTexture: SurfaceTexture? = null
    var surface: Surface? = null

    constructor(surfaceTexture: SurfaceTexture) {
        this.surfaceTexture = surfaceTexture
    }

    constructor(surface: Surface) {
        this.surface = surface
    }
}
