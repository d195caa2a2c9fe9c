/*
 * Builds the preview view (a GlSurfaceHost or a GlTextureHost, chosen by the configuration),
 * installs itself as that view's GL renderer, and on each frame draws the GLTarget's offscreen
 * texture onto a full-screen quad. The constructor checks that a matching EGL config exists,
 * creates the view, attaches the touch helper and registers with the RenderHandler. On the GL
 * thread, onSurfaceCreated compiles the shader program and builds the vertex buffer. The first
 * onSurfaceChanged creates the RenderHandler environment and sets ready; onDrawFrame then renders
 * through the handler and draws the texture under renderLock. pause, resume and destroy drive the
 * view's GL thread, and disposeShaders releases the GL objects.
 */
package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.View;

import com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener;

import com.renvozo.debug.Logger;
import com.renvozo.flymedia.glx.utils.GlxRuntimeException;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.utils.system.MemoryUtil;

import offscreen.GLTarget;

import glview.EGLConfigChooser;
import glview.GlSurfaceHost;
import glview.GlTextureHost;
import glview.HostOptions;
import glview.MTTextureView;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * 将离屏纹理绘制到预览视图 (GLSurfaceView 或 TextureView) 上
 */
public final class AndroidGraphics implements ToggleRenderViewListener
                                            , GLSurfaceView.Renderer, LifecycleListener {

    /**
     * Static and shared by all instances: setContinuousRender ORs it with the requested mode, so
     * while it is true every instance is switched to continuous rendering.
     */
    public static volatile boolean renderContinuously;

    /**
     * Set by the first onSurfaceChanged so that RenderHandler.create runs once per instance; later
     * surface changes only resize.
     */
    public boolean environmentCreated = false;

    /**
     * Records the last mode applied by setContinuousRender, and is updated only while a view
     * exists.
     */
    public boolean continuousRender = true;
    public FloatBuffer vertexBuffer;
    public int program;
    public int positionLocation;
    public int textureLocation;
    public int texCoordLocation;
    public GLTarget textureSource;
    public int vertexShader;
    public int fragmentShader;
    /**
     * First filled from the default display in onSurfaceCreated, then overwritten with the surface
     * size in onSurfaceChanged; onDrawFrame sets the viewport from these on every frame.
     */
    public int width;
    public int height;

    public AndroidVisibilityCallback app;
    public AbstractTouchHelper touchHelper;
    public View view;
    public final AndroidInput input = new AndroidInput();

    /**
     * False until the first onSurfaceChanged, and onDrawFrame skips frames while it is false;
     * destroy and disposeShaders clear it again.
     */
    public AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * onDrawFrame holds this lock across render and drawTexture, so another thread that
     * synchronizes on it cannot overlap a frame's render and draw steps.
     */
    public final Object renderLock = new Object();

    /**
     * Four vertices of four floats each (16 bytes per vertex), ordered top-left, top-right,
     * bottom-left, bottom-right, so GL_TRIANGLE_STRIP draws two triangles that cover clip space;
     * texture t is 1 at the top, so the texture is not flipped vertically.
     */
    public static final float[] quadVertices = new float[]{
            //x,y,texX,texY
            -1f,1f, 0f,1f,
            1f,1f, 1f,1f,
            -1f,-1f, 0f,0f,
            1f,-1f, 1f,0f,
    };

    /**
     * Scratch output array that getConfigAttrib reuses; each call overwrites it.
     */
    public int[] tempValue = new int[1];

    public AndroidGraphics(AndroidVisibilityCallback app, final AndroidApplicationConfiguration config,
                           final HostOptions resolver, GLTarget glTextureSource) {
        this.app = app;

        // A touch helper from the configuration takes precedence; otherwise a TouchEventHelper is
        // built from the app context.
        if (config.touchHelper != null) {
            touchHelper = config.touchHelper;
        } else {
            touchHelper = new TouchEventHelper(app.getContext());
        }
        touchHelper.renderHost = app.getRenderHandler();
        textureSource = glTextureSource;

        // Runs before any view is created, so a device with no matching config fails with an
        // exception before any view is built.
        checkGLES20(config);

        EGLConfigChooser egl = new EGLConfigChooser();
        final AndroidApplicationConfiguration.GLViewType viewType = config.glViewType;

        // If the view type is neither value, view stays null: no touch listener is set and the
        // error below is logged.
        if (viewType == AndroidApplicationConfiguration.GLViewType.GLSurfaceView) {
            GlSurfaceHost glSurfaceView = new GlSurfaceHost(app.getContext(), resolver, this, textureSource);
            glSurfaceView.setEGLConfigChooser(egl);
            glSurfaceView.setRenderer(this);
            view = glSurfaceView;
        } else if (viewType == AndroidApplicationConfiguration.GLViewType.TextureView) {
            GlTextureHost glSurfaceView = new GlTextureHost(app.getContext(), resolver, this, textureSource);
            // Only the TextureView branch sets the EGL client version here.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(egl);
            glSurfaceView.setRenderer(this);
            view = glSurfaceView;
        }

        if (view != null) {
            view.setOnTouchListener(touchHelper);
        }
        if (view == null) {
            Logger.error(AndroidGraphics.class.getSimpleName(),
                    "cannot set mPreserveEGLContextOnPause attribute to view, view is null", null);
        } else if (view instanceof GlSurfaceHost || view instanceof MTTextureView) {
            try {
                // The method is looked up by name at runtime; any failure, whether lookup or
                // invocation, is only logged, and construction continues.
                Method method = view.getClass().getMethod("setPreserveEGLContextOnPause", boolean.class);
                method.invoke(view, Boolean.TRUE);

            } catch (Exception e) {
                app.log("Method GLSurfaceView or MTTextureView setPreserveEGLContextOnPause not found, e:" + e.toString());
            }
        }

        // This registration is removed in destroy, but only when a view still exists.
        app.getRenderHandler().addToggleRenderViewListener(this);

        final Context context = app.getContext();
        // Prefers the application context and falls back to the given context; both configs
        // receive null when the app has no context.
        final Context applicationContext = context == null? null
                : (context.getApplicationContext() == null? context: context.getApplicationContext());
        MTMVConfig.setContext(applicationContext);
        MemoryUtil.setContext(applicationContext);
    }

    /**
     * Initializes the default EGL display, asks for up to 10 configs that match the attribute
     * list, then terminates the display; it throws when none match.
     */
    private void checkGLES20(final AndroidApplicationConfiguration config) {
        final EGL10 egl = (EGL10) EGLContext.getEGL();
        final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        final int[] attribList = new int[] {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[10];
        int[] num_config = new int[1];
        egl.eglChooseConfig(display, attribList, configs, configs.length, num_config);
        // The display is terminated before the count is checked, so it is released on both the
        // success and the failure path.
        egl.eglTerminate(display);
        if (!(num_config[0] > 0)) {
            // stop with an error
            throw new GlxRuntimeException("Libmtmvcore requires OpenGL ES 2.0");
        }
    }

    /**
     * Returns 0 when the query fails, so attributes the config does not report are logged as 0.
     */
    public final int getConfigAttrib(final EGL10 egl, final EGLDisplay display, final EGLConfig eglConfig,
                                final int attribute) {
        if (egl.eglGetConfigAttrib(display, eglConfig, attribute, tempValue)) {
            return tempValue[0];
        }
        return 0;
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        Logger.debug("AndroidGraphics", "onSurfaceCreated", null);

        final EGL10 egl = (EGL10) EGLContext.getEGL();
        egl.eglGetCurrentContext();

        app.log("OGL renderer: " + gl.glGetString(GL10.GL_RENDERER));
        app.log("OGL vendor: " + gl.glGetString(GL10.GL_VENDOR));
        app.log("OGL version: " + gl.glGetString(GL10.GL_VERSION));
        app.log("OGL extensions: " + gl.glGetString(GL10.GL_EXTENSIONS));

        final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE);
        int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE);
        int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE);
        int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE);
        int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE);
        int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE);
        // 12513 = EGL_COVERAGE_SAMPLES_NV
        int samples = Math.max(getConfigAttrib(egl, display, config,
                                EGL10.EGL_SAMPLES), getConfigAttrib(egl, display, config, 12513));
        // samples above takes the larger of the multisample count and the coverage-sample count;
        // coverage sampling is reported as true whenever the coverage count is nonzero.
        boolean coverageSample = getConfigAttrib(egl, display, config, 12513) != 0;

        app.log("framebuffer: (" + r + ", " + g + ", " + b + ", " + a + ")");
        app.log("depthbuffer: (" + d + ")");
        app.log("stencilbuffer: (" + s + ")");
        app.log("samples: (" + samples + ")");
        app.log("coverage sampling: (" + coverageSample + ")");

        // This viewport uses the full display size only until onSurfaceChanged replaces it with
        // the surface size; frames are not drawn before that because ready is still false.
        final Display display2 = app.getWindowManager().getDefaultDisplay();

        width = display2.getWidth();
        height = display2.getHeight();
        gl.glViewport(0, 0, width, height);

        String vertexShaderStr = "attribute vec2 a_TextureCoordinates;\n"
            + "attribute vec4 a_Position;\n"
            + "varying vec2 v_TextureCoordinates;\n"
            + "void main()\n"
            + "{\n"
            + "    v_TextureCoordinates = a_TextureCoordinates;\n"
            +   "    gl_Position = a_Position;\n"
            + "}";

        // Each stage runs only if the one before it succeeded; if any stage fails, program stays 0
        // and drawTexture skips drawing.
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderStr);

        Logger.info(AndroidGraphics.class.getSimpleName(),
                "create shader environment, vertexShader:" + vertexShader, null);

        int programTmp = 0;
        if (vertexShader != 0) {
            String pixelShaderStr = "precision mediump float;\n"
                + "uniform sampler2D u_TextureUnit;\n"
                + "varying vec2 v_TextureCoordinates;\n"
                + "void main()\n"
                + "{\n"
                + "    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);\n"
                + "}";

            fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, pixelShaderStr);

            if (fragmentShader != 0) {
                Logger.info(AndroidGraphics.class.getSimpleName(),
                        "create shader environment, pixelShader:" + fragmentShader, null);

                programTmp = GLES20.glCreateProgram();

                Logger.debug(AndroidGraphics.class.getSimpleName(),
                        "create shader environment, program:" + programTmp, null);
                if (programTmp != 0) {
                    GLES20.glAttachShader(programTmp, vertexShader);
                    GLES20.glAttachShader(programTmp, fragmentShader);
                    GLES20.glLinkProgram(programTmp);

                    int[] linked = new int[1];
                    GLES20.glGetProgramiv(programTmp, GLES20.GL_LINK_STATUS, linked, 0);
                    // On a link failure only the program is deleted; the compiled shaders stay in
                    // their fields until disposeShaders deletes them.
                    if (linked[0] != 1) {
                        Logger.error("ES20_ERROR", "Could not link program: ", null);
                        Logger.error("ES20_ERROR", GLES20.glGetProgramInfoLog(programTmp), null);
                        GLES20.glDeleteProgram(programTmp);
                        programTmp = 0;
                    }
                }
            }
        }

        program = programTmp;
        // These lookups run even when program is 0, but drawTexture then returns before it uses
        // them.
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        textureLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");

        // Allocates 16 floats × 4 bytes = 64 bytes in native byte order; put leaves the position
        // at 16, and bindVertexAttribute sets the position explicitly before each use.
        vertexBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(quadVertices);
    }

    /**
     * Returns the shader id, or 0 when creation or compilation fails; a shader that fails to
     * compile is deleted after its info log is written.
     */
    public final int compileShader(final int type, final String source) {
        final int shaderId = GLES20.glCreateShader(type);
        if (shaderId != 0) {
            GLES20.glShaderSource(shaderId, source);
            GLES20.glCompileShader(shaderId);

            final int[] compiled = new int[1];
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Logger.error("ES20_ERROR", "Could not compile shader " + type + ":", null);
                Logger.error("ES20_ERROR", GLES20.glGetShaderInfoLog(shaderId), null);

                GLES20.glDeleteShader(shaderId);

                return 0;
            } else {
                return shaderId;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        Logger.debug("AndroidGraphics", "onSurfaceChanged, width:" + width + ", height:" + height, null);
        // Runs on every size change: the environment is created only on the first call, while
        // resize runs every time, including right after create.
        this.width = width;
        this.height = height;
        gl.glViewport(0, 0, width, height);
        if (!environmentCreated) {
            app.getRenderHandler().create(width, height);
            environmentCreated = true;
            ready.set(true);
        }
        app.getRenderHandler().resize(width, height);
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        // During background saving the whole frame is skipped, with no clear and no draw.
        if (app.getRenderHandler().isBackgroundSaving()) {
            return;
        }
        if (!ready.get()) { //当第一次onSurfaceChanged方法未调用前不进入渲染
            return;
        }

        // Clearing to opaque black leaves a black frame whenever drawTexture skips drawing.
        gl.glViewport(0, 0, width, height);
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        synchronized (renderLock) {
            // render runs before drawTexture under the same lock, so the draw samples the texture
            // after this frame's render call.
            app.getRenderHandler().render();

            drawTexture();
        }
    }

    public final void drawTexture() {
        // Draws only when the program linked, the source exists with a nonzero texture id and the
        // buffer exists; after disposeShaders, program is 0 and the buffer is null, so nothing is
        // drawn.
        boolean need = this.program != 0 && this.textureSource != null
                        && this.textureSource.getTextureId() != 0 && this.vertexBuffer != null;
        if (!need) {
            return;
        }

        GLES20.glUseProgram(program);

        int textureId = 0;
        if (this.textureSource != null) {
            textureId = this.textureSource.getTextureId();
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler uniform is set to unit 0 to match the glActiveTexture(GL_TEXTURE0) call
        // above.
        GLES20.glUniform1i(textureLocation, 0);

        // Offsets count floats: 0 selects x,y and 2 selects texX,texY within each four-float
        // vertex.
        bindVertexAttribute(0, positionLocation);
        bindVertexAttribute(2, texCoordLocation);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Points an attribute at two floats per vertex with a 16-byte stride, starting at the given
     * float offset; for example, offset 2 reads (0f,1f) for the first vertex and then continues
     * from float index 6. The position is reset to 0 afterwards.
     */
    public final void bindVertexAttribute(final int offset, final int location) {
        vertexBuffer.position(offset);
        GLES20.glVertexAttribPointer(location,
                2,
                GLES20.GL_FLOAT,
                false,
                4 * 4,
                vertexBuffer);
        GLES20.glEnableVertexAttribArray(location);
        vertexBuffer.position(0);
    }

    /**
     * 暂停渲染线程
     */
    public final void pause() {
        // Forwards to the host's onPause; any other view type is ignored.
        if (view != null) {
            if (view instanceof GlSurfaceHost) {
                ((GlSurfaceHost) view).onPause();
            }
            if (view instanceof GlTextureHost) {
                ((GlTextureHost) view).onPause();
            }
        }
    }

    /**
     * 唤醒渲染线程
     */
    public final void resume() {
        if (view != null) {
            // Resume is skipped during background saving, in the same way onDrawFrame skips
            // frames.
            if (app.getRenderHandler().isBackgroundSaving()) {
                return;
            }
            if (view instanceof GlSurfaceHost) {
                ((GlSurfaceHost) view).onResume();
            }
            if (view instanceof GlTextureHost) {
                // For the TextureView host, the GL thread's flags are set directly under the
                // thread manager's monitor, and the caller then waits on that monitor.
                MTTextureView textureView = (GlTextureHost) view;
                Logger.debug("TextureView20", "begin onResume, " + Thread.currentThread().getId(), null);
                MTTextureView.GLThread glThread = textureView.glThread;
                MTTextureView.GLThreadManager threadManager = MTTextureView.glThreadManager;
                synchronized (threadManager) {
                    Logger.info("GLThread", "onResume tid=" + glThread.getId(), null);
                    // Clears the pause request, asks for a render, resets renderComplete and wakes
                    // every thread waiting on the manager.
                    glThread.requestPaused = false;
                    glThread.requestRender = true;
                    glThread.renderComplete = false;
                    threadManager.notifyAll();
                    // 等待渲染线程恢复或完成一帧渲染
                    while (!glThread.exited && glThread.paused && !glThread.renderComplete) {
                        Logger.info("MTTextureView", "onResume waiting for !mPaused.", null);
                        try {
                            // wait releases the manager's monitor so the GL thread can change
                            // exited, paused or renderComplete and notify; the loop rechecks all
                            // three after each wakeup.
                            MTTextureView.glThreadManager.wait();
                        } catch (InterruptedException e) {
                            // The interrupt status is restored instead of being discarded.
                            Thread.currentThread().interrupt();
                        }
                    }
                    Logger.debug("MTTextureView", "onResume complete", null);
                }
                Logger.debug("TextureView20", "end onResume", null);
            }
        }
    }

    public final void destroy() {
        // Cleared first so that any frame still running stops drawing.
        ready.set(false);
        if (view != null) {
            // Listener removal and pause happen only when a view exists; the view is then dropped,
            // so later pause, resume and setContinuousRender calls do nothing.
            app.getRenderHandler().removeToggleRenderViewListener(this);
            Logger.debug("AndroidGraphics", "prepare destroy, set glsurfaceview to null", null);
            pause();
            view = null;
        }
        // The FBO reset is requested whether or not a view existed.
        app.getRenderHandler().requestResetFboInOffscreenGlEnv(true);
        Logger.info("AndroidGraphics", "AndroidGraphics destroyed", null);
    }

    /**
     * Uses GLES20 directly, so it needs the GL context current on the calling thread; each handle
     * is zeroed after deletion, so a repeated call deletes nothing twice.
     */
    public final void disposeShaders() {
        ready.set(false);
        if (vertexShader != 0) {
            GLES20.glDeleteShader(vertexShader);
            vertexShader = 0;
        }
        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
            fragmentShader = 0;
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (vertexBuffer != null) {
            vertexBuffer.clear();
            vertexBuffer = null;
        }

        Logger.debug("AndroidGraphics", "onDestroyShader complete", null);
        app.log("destroyed when AndroidGraphics dispose");
    }

    /**
     * 切换连续渲染的状态
     *
     * @param continuous 是否连续渲染画面
     */
    public final void setContinuousRender(final boolean continuous) {
        // For example, with renderContinuously true and continuous false the mode is still
        // continuous; only GLSurfaceView instances receive setRenderMode, while other views only
        // have the field updated.
        final boolean rendermode = renderContinuously || continuous;
        if (view != null) {
            continuousRender = rendermode;

            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).setRenderMode(
                        (rendermode)
                                ? GLSurfaceView.RENDERMODE_CONTINUOUSLY
                                : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }
        }
    }

}
