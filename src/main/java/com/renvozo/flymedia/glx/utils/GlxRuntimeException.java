// Stand-in for the GL layer's runtime error (com.renvozo.flymedia.glx.utils.GlxRuntimeException).
package com.renvozo.flymedia.glx.utils;

public class GlxRuntimeException extends RuntimeException {
    public GlxRuntimeException(String message) {
        super(message);
    }
}
