/*
 * Holds one ImageVector in a static field shared by the whole process.
 */
package icons;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class VectorIconHolderC {
    public static ImageVector vector;
}
