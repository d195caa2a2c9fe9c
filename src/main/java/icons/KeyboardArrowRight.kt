/*
 * Supplies the Filled.KeyboardArrowRight icon as an extension property on Icons.Filled. The vector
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

private var keyboardArrowRight: ImageVector? = null

public val Icons.Filled.KeyboardArrowRight: ImageVector
    get() {
        if (keyboardArrowRight != null) {
            return keyboardArrowRight!!
        }
        // The size and viewport are both 24, so a coordinate such as 8.59 is in dp.
        val builder = ImageVector.Builder("Filled.KeyboardArrowRight", Dp(24.0f), Dp(24.0f),
                24.0f, 24.0f)
        val pathBuilder = PathBuilder()
        pathBuilder.g(8.59f, 16.59f)
        pathBuilder.e(13.17f, 12.0f)
        pathBuilder.e(8.59f, 7.41f)
        pathBuilder.e(10.0f, 6.0f)
        pathBuilder.f(6.0f, 6.0f)
        pathBuilder.f(-6.0f, 6.0f)
        pathBuilder.f(-1.41f, -1.41f)
        pathBuilder.b()
        ImageVector.Builder.c(builder, pathBuilder.a, SolidColor(Color.c))
        keyboardArrowRight = builder.e()
        return keyboardArrowRight!!
    }
