package shader

import app.shader.CheckerboardShader
import com.nordadex.pixcontainer.shader.BasicVertexShader
import com.nordadex.pixcontainer.shader.ShaderProgram

/**
 * Draws the checkerboard behind a cut-out in the canvas; shader holds the grid size and the two
 * cell colours.
 */
class CheckerboardProgram : ShaderProgram<BasicVertexShader, CheckerboardShader>(BasicVertexShader(), CheckerboardShader()) {

    val shader: CheckerboardShader
        get() = fragmentShader

    var active = false
}
