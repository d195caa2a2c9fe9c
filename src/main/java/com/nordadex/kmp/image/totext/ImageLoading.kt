package com.nordadex.kmp.image.totext

/**
 * First event of ImageToText.process, sent before the image is uploaded.
 */
class ImageLoading
