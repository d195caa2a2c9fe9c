/*
 * Gesture phases Begin, MOVE and END, reported to transform listeners and callbacks.
 */
package com.renvozo.library.mtmediakit.widget.constants

enum class GestureAction(action: Int) {
   Begin(1),

   MOVE(2),

   END(3);

}
