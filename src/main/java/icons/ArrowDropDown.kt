/*
 * Supplies the Filled.ArrowDropDown icon as an extension property on Icons.Filled. The vector is
 * built on first read and cached in a file-private variable, so later reads return that same
 * ImageVector.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

private var arrowDropDown: ImageVector? = null

public val Icons.Filled.ArrowDropDown: ImageVector
    get() {
        if (arrowDropDown != null) {
            return arrowDropDown!!
        }
        // 24 by 24 dp at a 24 by 24 viewport, so one path unit equals one dp.
        val builder = ImageVector.Builder("Filled.ArrowDropDown", Dp(24.0f), Dp(24.0f),
                24.0f, 24.0f)
        val pathBuilder = PathBuilder()
        pathBuilder.g(7.0f, 10.0f)
        pathBuilder.f(5.0f, 5.0f)
        pathBuilder.f(5.0f, -5.0f)
        pathBuilder.b()
        ImageVector.Builder.c(builder, pathBuilder.a, SolidColor(Color.c))
        arrowDropDown = builder.e()
        return arrowDropDown!!
    }
