package com.nordadex.kmp.inpainting

/**
 * 图像修复的通用异常错误
 *
 */
class InpaintingException(message: String) : RuntimeException(message)
