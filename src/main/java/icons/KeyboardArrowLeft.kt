/*
 * Supplies the Filled.KeyboardArrowLeft icon as an extension property on Icons.Filled. The vector
 * is built only when the cache is null, then stored in a file-private variable, so every later
 * read skips the path building and returns that same ImageVector.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

private var keyboardArrowLeft: ImageVector? = null

public val Icons.Filled.KeyboardArrowLeft: ImageVector
    get() {
        if (keyboardArrowLeft != null) {
            return keyboardArrowLeft!!
        }
        // The size and viewport are both 24, so a coordinate such as 15.41 is in dp.
        val builder = ImageVector.Builder("Filled.KeyboardArrowLeft", Dp(24.0f), Dp(24.0f),
                24.0f, 24.0f)
        val pathBuilder = PathBuilder()
        pathBuilder.g(15.41f, 16.59f)
        pathBuilder.e(10.83f, 12.0f)
        pathBuilder.f(4.58f, -4.59f)
        pathBuilder.e(14.0f, 6.0f)
        pathBuilder.f(-6.0f, 6.0f)
        pathBuilder.f(6.0f, 6.0f)
        pathBuilder.f(1.41f, -1.41f)
        pathBuilder.b()
        ImageVector.Builder.c(builder, pathBuilder.a, SolidColor(Color.c))
        keyboardArrowLeft = builder.e()
        return keyboardArrowLeft!!
    }
