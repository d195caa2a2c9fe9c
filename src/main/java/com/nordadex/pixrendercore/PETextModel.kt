package com.nordadex.pixrendercore

// Model of one text layer; wraps the handle its PETextParams hands out for that layer
class PETextModel(@JvmField val nativeInstance: Long)
