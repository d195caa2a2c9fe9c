/*
 * Handles the end of a detection parse. It reads the parser's result code and ends the parse. It
 * then turns six bit masks of that code into BodyInfo entries sent to the helper's listener
 * through setClips.
 */
package com.nordadex.beautyplusvideo.garsario

import com.nordadex.beautyplusvideo.garsario.listener.BodyParts
import app.garsario.listeners.BodyInfo
import callbacks.ParseCallback
import arcore.DetectionSession
import com.renvozo.mvar.MTARDetectionParse

class BodyPartsCallback(private val player: DetectionSession, private val helper: GarsaRioHelper) :
    ParseCallback {
    override fun onStart() {
        // do nothing
    }

    override fun onComplete() {
        val parser = player.detectionParse as MTARDetectionParse?
        val code = parser?.parseResults ?: 0
        parser?.endParseDetection()

        // each body part is reported as a bit flag of the parse result
        val head = code and 1
        val slimBody = code and 64
        val legs = code and 128
        val waist = code and 8
        val shoulder = code and 32
        val hip = code and 16

        val list = mutableListOf<BodyInfo>()
        list.add(BodyInfo(BodyParts.HEAD, head))
        list.add(BodyInfo(BodyParts.SLIM_BODY, slimBody))
        list.add(BodyInfo(BodyParts.LEGS, legs))
        list.add(BodyInfo(BodyParts.WAIST, waist))
        list.add(BodyInfo(BodyParts.SHOULDER, shoulder))
        list.add(BodyInfo(BodyParts.HIP, hip))

        helper.listener?.setClips(list)
    }
}
