package com.nordadex.kmp.image.totext

/**
 * 图像转文本的通用异常错误
 *
 */
class ImageToTextException(message: String) : RuntimeException(message)
