package com.nordadex.beautyplusvideo.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ImageView
import com.nordadex.androidx.arch.core.App

/**
 * The app's short toast: [text] on a dark rounded plate, with [drawable] above it when given,
 * placed by [gravity] and moved [yOffset] px along y.
 */
object XToast {

    /** Shows [text] centred on the screen, with the application context. */
    fun show(text: String) = show(App.context, text, Gravity.CENTER, 0, null)

    fun show(context: Context, text: String, gravity: Int, yOffset: Int, drawable: Drawable?) {
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val plate = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            this.gravity = Gravity.CENTER
            setPadding(padding, padding / 2, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(Color.argb(0xCC, 0x0A, 0x0A, 0x0D))
                cornerRadius = 8 * density
            }
        }
        if (drawable != null) {
            plate.addView(ImageView(context).apply { setImageDrawable(drawable) })
        }
        plate.addView(TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            textSize = 14f
            this.gravity = Gravity.CENTER
        })
        val toast = Toast(context.applicationContext)
        @Suppress("DEPRECATION")
        toast.view = plate
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(gravity, 0, yOffset)
        toast.show()
    }
}
