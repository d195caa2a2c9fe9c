package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/** The app's shapes named by the views (missing from the tree); rounded: fully rounded ends, as the 4dp tab indicator dot. */
object Shapes {
    val rounded: Shape = RoundedCornerShape(50)
}
