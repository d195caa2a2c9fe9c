/*
 * Receives the off-screen GL state: OffscreenThread pushes each new frame buffer id and texture id
 * through the setters as it creates them. The other methods cover GL setup, reset, the texture id,
 * and the EGL context and delegate.
 */
package offscreen;

import com.renvozo.mtmvcore.application.EGLContextDelegate;

import javax.microedition.khronos.egl.EGLContext;

public interface GLTarget {
    @SuppressWarnings("all")
    void initOpenGLImplement(int fboTextureWidth, int fboTextureHeight, EGLContext eglContext);
    void setTextureId(int textureId);

    void reset();

    int getTextureId();

    void setFrameBufferId(int frameBufferId);

    @SuppressWarnings("all")
    void setEGLContext(EGLContext egl, android.opengl.EGLContext context);

    @SuppressWarnings("all")
    EGLContext getEGLContext();

    void setEGLDelegate(EGLContextDelegate delegate);

}
