// Stand-in for the engine's shared-EGL-context delegate type (com.renvozo.mtmvcore.application.EGLContextDelegate).
package com.renvozo.mtmvcore.application;

public interface EGLContextDelegate {
}
