// Stand-in for the engine backend's GL TextureView (glview.MTTextureView). The native renderer can't be had: the view
// keeps the renderer, chooser and flags it is given; its GL thread object is never started and renders nothing, so it
// never acknowledges a pause (paused stays false: AndroidGraphics.resume, which waits on that flag, returns at once).
package glview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

public class MTTextureView extends TextureView {
    public static final GLThreadManager glThreadManager = new GLThreadManager();

    public final GLThread glThread = new GLThread();
    public GLSurfaceView.Renderer renderer;
    public GLSurfaceView.EGLConfigChooser configChooser;
    public int clientVersion;
    public boolean preserveEGLContextOnPause;

    public MTTextureView(Context context) {
        super(context);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
        configChooser = chooser;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveEGLContextOnPause = preserve;
    }

    public void onPause() {
        synchronized (glThreadManager) {
            glThread.requestPaused = true;
        }
    }

    public void onResume() {
        synchronized (glThreadManager) {
            glThread.requestPaused = false;
            glThread.paused = false;
        }
    }

    public void release() {
        synchronized (glThreadManager) {
            glThread.exited = true;
            glThreadManager.notifyAll();
        }
    }

    /** The render thread's flags, read and written under glThreadManager. */
    public static class GLThread extends Thread {
        public boolean requestPaused;
        public boolean requestRender;
        public boolean renderComplete;
        public boolean exited;
        public boolean paused;
    }

    /** The lock shared by every GL thread. */
    public static class GLThreadManager {
    }
}
