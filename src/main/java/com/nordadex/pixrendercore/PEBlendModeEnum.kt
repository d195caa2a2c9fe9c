package com.nordadex.pixrendercore

/**
 * Ids run 0 to 8 in declaration order, so id equals ordinal.
 */
enum class PEBlendModeEnum(val id: Int) {
    BlendMode_Norzmal(0),
    BlendMode_Multiply(1), //正片叠底
    BlendMode_ColorDeep(2), //颜色加深
    BlendMode_Overlay(3), //叠加
    BlendMode_SoftLight(4), //柔光
    BlendMode_HardLight(5), // 强光
    BlendMode_Different(6), //差值
    BlendMode_Screen(7), //滤色
    BlendMode_Divide(8), //分割
}
