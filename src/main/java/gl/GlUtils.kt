/*
 * Builds a GLES 2.0 shader program and direct float buffers for drawing a textured quad.
 * createShaderProgram compiles a vertex shader, which applies a 2x2 matrix to 2D vertex positions
 * and a 4x4 matrix to texture coordinates, and a fragment shader, which outputs the sampled
 * texture's RGB at full opacity. It then links the two and returns the program handle. A compile
 * failure throws RuntimeException and a link failure throws GLException with the program log, so
 * callers need a current GL context.
 */
package gl

import android.opengl.GLES20
import android.opengl.GLException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

object GlUtils {

    fun createShaderProgram(): Int {
        // Both handles start at 0 so the finally block can run even when the first compile throws,
        // and GL ignores deleting shader 0.
        var vertexShader = 0
        var fragmentShader = 0
        try {
            vertexShader = compileShader(
                type = GLES20.GL_VERTEX_SHADER,
                source = /* language=GLSL */"""
    uniform mat2 vexMatrix;
    uniform mat4 texMatrix;
    attribute vec2 vexPosition;
    attribute vec2 texPosition;
    varying vec2 texCoord;
    void main() {
        texCoord = (texMatrix * vec4(texPosition, 0, 1)).st;
        gl_Position = vec4(vexMatrix * vexPosition, 0.0, 1.0);
    }
    """
            )
            // If this compile throws, the finally block still releases the vertex shader.
            fragmentShader = compileShader(
                type = GLES20.GL_FRAGMENT_SHADER,
                source = /* language=GLSL */"""
    precision mediump float;
    uniform sampler2D texSample;
    varying vec2 texCoord;
    void main() {
        gl_FragColor = vec4(texture2D(texSample, texCoord).rgb, 1);
    }
    """
            )
            val shaderProgram: Int = GLES20.glCreateProgram()
            GLES20.glAttachShader(/* program = */ shaderProgram, /* shader = */ vertexShader)
            GLES20.glAttachShader(/* program = */ shaderProgram, /* shader = */ fragmentShader)
            GLES20.glLinkProgram(shaderProgram)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] == 0) {
                val error = GLES20.glGetError()
                // The log is read before the program is deleted because it belongs to that program
                // object.
                val log = GLES20.glGetProgramInfoLog(shaderProgram)
                GLES20.glDeleteProgram(shaderProgram)
                throw GLException(error, log)
            }
            return shaderProgram
        } finally {
            // The shaders are released whether linking succeeded or not.
            GLES20.glDeleteShader(vertexShader)
            // Deleting attached shaders only flags them, and GL frees them once the linked program
            // is deleted.
            GLES20.glDeleteShader(fragmentShader)
        }
    }

    fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type).apply {
            GLES20.glShaderSource(this, source)
            GLES20.glCompileShader(this)
        }
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == GLES20.GL_FALSE) {
            // Like the link log, the compile log must be read before the shader object is deleted.
            val errorMessage = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw RuntimeException("Failed to create shader: $errorMessage")
        }
        return shader
    }

    /**
     * Direct native-order memory is what GL expects for client vertex arrays, at four bytes per
     * float, so eight floats take 32 bytes. The position is reset after put so GL reads from the
     * first element.
     */
    fun toFloatBuffer(buffer: FloatArray): FloatBuffer = ByteBuffer
        .allocateDirect(/* capacity = */ buffer.size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply { put(buffer); (this as Buffer).position(0) }

    init {
        toFloatBuffer(floatArrayOf(
            -1f, -1f,
            +1f, -1f,
            -1f, +1f,
            +1f, +1f,
        ))

        toFloatBuffer(floatArrayOf(
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
        ))

        toFloatBuffer(floatArrayOf(
            1f, 0f,
            0f, 0f,
            1f, 1f,
            0f, 1f,
        ))

        toFloatBuffer(floatArrayOf(
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f,
        ))

        toFloatBuffer(floatArrayOf(
            1f, 1f,
            0f, 1f,
            1f, 0f,
            0f, 0f,
        ))
    }

}
