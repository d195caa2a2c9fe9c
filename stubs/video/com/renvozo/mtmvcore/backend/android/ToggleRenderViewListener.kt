// Stand-in for the render backend's listener type (com.renvozo.mtmvcore.backend.android.ToggleRenderViewListener)
// that the render handler registers; AndroidGraphics is the one the tree registers.
package com.renvozo.mtmvcore.backend.android

interface ToggleRenderViewListener
