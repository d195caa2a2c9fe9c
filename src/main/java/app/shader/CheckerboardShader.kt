/*
 * Fragment shader that paints a two-color checkerboard over texture coordinates. bindLocations
 * looks up the four uniform handles for a linked program, and bindData then uploads the cell size,
 * aspect ratio and both colors from params, so bindLocations must run before bindData. getSource
 * supplies the GLSL, which compares the parity of the column and row indices to pick a color.
 */
package app.shader

import android.opengl.GLES20
import com.nordadex.pixcontainer.shader.BaseShader

class CheckerboardShader(
    val params: Params = Params(),
) : BaseShader(
    GLES20.GL_FRAGMENT_SHADER
) {

    var cellSizeLocation: Int = 0
    var aspectRatioLocation: Int = 0
    var color1Location: Int = 0
    var color2Location: Int = 0

    var timeScale = 1000

    var timeMillis = 1000

    override fun bindData() {
        // The uploaded values are divided by timeMillis. With the defaults, cellSize becomes
        // 100/1000 = 0.1 and aspectRatio becomes 1000/1000 = 1.0.
        GLES20.glUniform1f(cellSizeLocation, params.cellSize / timeMillis)
        GLES20.glUniform1f(aspectRatioLocation, (timeScale.toFloat() / timeMillis))
        // Colors are packed ARGB ints, unpacked here into RGBA floats in 0..1. For example,
        // 0xff000000 gives (0, 0, 0, 1).
        params.color1.let {
            GLES20.glUniform4f(
                color1Location,
                (it and 0x00ff0000).ushr(16) / 255.0f,
                (it and 0x0000ff00).ushr(8) / 255.0f,
                (it and 0x000000ff) / 255.0f,
                ((it and 0xff000000.toInt()).ushr(24)) / 255.0f
            )
        }
        params.color2.let {
            GLES20.glUniform4f(
                color2Location,
                (it and 0x00ff0000).ushr(16) / 255.0f,
                (it and 0x0000ff00).ushr(8) / 255.0f,
                (it and 0x000000ff) / 255.0f,
                ((it and 0xff000000.toInt()).ushr(24)) / 255.0f
            )
        }
    }

    override fun getSource(): String {
        // Example: with cellSize 0.1 and aspectRatio 1, coordinate (0.25, 0.05) gives column 2 and
        // row 0, both even, so color1 is used.
        return "precision highp float;\n" +
                "\n" +
                "varying vec2 v_textureCoordinates;\n" +
                "uniform float cellSize;\n" +
                "uniform float aspectRatio;\n" +
                "uniform vec4 color1;\n" +
                "uniform vec4 color2;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    float widthCount = floor(v_textureCoordinates.x * aspectRatio / cellSize);\n" +
                "    float heightCount = floor(v_textureCoordinates.y / cellSize);\n" +
                "    if (mod(widthCount,2.0) == mod(heightCount,2.0)) {\n" +
                "       gl_FragColor = color1;\n" +
                "    } else {\n" +
                "       gl_FragColor = color2;\n" +
                "    }\n" +
                "}"
    }

    override fun bindLocations(programId: Int) {
        cellSizeLocation = GLES20.glGetUniformLocation(programId, "cellSize")
        aspectRatioLocation = GLES20.glGetUniformLocation(programId, "aspectRatio")
        color1Location = GLES20.glGetUniformLocation(programId, "color1")
        color2Location = GLES20.glGetUniformLocation(programId, "color2")
    }

    class Params {

        var cellSize: Float = 100f

        var color1: Int = 0xffffffff.toInt()

        var color2: Int = 0xff000000.toInt()

    }

}
