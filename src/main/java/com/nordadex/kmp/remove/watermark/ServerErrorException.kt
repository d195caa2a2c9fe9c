package com.nordadex.kmp.remove.watermark

/** A refused request or a polling that ran out of attempts (VideoRemoveWatermark's request-and-poll flow). */
class ServerErrorException(message: String) : RuntimeException(message)
