// Stand-in for the engine backend's TextureView host (glview.GlTextureHost): an MTTextureView that keeps the options,
// graphics and texture source it is built with (nothing is rendered).
package glview;

import android.content.Context;
import android.opengl.GLSurfaceView;


import offscreen.GLTarget;

public class GlTextureHost extends MTTextureView {
    public final HostOptions options;
    public final GLSurfaceView.Renderer graphics;
    public final GLTarget textureSource;

    public GlTextureHost(Context context, HostOptions options, GLSurfaceView.Renderer graphics, GLTarget textureSource) {
        super(context);
        this.options = options;
        this.graphics = graphics;
        this.textureSource = textureSource;
    }
}
