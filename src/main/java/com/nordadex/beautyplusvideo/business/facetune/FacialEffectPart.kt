/*
 * Enumerates 28 face-reshaping parts, each carrying a label and icon string resource, an allowed
 * effect range, an analytics name and an integer beautyParam. FacialArea.getEffectParts groups
 * these constants into its five areas by listing them explicitly, in the same order they are
 * declared here, so neither ordinal nor declaration order drives that grouping, and a new constant
 * appears in no area until it is added there too. FacialEffectActionData carries a part together
 * with its area and effect data, and FacialAreaPageItemContent reads nameId and iconFont to draw
 * each item.
 */
package com.nordadex.beautyplusvideo.business.facetune

import androidx.annotation.StringRes
import com.nordadex.beautyplusvideo.R

/**
 * Ranges differ: FACE_SLIM, FACE_WIDTH and FACE_SHORTEN span 0 to 100, so zero is their lower
 * bound, while the other 25 parts span -100 to 100 with zero at the middle; code that clamps or
 * maps a value must read minEffect and maxEffect per part rather than assume one range. nameId is
 * reused across areas, for example copy_size by EYES_SIZE, NOSE_SIZE, BROWS_SIZE and LIPS_SIZE, so
 * the constant, not its label, identifies a part. Each of the 28 beautyParam values is distinct.
 */
enum class FacialEffectPart(
    @StringRes val nameId: Int,
    @StringRes val iconFont: Int,
    val minEffect: Int,
    val maxEffect: Int,
    val analyticsName: String,
    val beautyParam: Int,
) {

    ///############################## 脸部  BEGIN ##############################///
    /**
     * 瘦脸
     */
    FACE_SLIM(R.string.copy_slim, R.string.ic_reshape_face_size, 0, 100, "小脸", 4098),

    /**
     * 面宽
     */
    FACE_WIDTH(R.string.copy_face_width,
        R.string.ic_reshape_face_width,
        0,
        100,
        "窄脸",
        4125),

    /**
     * 短脸
     */
    FACE_SHORTEN(R.string.copy_face_shorten,
        R.string.ic_reshape_face_height,
        0,
        100,
        "短脸",
        4113),

    /**
     * 额头
     */
    FACE_FOREHEAD(R.string.copy_forehead,
        R.string.ic_reshape_face_forehead,
        -100,
        100,
        "额头",
        4114),

    /**
     * 中庭
     */
    FACE_MIDDLE(R.string.copy_middle_face,
        R.string.ic_reshape_face_middle_face,
        -100,
        100,
        "中庭",
        4216),

    /**
     * 下巴
     */
    FACE_CHIN(R.string.copy_chin,
        R.string.ic_reshape_face_chin,
        -100,
        100,
        "下巴",
        4099),
    ///############################## 脸部 END ##############################///

    ///############################## 眼睛 BEGIN ##############################///
    /**
     * 眼睛尺寸
     */
    EYES_SIZE(R.string.copy_size,
        R.string.ic_reshape_eyes_size,
        -100,
        100,
        "眼睛大小",
        4097),

    /**
     * 眼睛位置
     */
    EYES_POSITION(R.string.copy_position,
        R.string.ic_reshape_eyes_position,
        -100,
        100,
        "眼睛上下",
        4214),

    /**
     * 眼睛高度
     */
    EYES_HEIGHT(R.string.copy_height,
        R.string.ic_reshape_eyes_height,
        -100,
        100,
        "眼高",
        4176),

    /**
     * 眼睛长度
     */
    EYES_LENGTH(R.string.copy_length,
        R.string.ic_reshape_eyes_width,
        -100,
        100,
        "眼长",
        4215),


    /**
     * 眼睛间距
     */
    EYES_DISTANCE(R.string.copy_distance,
        R.string.ic_reshape_eyes_distance,
        -100,
        100,
        "眼距",
        4109),


    /**
     * 眼睛倾斜
     */
    EYES_ANGLE(R.string.copy_angle,
        R.string.ic_reshape_eyes_slant,
        -100,
        100,
        "眼睛倾斜",
        4178),

    ///############################## 眼睛 END ##############################///
    ///############################## 鼻子 BEGIN ##############################///
    /**
     * 鼻子尺寸
     */
    NOSE_SIZE(R.string.copy_size,
        R.string.ic_reshape_nose_size,
        -100,
        100,
        "鼻子大小",
        4100),

    /**
     * 鼻翼
     */
    NOSE_WING(R.string.copy_nose_wing,
        R.string.ic_reshape_nose_ala,
        -100,
        100,
        "鼻翼鼻梁",
        4131),

    /**
     * 鼻梁
     */
    NOSE_BRIDGE(R.string.copy_nose_bridg,
        R.string.ic_reshape_nose_bridge,
        -100,
        100,
        "鼻翼鼻梁",
        4158),

    /**
     * 鼻尖
     */
    NOSE_TIP(R.string.copy_nose_tip, R.string.ic_reshape_nose_tip, -100, 100, "鼻尖", 4159),

    /**
     * 提升
     */
    NOSE_ENHANCE(R.string.copy_nose_enhance,
        R.string.ic_reshape_nose_stretch,
        -100,
        100,
        "提升",
        4111),

    /**
     * 山根
     */
    NOSE_ROOT(R.string.copy_nose_root,
        R.string.ic_reshape_nose_root,
        -100,
        100,
        "山根",
        4168),
    ///############################## 鼻子 END ##############################///

    ///############################## 眉毛 BEGIN ##############################///
    /**
     * 上下
     */
    BROWS_HEIGHT(R.string.copy_height,
        R.string.ic_reshape_eyebrow_position,
        -100,
        100,
        "眉毛上下",
        4181),


    /**
     * 粗细
     */
    BROWS_SIZE(R.string.copy_size,
        R.string.ic_reshape_eyebrow_size,
        -100,
        100,
        "眉毛粗细",
        4189),

    /**
     * 间距
     */
    BROWS_DISTANCE(R.string.copy_distance,
        R.string.ic_reshape_eyebrow_distance,
        -100,
        100,
        "眉间距",
        4183),

    /**
     * 倾斜
     */
    BROWS_ANGLE(R.string.copy_angle,
        R.string.ic_reshape_eyebrow_slant,
        -100,
        100,
        "眉毛倾斜",
        4182),

    /**
     * 眉峰
     */
    BROWS_BRIDGE(R.string.copy_brow_ridge,
        R.string.ic_reshape_eyebrow_ridge,
        -100,
        100,
        "眉峰",
        4190),
    ///############################## 眉毛 END ##############################///
    ///############################## 嘴巴 BEGIN ##############################///
    /**
     * 大小
     */
    LIPS_SIZE(R.string.copy_size,
        R.string.ic_reshape_lip_size,
        -100,
        100,
        "嘴巴大小",
        4101),

    /**
     * 上下
     */
    LIPS_POSITION(R.string.copy_position,
        R.string.ic_reshape_lip_position,
        -100,
        100,
        "嘴巴上下",
        4157),

    /**
     * 微笑
     */
    LIPS_SMILE(R.string.copy_smile,
        R.string.ic_reshape_lip_smile,
        -100,
        100,
        "微笑",
        4187),

    /**
     * 丰唇
     */
    LIPS_FULL_LIPS(R.string.copy_full_lips,
        R.string.ic_reshape_lip_augmentation,
        -100,
        100,
        "丰唇",
        4188),

    /**
     * m唇
     */
    LIPS_M_SHAPED(R.string.copy_m_shaped,
        R.string.ic_reshape_lip_m,
        -100,
        100,
        "M唇",
        4173),
    ///############################## 嘴巴 END ##############################///
}
