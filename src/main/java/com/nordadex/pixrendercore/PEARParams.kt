/*
 * Exposes an effect parameter set held natively behind the nativeInstance handle. A new instance
 * gets its handle from PixEffectCoreLibrary.paramsCreate, while the Long constructor adopts an
 * existing one. deepCopy wraps the handle returned by paramsCopy. Per-material setters pass an
 * integer type, the Lua setters pass a key name, and config paths go through the generic paramsSet
 * call rather than a dedicated external method.
 */
package com.nordadex.pixrendercore

import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary

/**
 * Each property and method forwards to the native handle from nativeInstance; no values are
 * held in Kotlin fields, so every access crosses JNI.
 */
open class PEARParams : PEBaseParams {

    constructor() {
        nativeInstance = nCreate()
    }

    /**
     * Adopts the handle as is, so two wrappers built on the same Long act on one native parameter
     * set.
     */
    constructor(instance: Long) {
        nativeInstance = instance
    }

    /**
     * clear all argument
     */
    fun clear() {
        // Only the native contents are cleared; nativeInstance is left unchanged, so this instance
        // can be filled again.
        nClear(nativeInstance)
    }

    /**
     * get deep copy
     */
    override fun deepCopy(withKey: Boolean): PEARParams {
        // withKey is passed straight to paramsCopy, and the handle it returns is wrapped in a new
        // PEARParams.
        return PEARParams(nDeepCopy(nativeInstance, withKey))
    }

    var faceId: Int
        set(value) = nSetFaceId(nativeInstance, value)
        get() = nGetFaceId(nativeInstance)

    /**
     * Makes the same call as appendConfig: both store the path under "config" plus the type, so
     * type 3 uses the key config3.
     */
    @Deprecated(message = "use appendConfig")
    fun setConfigPath(type: Int, configPath: String) {
        nSetConfigPathForType(nativeInstance, type, configPath)
    }

    fun removeConfig(type: Int) {
        nRemoveConfig(nativeInstance, type)
    }

    /**
     * partType defaults to -1 and is forwarded unchanged, as it is in setAlpha and setColor.
     */
    fun setLayerNumber(type: Int, layerNumber: Int, partType: Int = -1) {
        nSetLayerNumber(nativeInstance, type, layerNumber, partType)
    }

    /**
     * When omitted, partType and paramsFlag are both forwarded as -1; no range check happens on
     * the Kotlin side.
     */
    fun setAlpha(
        type: Int,
        alpha: Float,
        partType: Int = -1,
        paramsFlag: Int = -1,
        sliderKey: String = ""
    ) {
        nSetAlphaForType(nativeInstance, type, alpha, partType, paramsFlag, sliderKey)
    }

    fun setString(type: Int, str: String) {
        nSetString(nativeInstance, type, str)
    }

    var publicConfigPath: String
        set(value) = nSetPublicConfigPath(nativeInstance, value)
        get() = nGetPublicConfigPath(nativeInstance)

    fun setColor(type: Int, color: Int, partType: Int = -1, paramsFlag: Int = -1) {
        nSetColor(nativeInstance, type, color, partType, paramsFlag)
    }

    fun postMessage(key: String, value: String) {
        nPostMessage(nativeInstance, key, value)
    }

    var chooseBodyInOneBoxPower: Float
        get() = nGetChooseBodyInOneBoxPower(nativeInstance)
        set(value) = nSetChooseBodyInOneBoxPower(nativeInstance, value)

    var sliderMappingType: Int
        get() = nGetSliderMappingType(nativeInstance)
        set(value) = nSetSliderMappingType(nativeInstance, value)

    var optionMakeupAdvanced: Boolean
        get() = nGetOptionMakeupAdvanced(nativeInstance)
        set(value) = nSetOptionMakeupAdvanced(nativeInstance, value)


    /**
     * The Lua setters below address values by key name rather than by type, and each forwards its
     * arguments in order to native code.
     */
    fun setLuaPosition(keyName: String, x: Float, y: Float) {
        nSetLuaPosition(nativeInstance, keyName, x, y)
    }

    fun setLuaSliderValue(keyName: String, value: Float) {
        nSetLuaSliderValue(nativeInstance, keyName, value)
    }

    fun setLuaStringValue(keyName: String, value: String) {
        nSetLuaStringValue(nativeInstance, keyName, value)
    }

    fun setLuaSwitchValue(keyName: String, value: Boolean) {
        nSetLuaSwitchValue(nativeInstance, keyName, value)
    }

    fun setLuaColorInfo(keyName: String, r: Float, g: Float, b: Float) {
        nSetLuaColorInfo(nativeInstance, keyName, r, g, b)
    }

    fun setLuaColorHsvInfo(keyName: String, h: Float, s: Float, v: Float) {
        nSetLuaColorHsvInfo(nativeInstance, keyName, h, s, v)
    }

    fun setLuaColorOpacity(keyName: String, value: Float) {
        nSetLuaColorOpacity(nativeInstance, keyName, value)
    }

    fun setLuaColorAlpha(keyName: String, value: Float) {
        nSetLuaColorAlpha(nativeInstance, keyName, value)
    }

    fun appendConfig(type: Int, configPath: String) {
        nSetConfigPathForType(nativeInstance, type, configPath)
    }

    /**
     * Creation, copying and config paths call PixEffectCoreLibrary, while the other n-methods are
     * external JNI methods of this class.
     */
    private fun nCreate(): Long = PixEffectCoreLibrary.paramsCreate()

    private external fun nClear(arParams: Long)

    private fun nDeepCopy(arParams: Long, withKey: Boolean): Long = PixEffectCoreLibrary.paramsCopy(arParams, withKey)

    private external fun nSetFaceId(arParams: Long, faceIndex: Int)

    private external fun nRemoveConfig(arParams: Long, materialIndex: Int)

    private external fun nSetLayerNumber(
        arParams: Long,
        materialIndex: Int,
        layerNumber: Int,
        partType: Int
    )

    private external fun nSetAlphaForType(
        arParams: Long,
        materialIndex: Int,
        alpha: Float,
        partType: Int,
        paramsFlag: Int,
        key: String
    )

    private external fun nSetString(arParams: Long, materialIndex: Int, configPath: String)

    private external fun nSetPublicConfigPath(arParams: Long, publicConfigPath: String)

    /**
     * The key is built from the type by a string template, so different types never share a key.
     */
    private fun nSetConfigPathForType(
        arParams: Long,
        type: Int,
        path: String
    ) = PixEffectCoreLibrary.paramsSet(arParams, "config$type", path)

    private external fun nSetColor(
        arParams: Long,
        type: Int,
        color: Int,
        partType: Int = -1,
        paramsFlag: Int = -1
    )

    private external fun nPostMessage(arParams: Long, key: String, value: String)

    private external fun nSetChooseBodyInOneBoxPower(arParams: Long, power: Float)

    private external fun nGetChooseBodyInOneBoxPower(arParams: Long): Float

    private external fun nSetSliderMappingType(arParams: Long, mappingType: Int)

    private external fun nGetSliderMappingType(arParams: Long): Int

    private external fun nSetOptionMakeupAdvanced(arParams: Long, value: Boolean)

    private external fun nGetOptionMakeupAdvanced(arParams: Long): Boolean

    private external fun nGetFaceId(arParams: Long): Int

    private external fun nGetPublicConfigPath(arParams: Long): String

    private external fun nSetLuaPosition(arParams: Long, keyName: String, x: Float, y: Float)

    private external fun nSetLuaSliderValue(arParams: Long, keyName: String, value: Float)

    private external fun nSetLuaStringValue(arParams: Long, keyName: String, value: String)

    private external fun nSetLuaSwitchValue(arParams: Long, keyName: String, value: Boolean)

    private external fun nSetLuaColorInfo(
        arParams: Long,
        keyName: String,
        r: Float,
        g: Float,
        b: Float
    )

    private external fun nSetLuaColorHsvInfo(
        arParams: Long,
        keyName: String,
        h: Float,
        s: Float,
        v: Float
    )

    private external fun nSetLuaColorOpacity(arParams: Long, keyName: String, value: Float)

    private external fun nSetLuaColorAlpha(arParams: Long, keyName: String, value: Float)

}
