package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nordadex.beautyplusvideo.R

/**
 * Written from its caller (VideoRemoveWatermarkStateHolder.removeWatermark), missing from the first
 * commit: started when no free watermark removal is left; it tells so and closes.
 */
class RmWatermarkDialogActivity : Activity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, RmWatermarkDialogActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setMessage(R.string.copy_remove_watermark_no_free_use)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { finish() }
            .show()
    }
}
