/*
 * A HandlerThread that holds EGL state and manages one off-screen render target. createFrameBuffer
 * generates a frame buffer and an RGBA texture of the requested size, attaches the texture as
 * colour attachment 0, and reports both ids to the GLTarget listener. resize rebuilds them when
 * the size changes or dirty is set, deletes the texture that existed before, and clears to opaque
 * black. The nested PollingCallback is the tick contract that SaveHandler invokes.
 */
package offscreen;

import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.HandlerThread;
import android.util.Pair;

import com.renvozo.debug.Logger;
import com.renvozo.mtmvcore.application.EGLContextDelegate;

import java.nio.Buffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class OffscreenThread extends HandlerThread {

    public EGLDisplay display = EGL10.EGL_NO_DISPLAY;

    public EGL10 egl;

    @SuppressWarnings("all")
    public javax.microedition.khronos.egl.EGLContext context;
    public EGLContext eglContext = EGL10.EGL_NO_CONTEXT;

    public EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;

    public EGLContext sharedContext = EGL10.EGL_NO_CONTEXT;

    public GLTarget listener;

    /**
     * Default size is 720x1280; together with dirty it decides whether resize rebuilds.
     */
    public int height = 1280;

    public int frameBufferId;

    public int width = 720;


    public int textureId;

    /**
     * Starts true, so the first resize builds the buffer even at the default size.
     */
    public boolean dirty = true;

    public EGLContextDelegate eglDelegate = null;

    public OffscreenThread(@SuppressWarnings("all") javax.microedition.khronos.egl.EGLContext context) {
        super("OffscreenThread");
        this.context = context;
        Logger.a("MTMVOffscreen", "instantiate the ApplicationThread object", null);
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        Logger.a("MTMVOffscreen", "onLooperPrepared", null);
    }

    // Recreates the frame buffer and its texture when the size changed or a reset is pending.
    public void resize(int w, int h) {

        // Example: on a fresh thread, resize(720, 1280) still rebuilds because dirty is true; a
        // second identical call does nothing.
        if ((this.width != w || this.height != h || this.dirty)) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            // Zeroing the id means no deleted frame buffer id stays in the field if
            // createFrameBuffer throws.
            frameBufferId = 0;
            Pair<Integer, Integer> frameBuff = createFrameBuffer(w, h);
            // first is the texture id from before the call, so the old texture is deleted only
            // after its replacement is attached; GL ignores an id of 0.
            GLES20.glDeleteTextures(1, new int[]{frameBuff.first}, 0);
            textureId = frameBuff.second;
            GLES20.glViewport(0, 0, w, h);
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Blocks until the clear has completed on the GPU.
            GLES20.glFinish();
            dirty = false;
            Logger.d("MTMVOffscreen", "reset offscreen opengl width and height, width:" + w + ", height:" + h, null);
        }
    }

    // Returns the previous texture id and the newly created one.
    public Pair<Integer, Integer> createFrameBuffer(int width, int height) {
        // The size is recorded first, so it changes even if generation then throws.
        this.width = width;
        this.height = height;

        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        // A zero id means generation failed; the pending GL error goes into the exception message.
        if (ids[0] == 0) {
            int glError = GLES20.glGetError();
            throw new RuntimeException(new StringBuilder("Could not create a new frame buffer object, glErrorString : ").append(GLU.gluErrorString(glError)).toString());
        } else {
            this.frameBufferId = ids[0];
            Logger.d("MTMVOffscreen", new StringBuilder("glGenFramebuffers frameBufferId:").append(frameBufferId).toString(), null);
            GLTarget glTarget = this.listener;
            if (glTarget != null) {
                glTarget.setFrameBufferId(this.frameBufferId);
            }

            // Captured before ids is reused for the texture, so the caller can delete the previous
            // texture.
            int oldTextureId = this.textureId;
            GLES20.glGenTextures(1, ids, 0);
            if (ids[0] == 0) {
                int textureError = GLES20.glGetError();
                throw new RuntimeException(new StringBuilder("Could not create a new texture buffer object, glErrorString : ").append(GLU.gluErrorString(textureError)).toString());
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
                // A non-mipmap min filter with clamp-to-edge wrap lets GLES 2.0 accept textures
                // whose sides are not powers of two, such as 720x1280.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                // A null buffer allocates storage without uploading any pixels.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, (Buffer)null);
                int textureId = ids[0];
                Logger.d("MTMVOffscreen", "createFBOTexture textureId:" + textureId, null);
                GLTarget glTarget2 = this.listener;
                if (glTarget2 != null) {
                    glTarget2.setTextureId(textureId);
                }

                // The new frame buffer is left bound, so later drawing on this thread lands in the
                // texture until another frame buffer is bound.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBufferId);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
                return new Pair(oldTextureId, textureId);
            }
        }
    }


    /**
     * SaveHandler calls onTick for MSG_SAVE_FRAME messages whose obj implements this interface.
     */
    public interface PollingCallback {
        void onTick();
    }

}
