package com.nordadex.beautyplusvideo.business.rmbg

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import com.nordadex.beautyplusvideo.composable.ToolBarType

/**
 * Takes the button container reference and returns a constrain block that positions one element
 * against it.
 */
internal val ButtonConstraintBlock = { buttonContainer: b_2 ->
    {it: ConstrainScope ->
        it.d.linkTo(it.c.b)
        it.f.linkTo(it.c.d)
        // Overlaps the button container by the video controller's bottom padding
        it.g.linkTo(buttonContainer.c, -ToolBarType.VIDEO_CONTROLLER.bottomPadding)
    }
}
