package com.nordadex.pixrendercore

/**
 * The ids step by 1000, from 1000 up to 13000. MakeupType_Other is 70000, far above the rest, so
 * it never collides with them.
 */
enum class PEMakeupTypeEnum(val id: Int) {
    //眉毛
    MakeupType_EyeBrow(1 * 1000),

    //眼影
    MakeupType_EyeShadow(2 * 1000),

    //睫毛
    MakeupType_Eyelash(3 * 1000),

    //眼睑
    MakeupType_Eyelid(4 * 1000),

    //眼线
    MakeupType_EyeLiner(5 * 1000),

    //瞳孔
    MakeupType_EyePupil(6 * 1000),

    //唇膏
    MakeupType_LipStick(7 * 1000),

    //腮红
    MakeupType_Rouge(8 * 1000),

    //粉底
    MakeupType_Foundation(9 * 1000),

    //鼻影 (contour)
    MakeupType_Contour(10 * 1000),

    //头发
    MakeupType_Hair(11 * 1000),

    //面膜
    MakeupType_FaceMask(12 * 1000),

    //卧蚕
    MakeupType_Aegyosal(13 * 1000),

    // 其他
    MakeupType_Other(7 * 10000);

}
