/*
 * Holds one shader program handle and five attribute or uniform locations, each wrapped in a
 * Kotlin Lazy whose initializer receives this instance. Nothing is queried until a value is first
 * read, and the result is cached for all later reads.
 */
package com.nordadex.androidx.gl.core.program;

import kotlin.Lazy;
import kotlin.LazyKt;

// 纹理渲染程序，延迟获取 OpenGL 程序及其属性、uniform 位置
public final class TextureProgramHandles {

    // 着色器程序句柄
    public final Lazy shaderProgram = LazyKt.lazy(new TextureProgramShaderProgram(this));

    // 获取顶点位置属性的位置索引
    public final Lazy vexPositionLocation = LazyKt.lazy(new TextureProgramVexPositionLocation(this));

    // 获取纹理坐标属性的位置索引
    public final Lazy texPositionLocation = LazyKt.lazy(new TextureProgramTexPositionLocation(this));

    // 获取纹理采样器 uniform 的位置索引
    public final Lazy texUniformLocation = LazyKt.lazy(new TextureProgramTexUniformLocation(this));

    // 获取顶点矩阵 uniform 的位置索引
    public final Lazy vexMatUniformLocation = LazyKt.lazy(new TextureProgramVexMatUniformLocation(this));

    // 获取纹理矩阵 uniform 的位置索引
    public final Lazy texMatUniformLocation = LazyKt.lazy(new TextureProgramTexMatUniformLocation(this));


    // 返回着色器程序句柄
    public static final int getShaderProgram(TextureProgramHandles program) {
        // The first call runs the shaderProgram initializer. The boxed result is cast to Number
        // and then unboxed, so an initializer returning any other type throws ClassCastException
        // here.
        return ((Number) program.shaderProgram.getValue()).intValue();
    }

}
