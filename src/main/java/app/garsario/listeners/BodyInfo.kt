package app.garsario.listeners

import com.nordadex.beautyplusvideo.garsario.listener.BodyParts

/**
 * Description : body info
 *
 */
data class BodyInfo(val body: BodyParts, val judgeId: Int)
