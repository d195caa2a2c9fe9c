package com.renvozo.opengl;

import androidx.annotation.Keep;

import com.renvozo.debug.Logger;

import java.util.List;
import java.util.Objects;

@Keep
public final class Graphics {
    private static final String TAG = "Graphics";

    public static native void unregisterShaderParam(int id);

    /**
     * Registers each non-null shader param and logs the ones that fail.
     * @param ids shader params to register
     * @return the result of the last registration, false if nothing was registered
     * */
    public static boolean registerShaderParam(GLShaderParam... ids) {
        boolean ret = false;
        // A failure is only logged and the loop goes on, so a later success can hide an earlier
        // failure in the returned value.
        for (GLShaderParam id : ids) {
            if (id != null) {
                ret = registerShaderParam(id);
                if(!ret){
                    Logger.error(TAG, "registerShaderParam " + id.getId()+" fail!", null);
                }
            }
        }
        return ret;
    }

    private static native boolean registerShaderParam(long ptr);

    public static boolean registerShaderParam(GLShaderParam param){
        // Throws NullPointerException here, so the native call is never reached with a null param.
        Objects.requireNonNull(param, "parse param must not be null");
        return registerShaderParam(param.getNativeContext());
    }

    public static boolean registerShaderParam(List<GLShaderParam> list) {
        GLShaderParam[] params = new GLShaderParam[list.size()];
        list.toArray(params);
        return registerShaderParam(params);
    }
}
