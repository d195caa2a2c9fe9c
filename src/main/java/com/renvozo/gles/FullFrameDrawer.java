/*
 * Draws one texture over the whole viewport as a single full-screen rectangle, using the shader
 * program given at construction. draw binds the program and texture, loads an identity MVP plus
 * the caller's texture matrix, feeds the rectangle's buffers, draws, then unbinds what it set.
 * release deletes the program and nulls the field, so draw must not be called afterwards.
 */
package com.renvozo.gles;

import android.opengl.GLES20;

import gl.GlUtil;

import com.renvozo.debug.Logger;

//全屏幕绘制，将提供的Texture通过它所接手的program画在屏幕上。
public final class FullFrameDrawer {
    public Texture2dProgram program;
    public final Drawable2d rect = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);

    public FullFrameDrawer(Texture2dProgram program){
        this.program = program;
    }

    // 画出这个纹理的视图。
    public final void draw(int textureId, float[] texMatrix) {
        GlUtil.checkGlError("draw start");
        GLES20.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Color uses (ONE, ZERO), so the texture's RGB replaces the target, while alpha uses
        // (ZERO, ONE), so the target keeps its own alpha, which the clear above has just set to
        // 1.0.
        GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ZERO, GLES20.GL_ZERO, GLES20.GL_ONE);
        GLES20.glUseProgram(program.programHandle);
        GlUtil.checkGlError("glUseProgram");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bound on unit 0 with the program's own target, so textureId must be a texture of that
        // target.
        GLES20.glBindTexture(program.textureTarget, textureId);
        GLES20.glUniformMatrix4fv(program.mvpMatrixLoc, 1, false, GlUtil.IDENTITY_MATRIX, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(program.texMatrixLoc, 1, false, texMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glEnableVertexAttribArray(program.positionLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.positionLoc, rect.coordsPerVertex, GLES20.GL_FLOAT, false,
                rect.vertexStride, rect.vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(program.textureCoordLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.textureCoordLoc, 2, GLES20.GL_FLOAT, false,
                rect.texCoordStride, rect.texCoordBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        // 仅在 program 带卷积核时设置相关 uniform
        int kernelLoc = program.kernelLoc;
        if (kernelLoc >= 0) {
            // A negative location means the program has no kernel. Nine taps are sent: nine weight
            // floats and nine vec2 offsets, so texOffset must hold at least 18 floats.
            GLES20.glUniform1fv(kernelLoc, 9, program.kernel, 0);
            GLES20.glUniform2fv(program.texOffsetLoc, 9, program.texOffset, 0);
            GLES20.glUniform1f(program.colorAdjustLoc, program.colorAdjust);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, rect.vertexCount);
        GlUtil.checkGlError("glDrawArrays");
        GLES20.glDisableVertexAttribArray(program.positionLoc);
        GLES20.glDisableVertexAttribArray(program.textureCoordLoc);
        GLES20.glBindTexture(program.textureTarget, 0);
        GLES20.glUseProgram(0);
        // Blend is switched off again so later drawing on this context is not blended.
        GLES20.glDisable(GLES20.GL_BLEND);
    }


    // 释放program。
    public final void release() {
        if (program != null) {
            Logger.log("GLES20Utils", "deleting program " + program.programHandle, null);
            GLES20.glDeleteProgram(program.programHandle);
            // Marks the shared program object as deleted; nulling the field makes a second release
            // a no-op.
            program.programHandle = -1;
            program = null;
        }
    }
};
