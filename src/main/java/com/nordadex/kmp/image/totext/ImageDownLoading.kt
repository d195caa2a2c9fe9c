package com.nordadex.kmp.image.totext

/**
 * Sent by ImageToText once the whole image is uploaded, while the server's answer is awaited.
 */
class ImageDownLoading
