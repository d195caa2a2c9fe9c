// Stand-in for the engine backend's GLSurfaceView host (glview.GlSurfaceHost). The native renderer can't be had, so
// this view keeps the renderer and chooser it is given and starts no GL thread: it shows nothing.
package glview;

import android.content.Context;
import android.opengl.GLSurfaceView;


import offscreen.GLTarget;

public class GlSurfaceHost extends GLSurfaceView {
    public final HostOptions options;
    public final GLSurfaceView.Renderer graphics;
    public final GLTarget textureSource;
    public GLSurfaceView.Renderer renderer;
    public GLSurfaceView.EGLConfigChooser configChooser;
    public boolean paused;

    public GlSurfaceHost(Context context, HostOptions options, GLSurfaceView.Renderer graphics, GLTarget textureSource) {
        super(context);
        this.options = options;
        this.graphics = graphics;
        this.textureSource = textureSource;
    }

    @Override
    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
        configChooser = chooser;
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setRenderMode(int renderMode) {
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }
}
