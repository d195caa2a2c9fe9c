/*
 * Holds a magnifier track's settings on top of the bubble geometry: shape and mask type, path
 * size, border, shadow, skew mode and media placement. setBubblePositionByTrack reads center,
 * rotation, scale and media position from a live track and normalizes them by the canvas size.
 * setMTMagnifierPathParameter copies shape data from a path parameter and style data from the
 * track. setMattePath sets up matte mode and forces magnifierType to 0. setMatteRealSize stores a
 * real path size that is kept apart from the path size.
 */
package com.renvozo.library.mtmediakit.ar.model

import android.graphics.Color
import com.renvozo.media.mtmvcore.MTITrack
import com.renvozo.mvar.MTMagnifierPathParameter
import com.renvozo.mvar.MTTrkMagnifierTrack
import app.config.SaveConfig

class MTTrkMagnifierModel : MTARBubbleModel<MTITrack.MTBaseKeyframeInfo>() {
    // 特效配置文件路径
    var arConfigPath: String? = null

    // 放大镜参数
    var magnifierType: Int = -1 // 放大镜类型
    var maskType: Int = -1 // 遮罩类型
    var radioDegree: Float = 0f // 放大镜块倾斜度/挖空面积比例/花瓣半径比例,取决于类型
    /**
     * Exposed to Java as getPathWidth/setPathWidth, separate from the bubble model's own width
     * accessors; getPathHeight/setPathHeight work the same way for height below.
     */
    @get:JvmName("getPathWidth") @set:JvmName("setPathWidth") var width: Float = 0f // 放大镜模式路径宽度
    @get:JvmName("getPathHeight") @set:JvmName("setPathHeight") var height: Float = 0f // 放大镜模式路径高度
    var realWidth: Float = 0f // 放大镜模式真实路径宽度
    var realHeight: Float = 0f // 放大镜模式真实路径高度
    var rate: Float = 0f // 长度与宽度的比例
    var flowerPetalCount: Int = 0 // 花瓣朵数

    var enableBorder: Boolean = false // 是否启用边框
    /**
     * "#00000000" parses to 0, fully transparent, so the border has no visible color until one is
     * set.
     */
    var borderColor: Int = Color.parseColor("#00000000") // 边框颜色
    var borderWidth: Float = 0f // 边框宽度

    var enableShadow: Boolean = false // 是否启用阴影
    var shadowColor: Int = Color.parseColor("#00000000") // 阴影颜色
    var shadowOffsetX: Float = 0f // 阴影偏移量 X
    var shadowOffsetY: Float = 0f // 阴影偏移量 Y
    var shadowBlurRadius: Float = 0f // 阴影模糊半径

    var enableSkewingMode: Boolean = false //自由畸变模式

    var mediaPositionX = 0f
    var mediaPositionY = 0f
    var mediaScaleX = 0f
    var mediaScaleY = 0f
    var mediaScaleZ = 0f
    var mediaCutZOrder = 0
    var trackingDefaultSizeWidth = 0f
    var trackingDefaultSizeHeight = 0f

    /**
     * Unlike the mosaic model, Y is not flipped and mtmvInfo must be non-null. Example: a centerY
     * of 300 on a height of 1000 gives 0.3. Media scale and z-order are not touched here.
     */
    override fun setBubblePositionByTrack(mtmvInfo: SaveConfig, tTrack: MTITrack) {
        val mtVideoFrameTrack = tTrack as MTTrkMagnifierTrack
        super.setCenterX(mtVideoFrameTrack.centerX / mtmvInfo.width)
        super.setCenterY(mtVideoFrameTrack.centerY / mtmvInfo.height)
        super.setRotateAngle(mtVideoFrameTrack.rotateAngle)
        super.setScaleX(mtVideoFrameTrack.scaleX)
        super.setScaleY(mtVideoFrameTrack.scaleY)
        mediaPositionX = mtVideoFrameTrack.mediaPositionX / mtmvInfo.width
        mediaPositionY = mtVideoFrameTrack.mediaPositionY / mtmvInfo.height
    }

    /**
     * 配置自由路径放大镜参数
     *
     * @param param 放大镜路径参数
     */
    fun setMTMagnifierPathParameter(
        arConfigPath: String,
        param: MTMagnifierPathParameter,
        track: MTTrkMagnifierTrack
    ) {
        // maskType changes only when param.type is 0 and mType is one of -1, 0, 1, 3, 4, 8 or 9.
        // Any other mType, such as 2, keeps the previous maskType.
        if (param.type == 0) {
            maskType = when (param.mType) {
                -1 -> -1
                0 -> 0
                1 -> 1
                3 -> 3
                4 -> 4
                8 -> 8
                9 -> 9
                else -> maskType
            }
        }
        // magnifierType takes mType whatever param.type is.
        magnifierType = param.mType
        radioDegree = param.getCircular()
        flowerPetalCount = param.mPointCount
        // These write the path size, not the bubble's width and height.
        width = param.mPathWidth
        height = param.mPathHeight
        // Border, shadow and skew settings come from the track, not from param.
        enableBorder = track.enableBorder
        borderColor = track.borderColor
        borderWidth = track.borderWidth
        enableShadow = track.enableShadow
        shadowColor = track.shadowColor
        shadowOffsetX = track.shadowOffsetX
        shadowOffsetY = track.shadowOffsetY
        shadowBlurRadius = track.shadowBlurRadius
        enableSkewingMode = track.enableSkewingMode
    }

    /**
     * 配置素材混合路径放大镜参数
     * @param maskType Int 遮罩类型
     * @param radioDegree Float    放大镜块倾斜度/挖空面积比例,取决于类型
     * @param width Float
     * @param height Float
     * @param scaleX Float
     * @param scaleY Float
     */
    fun setMattePath(
        maskType: Int,
        width: Float,
        height: Float,
        scaleX: Float,
        scaleY: Float,
        rate: Float,
        radioDegree: Float
    ) {
        // Matte mode always sets magnifierType to 0. scaleX and scaleY go to the bubble scale, and
        // realWidth and realHeight stay unchanged.
        magnifierType = 0
        this.maskType = maskType
        this.width = width
        this.height = height
        super.setScaleX(scaleX)
        super.setScaleY(scaleY)
        this.rate = rate
        this.radioDegree = radioDegree
    }

    /**
     * Only the real size is set; the path width and height from setMattePath are kept.
     */
    fun setMatteRealSize(width: Float, height: Float) {
        this.realWidth = width
        this.realHeight = height
    }

}
