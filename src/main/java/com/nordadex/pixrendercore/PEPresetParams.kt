/*
 * Builds a group of effect parameter objects from a JSON preset, then feeds later user inputs into
 * them. parse reads the preset text from disk or from app assets and checks its version. For each
 * params entry it creates an instance by reflection, applies its properties and named function
 * calls, registers it by id in paramsMap, and adds top-level entries to the inherited paramsArray.
 * The preset's slider, string, switch, image and position maps tie an input key to params ids and
 * to property or function lists. The public setters re-apply those lists with the input value put
 * into {{type/expression}} templates, which native code evaluates. configPath, isLowDevice and
 * arPublicConfigPath must be set before parse, and the setters act only on params created by the
 * last parse.
 */
package com.nordadex.pixrendercore

import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.compose.foundation.gestures.ApplicationHolder
import com.nordadex.baseutils.Debug
import com.nordadex.pixrendercore.utils.GsonUtils
import model.ExpressionParts
import model.FunctionJsonModel
import model.ParamsJsonModel
import model.PresetJsonModel
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.LinkedList
import kotlin.reflect.KMutableProperty

/**
 * A PEGroupParams whose children come from a preset file rather than from code; the inherited
 * paramsArray holds only the top-level params, while nested ones are reachable through paramsMap
 * by id.
 */
@Keep
class  PEPresetParams : PEGroupParams() {
    companion object {
        const val TAG = "PEPresetParams"
        /**
         * Template markers: a value such as "{{f/value / 2}}" holds a type letter, a slash and an
         * expression between these markers, with optional literal text before and after.
         */
        const val SliderValuePreFix = "{{"
        /**
         * Replaced by the current faceId before any template parsing, so it never counts as an
         * expression marker itself.
         */
        const val SliderValueFaceIdPlaceHolder = "{{faceId}}"
        const val SliderValuePostFix = "}}"
        /**
         * Prepended to ParamsJsonModel.className before Class.forName, so presets name classes
         * relative to this package.
         */
        const val PackagePrefix = "com.nordadex.pixrendercore."

        /**
         * Paths that start with this prefix are used as absolute paths after it is stripped; all
         * other paths are joined to materialDirPath by generateFullPath.
         */
        const val AbsolutePathPrefix="file://"

        // key of functions
        const val FunctionNameNeedDetect = "setNeedDetectResult"
        /**
         * These names are matched against FunctionJsonModel.name in the three dispatchers below; a
         * name that the receiving dispatcher does not handle is logged and skipped.
         */
        const val FunctionNameSetPackage = "setPackage"
        const val FunctionNameAppendMakeup = "appendMakeup"
        const val FunctionNameSetMakeupAlpha = "setMakeupAlpha"
        const val FunctionNameSetInputMaskImage = "setInputMaskImage"
        const val FunctionNameAddParams= "addParams"
        const val FunctionNameSetMaskParams= "setMaskParams"
        const val FunctionNameSetMaskOutputIsReverse = "setMaskOutputIsReverse"
        const val FunctionNameSetMaskOutputBlurRadius = "setMaskOutputBlurRadius"
        const val FunctionNameSetLuaStringValue = "setLuaStringValue"
        const val FunctionNameSetLuaSliderValue = "setLuaSliderValue"
        const val FunctionNameSetUniformFloat = "setUniformFloat"
        const val FunctionNameSetLuaPosition = "setLuaPosition"
        const val FunctionNameSetImagePathOfRatio = "setImagePathOfRatio"
        /**
         * Handled only by paramsFunctionSetImage, because it needs a Bitmap that only setImage
         * supplies.
         */
        const val FunctionNameSetMaxEffectParams = "setMaxEffectImage"
        const val FunctionNameSetLayerNumber = "setLayerNumber"
        const val FunctionNameSetString = "setString"
        const val FunctionNameSetUniformFloatArray = "setUniformFloatArray"
        const val FunctionNameSetSingleResourcePath = "setSingleResourcePath"
        const val FunctionNameSetLuaSwitchValue = "setLuaSwitchValue"
        const val FunctionNameSetLuaColorAlpha = "setLuaColorAlpha"
        const val FunctionNameSetConfigPath = "setConfigPath"
        const val FunctionNameSetAlpha = "setAlpha"
        const val FunctionNameSetLuaColorOpacity = "setLuaColorOpacity"
        const val FunctionNamePostMessage = "postMessage"
        const val FunctionNameSetLuaColorInfo = "setLuaColorInfo"
        const val FunctionNameSetLuaColorHsvInfo = "setLuaColorHsvInfo"


        // key of functionParams
        const val FunctionParamsNameType = "type"
        /**
         * Keys read from a function's args map; some branches use the same key text as inline
         * literals instead of these constants.
         */
        const val FunctionParamsNameName = "name"
        const val FunctionParamsNameP = "p"
        const val FunctionParamsNameValue = "value"
        const val FunctionParamsNameMakeupType = "makeupType"
        const val FunctionParamsNameIndex = "index"
        const val FunctionParamsNameChannelMode = "channelMode"
        const val FunctionParamsNameKey = "key"
        const val FunctionParamsNameX = "x"
        const val FunctionParamsNameY = "y"
        const val FunctionParamsNameStauration = "s"
        const val FunctionParamsNameRed = "red"
        const val FunctionParamsNameGreen = "green"
        const val FunctionParamsNameBlue = "blue"
        const val FunctionParamsNameHue = "h"
        const val FunctionParamsNameCValue = "v"
        const val FunctionParamsNameUniformType = "uniformType"
        const val FunctionParamsNameIsNeed = "isNeed"
        const val FunctionParamsNameLayerNumber = "layerNumber"
        const val FunctionParamsNameId = "id"
        const val FunctionParamsNameAlpha = "alpha"
        const val FunctionParamsNamePartType = "partType"
        const val FunctionParamsNameParamsFlag = "paramsFlag"
        const val FunctionParamsNameSliderKey = "sliderKey"
        const val FunctionParamsNamePath= "path"
        const val FunctionParamsNameImage= "image"

        // key of properties
        const val PropertyNameTemplateConfigPath = "templateConfigPath"
        const val PropertyNameImagePath = "imagePath"
        const val PropertyNameFontPath = "fontPath"
        const val PropertyNameConfigPath = "configPath"

        //other
        const val ReplaceValueVarName = "value"
        /**
         * Highest preset format accepted, compared part by part in checkVersion.
         */
        private val PresetVersion = arrayOf(1,0,0)
    }
    /**
     * Kept after parse so the setters can look up their key maps; while it is null every setter
     * does nothing.
     */
    private var presetJsonModel: PresetJsonModel? = null


    /**
     * Setting the path also derives materialDirPath from its parent directory plus "/", e.g.
     * "/a/b/preset.json" gives "/a/b/"; a path with no parent gives an empty base.
     */
    var configPath:String = ""
        set(value){
            field = value
            materialDirPath = File(field).parent?.plus("/") ?: ""
        }

    /**
     * Copied into publicConfigPath of every PEARParams that parseParams creates, so it must be set
     * before parse.
     */
    var arPublicConfigPath: String = ""

    /**
     * Besides feeding the {{faceId}} placeholder, the setter pushes the id into every
     * PERtEffectParams and PEARParams in paramsMap, and into those children of a
     * PEMixProgressParams' max-effect group.
     */
    var faceId: Int = -1
        set(value) {
            field = value
            paramsMap.forEach {
                (it.value as? PERtEffectParams)?.faceId = value
                (it.value as? PEARParams)?.faceId = value
                // Entries that are not PEMixProgressParams stop here, after their own faceId has
                // been updated above.
                val mixProgressParams = (it.value as? PEMixProgressParams) ?: return@forEach
                val groupParams = (mixProgressParams.maxEffectParams as? PEGroupParams)
                groupParams?.paramsArray?.forEach {
                    (it as? PERtEffectParams)?.faceId = value
                    (it as? PEARParams)?.faceId = value
                }
                //重设一遍，以生效
                mixProgressParams.needUpdateMaxEffect = true
            }
        }
    /**
     * On a low device the enabledLow flag and the propertiesLow and functionsLow lists also apply,
     * after the default and high ones, so low values win; it must be set before parse.
     */
    var isLowDevice: Boolean = false
    /**
     * Keyed by the preset params id, and it also holds nested params created for setMaskParams and
     * addParams, so the input maps can target them; a repeated id keeps only the last instance.
     */
    private val paramsMap = HashMap<Int, PEBaseParams>(8)
    /**
     * Collects the ids handed to parseParams in parse order; parse clears it first.
     */
    private val paramsIdArray = LinkedList<Int>()
    /**
     * Base directory used to resolve relative resource paths; written only by the configPath
     * setter.
     */
    private var materialDirPath: String= ""


    /**
     * Native evaluators that receive the expression text, the variable name and its value;
     * expressionStrToFloat treats a NaN result as failure.
     */
    private external fun nCalculateFloatExpression(expression: String, varName: String, value: Float):  Float
    private external fun nCalculateBoolExpression(expression: String, varName: String, value: Float):  Boolean

    /**
     * Reads the file from app assets through ApplicationHolder.application when isAssets is true,
     * otherwise from the file system. Lines are joined without separators because readLine strips
     * line ends. On IOException the stack trace is printed and whatever text was read so far is
     * returned.
     */
    private fun readTextFile(filePath: String, isAssets:Boolean): String? {
        val buffer = StringBuffer()
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            inputStream = if (isAssets) {
                ApplicationHolder.application.assets.open(filePath)
            } else {
                FileInputStream(File(filePath))
            }
            inputStreamReader = InputStreamReader(inputStream, Charset.defaultCharset())
            reader = BufferedReader(inputStreamReader)
            var str: String? = ""
            while ((reader.readLine().also { str = it }) != null) {
                buffer.append(str!!)
            }
            reader.close()
        } catch (e: IOException) {
            //log exception
            e.printStackTrace()
        } finally {
            //close the stream
            try {
                reader?.close()
                inputStreamReader?.close()
                inputStream?.close()
            } catch (e: IOException) {
                /* ignore */
            }
        }
        return buffer.toString()
    }

    /**
     * Only the first "{{" and the first "}}" are used, so a string carries one expression.
     * Example: "setMakeup: {{f/value / 2}} aa" gives prefix "setMakeup: ", inner text "f/value /
     * 2", type Float, expression "value / 2" and suffix " aa".
     */
    private fun parseExpressValueString(str: String): ExpressionParts? {
        val content = str.replace(SliderValueFaceIdPlaceHolder,faceId.toString())
        var first = content.indexOf(SliderValuePreFix)
        val last = content.indexOf(SliderValuePostFix)

        // Rejects strings with a marker missing, or with "}}" before "{{".
        if(first < 0 || last < 0 || first >= last){
            Debug.error("$str 解析失败，未找到表达式。")
            return null
        }

        val prefix = content.substring(0,first)
        // last + 2 skips the two closing characters of "}}".
        val saffix = content.substring(last+2)
        first += 2

        val s = content.substring(first,last)

        // Splits at the first slash only, so division inside the expression stays intact, as in
        // "f/value / 2". A missing slash or a slash in first position gives null.
        val divider = s.indexOf("/")
        var templateType : Class<*>? = null
        if(divider <= 0){
            return null
        }
        else{
            // An unknown type letter leaves templateType null but still yields the parts.
            when(s.substring(0,divider).trim()){
                "b" -> {
                    templateType = Boolean::class.java
                }
                "f" -> {
                    templateType = Float::class.java
                }
                "i" -> {
                    templateType = Int::class.java
                }
                "s" -> {
                    templateType = String::class.java
                }
            }
        }
        return ExpressionParts(content, s.substring(divider + 1), prefix, saffix, templateType)
    }

    /**
     * Without transformation the raw string must be a plain number, or toFloat throws, and the
     * callers catch and log that. With transformation the prefix and suffix are ignored and only
     * the expression is evaluated. Example: "{{f/value / 2}}" with replaceValue 80 sends "value /
     * 2", "value" and 80 to the evaluator. A string that does not parse, or a NaN result, yields
     * defaultValue.
     */
    private fun expressionStrToFloat(expressionStr: String, replaceValue: Float, needTransform: Boolean, defaultValue: Float = 0f): Float{
        if(!needTransform){
            return expressionStr.toFloat()
        }
        val expressParts = parseExpressValueString(expressionStr)
        if(expressParts != null){
            val result = nCalculateFloatExpression(expressParts.expression, ReplaceValueVarName, replaceValue)
            if(!result.isNaN()){
                return result
            }
        }
        return defaultValue
    }

    /**
     * Without transformation only text equal to "true", ignoring case, gives true. With
     * transformation a string that does not parse gives false, and otherwise the native result is
     * returned as is.
     */
    private fun expressionStrToBoolean(expressionStr: String, replaceValue: Float, needTransform: Boolean): Boolean{
        if(!needTransform){
            return expressionStr.toBoolean()
        }
        val expressParts = parseExpressValueString(expressionStr)?: return false
        return nCalculateBoolExpression(expressParts.expression, ReplaceValueVarName, replaceValue)
    }

    /**
     * Rebuilds the surrounding text around the evaluated part. A Float is evaluated and formatted
     * with Float.toString, so 80 with "{{f/value / 2}}" inside "setMakeup: ... aa" becomes
     * "setMakeup: " + result + " aa". A String replaceValue is inserted as is and the expression
     * is ignored. Any other type inserts nothing.
     */
    private fun expressionStrToString(expressionStr: String, replaceValue: Any?, needTransform: Boolean): String{
        if(!needTransform){
            return expressionStr
        }
        val expressParts = parseExpressValueString(expressionStr) ?: return ""
        val entryValue = when(replaceValue){
                is Float ->{
                    nCalculateFloatExpression(expressParts.expression, ReplaceValueVarName, replaceValue).toString()
                }
                is String -> {
                    replaceValue
                }
                else -> {
                    ""
                }
        }
        return expressParts.prefix + entryValue+ expressParts.suffix
    }


    /**
     * Sets each named property by Kotlin reflection, choosing the conversion by the property's
     * declared type; properties of other types are ignored. Each property is wrapped in its own
     * try, so one bad value is logged and the rest are still applied. For Int, Float and Boolean,
     * a non-Float replaceValue is replaced by 0f.
     */
    private fun paramsSetProperty(params:PEBaseParams,property: Map<String, String>?, needReplaceValue:Boolean = false,replaceValue: Any? = 0f) {
        property?.forEach {
            val propertyName = it.key
            val propertyValue = it.value

            // The lookup also sees member functions; if a function with that name comes first, the
            // cast below fails and the entry is skipped without a log.
            val property = params::class.members.firstOrNull { property -> property.name == propertyName }
            if(property == null){
                Debug.error("${params::class.java.simpleName}中找不到对应的属性：$propertyName")
                return@forEach
            }
            val mutableProperty= property as? KMutableProperty<*> ?: return@forEach
            try {
                when(mutableProperty.returnType.classifier){
                    String::class ->{
                        var v = expressionStrToString(propertyValue, replaceValue, needReplaceValue)
                        // Path properties are resolved after substitution, so a template may build
                        // a relative path that is then joined to materialDirPath.
                        if(property.name == PropertyNameConfigPath || property.name == PropertyNameImagePath || property.name== PropertyNameTemplateConfigPath || property.name== PropertyNameFontPath){
                            v = generateFullPath(v)
                        }
                        mutableProperty.setter.call(params, v)
                    }
                    Int::class ->{
                        // The Float result is truncated toward zero by toInt, e.g. 2.7 becomes 2.
                        var v = expressionStrToFloat(propertyValue,replaceValue as? Float ?: 0f,needReplaceValue).toInt()

                        mutableProperty.setter.call(params, v)
                    }
                    Float::class ->{
                        var v = expressionStrToFloat(propertyValue,replaceValue as? Float ?: 0f,needReplaceValue)
                        mutableProperty.setter.call(params, v)
                    }
                    Long::class ->{
                        // Long values are always parsed literally, with no template support even
                        // during slider updates.
                        mutableProperty.setter.call(params, propertyValue.toLong())
                    }
                    Boolean::class ->{
                        val v = expressionStrToBoolean(propertyValue,replaceValue as? Float ?: 0f,needReplaceValue)
                        mutableProperty.setter.call(params, v)
                    }
                }
            } catch (e: Exception) {
                Debug.error("${params::class.java.simpleName}参数设置错误：${propertyName}")
                Debug.warn(e)
            }
        }
    }

    /**
     * Dispatches each named function to a typed setter. Every branch casts params with as? and
     * silently skips params of the wrong type. Required args are read with !! and casts, so
     * missing or mistyped args throw. That exception is caught per function, logged, and the
     * remaining functions still run. Values that pass through expressionStrToFloat or
     * expressionStrToString accept either literals or templates.
     */
    private fun paramsFunctionSetValue(params:PEBaseParams,functionJsonModels: List<FunctionJsonModel>?, needReplaceSlideValue:Boolean = false,replaceValue: Any? = 0f) {
        functionJsonModels ?: return
        functionJsonModels.forEach{functionJsonModel ->
            try {
                when(functionJsonModel.name){
                    FunctionNameSetPackage ->{
                        (params as? PEMakeupParams)?.setPackage(materialDirPath + functionJsonModel.args!!["configPath"])
                    }
                    FunctionNameSetMaskParams ->{
                        val cutOutParams = params as? PECutoutParams ?: return@forEach
                        val p = functionJsonModel.args!!["p"] as? Map<*, *> ?: return@forEach
                        // The nested args map is serialized back to JSON and read as a
                        // ParamsJsonModel, then built through parseParams. The nested params is
                        // therefore registered in paramsMap and obeys the enabled flags; if
                        // disabled or failed, maskParams is left unchanged.
                        parseParams(GsonUtils.fromJson2(GsonUtils.getGson().toJson(p), ParamsJsonModel::class.java))?.let {
                            cutOutParams.maskParams = it
                        }
                    }
                    FunctionNameNeedDetect -> {
                        // The number indexes PEDRTypeEnum.values(); an out-of-range index throws
                        // and is caught below.
                        val type = functionJsonModel.args!!["type"] as Number
                        val isNeed = functionJsonModel.args!!["isNeed"] as Boolean
                        params.setNeedDetectResult(PEDRTypeEnum.values()[type.toInt()], isNeed)
                    }
                    // A PEMixProgressParams gets the nested params appended to its max-effect
                    // group. Any maxEffectParams that is not a PEGroupParams is replaced by a new
                    // empty group first, and the group's effect is updated. A PEFrameParams gets
                    // it appended to paramsArray, and the list is then assigned back through the
                    // property.
                    FunctionNameAddParams ->{
                        val mixProgresssParam = (params as? PEMixProgressParams)
                        if(mixProgresssParam!= null){
                            val p = functionJsonModel.args!!["p"] as? Map<*, *>
                            if(p != null){
                                val modrParas = parseParams(GsonUtils.fromJson2(GsonUtils.getGson().toJson(p), ParamsJsonModel::class.java))

                                if(modrParas!= null){
                                    if(mixProgresssParam.maxEffectParams as? PEGroupParams != null){

                                    }
                                    else{
                                        mixProgresssParam.maxEffectParams = PEGroupParams()
                                    }

                                    (mixProgresssParam.maxEffectParams as? PEGroupParams)?.let { groupParams ->
                                        groupParams.paramsArray.add(modrParas)
                                        groupParams.updateEffect()
                                    }
                                }
                            }
                        }

                        val frameParams = (params as? PEFrameParams)
                        if(frameParams!= null){
                            val p = functionJsonModel.args!!["p"] as? Map<*, *> ?: return@forEach

                           parseParams(GsonUtils.fromJson2(GsonUtils.getGson().toJson(p), ParamsJsonModel::class.java))?.let {params->
                               val temp = frameParams.paramsArray
                               temp.add(params)

                               frameParams.paramsArray = temp
                           }
                        }
                    }
                    FunctionNameSetMakeupAlpha ->{
                        val makeupParams = params as? PEMakeupParams ?: return@forEach
                        val makeupType = functionJsonModel.args!!["makeupType"] as Number
                        // The alpha arg is converted to text so that a numeric literal and a
                        // template string both go through expressionStrToFloat.
                        val alpha = functionJsonModel.args!!["alpha"]!!.toString()
                        makeupParams.setMakeupAlpha(makeupType.toInt(), expressionStrToFloat(alpha, replaceValue as? Float ?: 0f,needReplaceSlideValue))
                    }
                    FunctionNameAppendMakeup ->{
                        val makeupParams = params as? PEMakeupParams ?: return@forEach
                        val makeupType = functionJsonModel.args!!["makeupType"] as Number
                        val configPath = functionJsonModel.args!!["configPath"].toString()
                        makeupParams.appendMakeup(makeupType.toInt(), generateFullPath(configPath))
                    }
                    FunctionNameSetConfigPath ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val type = functionJsonModel.args!!["type"] as Number
                        val configPath = functionJsonModel.args!!["configPath"]
                        arParams.setConfigPath(type.toInt(), materialDirPath + configPath)
                    }
                    FunctionNameSetAlpha ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val type = functionJsonModel.args!!["type"] as Number
                        val alpha = functionJsonModel.args!!["alpha"].toString()
                        // Optional args fall back to -1 for partType and paramsFlag and to an
                        // empty sliderKey.
                        val partType =functionJsonModel.args!![FunctionParamsNamePartType] as? Number ?: -1
                        val paramsFlag = functionJsonModel.args!![FunctionParamsNameParamsFlag] as? Number ?: -1
                        val sliderKey = functionJsonModel.args!![FunctionParamsNameSliderKey] as? String ?: ""
                        arParams.setAlpha(type.toInt(), expressionStrToFloat(alpha, replaceValue as? Float ?: 0f, needReplaceSlideValue),partType.toInt(), paramsFlag.toInt(),sliderKey )
                    }
                    FunctionNameSetMaskOutputIsReverse ->{
                        // Compared with == true, so a missing or non-boolean value turns reversal
                        // off.
                        params.maskOutput.setReverse(functionJsonModel.args!!["value"] == true)
                    }
                    FunctionNameSetMaskOutputBlurRadius ->{
                        // A missing or non-numeric radius gives 0.
                        val r = functionJsonModel.args!!["value"] as? Number ?: 0f
                        params.maskOutput.setMaskBlurRadius(r.toFloat())
                    }
                    FunctionNameSetLuaStringValue ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val key = functionJsonModel.args!!["key"] as String
                        val value = (functionJsonModel.args!!["value"] as? String) ?: ""
                        arParams.setLuaStringValue(key, value)
                    }
                    FunctionNameSetString ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val type = functionJsonModel.args!!["type"] as Number
                        // Goes through expressionStrToString, so during string or slider updates
                        // the input is placed inside the surrounding literal text.
                        val value = expressionStrToString(functionJsonModel.args!!["value"].toString(),replaceValue,needReplaceSlideValue)
                        arParams.setString(type.toInt(), value)
                    }

                    FunctionNameSetLayerNumber ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val type = functionJsonModel.args!![FunctionParamsNameType] as Number
                        // A missing layerNumber or partType defaults to -1.
                        val layerNumber =functionJsonModel.args!![FunctionParamsNameLayerNumber] as? Number ?: -1
                        val partType =functionJsonModel.args!![FunctionParamsNamePartType] as? Number ?: -1
                        arParams.setLayerNumber(type.toInt(), layerNumber.toInt(), partType.toInt() )
                    }

                    FunctionNameSetLuaSwitchValue ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val k = functionJsonModel.args!!["key"] as String
                        val v = functionJsonModel.args!!["value"] == true
                        arParams.setLuaSwitchValue(k, v)

                    }
                    FunctionNameSetSingleResourcePath ->{
                        val oilPaintParams = params as? PEOilPaintParams ?: return@forEach
                        val index = functionJsonModel.args!![FunctionParamsNameIndex] as Number
                        val path = functionJsonModel.args!![FunctionParamsNamePath]
                        oilPaintParams.setSingleResourcePath(index.toInt(), materialDirPath+path)
                    }
                    FunctionNameSetLuaPosition ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val key = functionJsonModel.args!![FunctionParamsNameKey] as String
                        // Missing coordinates default to 0.
                        val x = functionJsonModel.args!![FunctionParamsNameX] as? Number ?: 0f
                        val y = functionJsonModel.args!![FunctionParamsNameY] as? Number ?: 0f
                        arParams.setLuaPosition(key, x.toFloat(), y.toFloat())
                    }
                    FunctionNameSetUniformFloat ->{
                        val filterParams = params as? PEFilterGLParams ?: return@forEach
                        // The type arg is accepted only as an Int instance; any other value gives
                        // 0. The id defaults to -1, the name to empty and uniformType to 1.
                        val n = functionJsonModel.args!![FunctionParamsNameType] as? Int ?: 0
                        val id = functionJsonModel.args!![FunctionParamsNameId] as? Number ?: -1
                        val name = functionJsonModel.args!![FunctionParamsNameName] as? String ?: ""
                        val uniformType = functionJsonModel.args!![FunctionParamsNameUniformType] as? Number ?: 1
                        val value = functionJsonModel.args!![FunctionParamsNameValue].toString()

                        filterParams.setUniformFloat(n, expressionStrToFloat(value,replaceValue as? Float ?: 0f,needReplaceSlideValue), id.toInt(), name, uniformType.toInt())
                    }

                    FunctionNameSetLuaSliderValue ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val k = functionJsonModel.args!!["key"] as String
                        val v = functionJsonModel.args!!["value"].toString()
                        arParams.setLuaSliderValue(k, expressionStrToFloat(v,replaceValue as? Float ?: 0f,needReplaceSlideValue))
                    }

                    FunctionNameSetLuaColorAlpha ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val k = functionJsonModel.args!!["key"] as String
                        val v = functionJsonModel.args!![FunctionParamsNameAlpha] as? Number ?: 1f
                        arParams.setLuaColorAlpha(k, v.toFloat())
                    }

                    FunctionNameSetLuaColorOpacity ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val k = functionJsonModel.args!!["key"] as String
                        val v = functionJsonModel.args!!["value"] as? Number ?: 1f
                        arParams.setLuaColorOpacity(k, v.toFloat())
                    }

                    FunctionNameSetLuaColorInfo ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val k =functionJsonModel.args!!["key"] as String
                        // Each colour channel falls back to -1 when its text holds no usable
                        // template or evaluates to NaN.
                        val r = expressionStrToFloat(functionJsonModel.args!![FunctionParamsNameRed].toString(),replaceValue as? Float ?: 0f,needReplaceSlideValue, -1f)
                        val g = expressionStrToFloat(functionJsonModel.args!![FunctionParamsNameGreen].toString(),replaceValue as? Float ?: 0f,needReplaceSlideValue, -1f)
                        val b = expressionStrToFloat(functionJsonModel.args!![FunctionParamsNameBlue].toString(),replaceValue as? Float ?: 0f,needReplaceSlideValue, -1f)
                        arParams.setLuaColorInfo(k, r, g, b)
                    }
                    FunctionNameSetLuaColorHsvInfo ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val k = functionJsonModel.args!!["key"] as String
                        // Same rule as the RGB branch: hue, saturation and value each fall back to
                        // -1.
                        val h = expressionStrToFloat(functionJsonModel.args!![FunctionParamsNameHue].toString(),replaceValue as? Float ?: 0f,needReplaceSlideValue, -1f)
                        val s = expressionStrToFloat(functionJsonModel.args!![FunctionParamsNameStauration].toString(),replaceValue as? Float ?: 0f,needReplaceSlideValue,-1f)
                        val c = expressionStrToFloat(functionJsonModel.args!![FunctionParamsNameCValue].toString(),replaceValue as? Float ?: 0f,needReplaceSlideValue, -1f)
                        arParams.setLuaColorHsvInfo(k, h, s, c)
                    }

                    FunctionNameSetImagePathOfRatio ->{
                        val ratioFrameParams = params as? PERatioFrameParams ?: return@forEach
                        val key = functionJsonModel.args!!["key"] as String
                        val value = functionJsonModel.args!!["imagePath"]
                        ratioFrameParams.setImagePathOfRatio(key, materialDirPath + value)
                    }
                    FunctionNamePostMessage ->{
                        val arParams = params as? PEARParams ?: return@forEach
                        val key = functionJsonModel.args!!["key"] as String
                        val v = expressionStrToString(functionJsonModel.args!!["value"].toString(),replaceValue,needReplaceSlideValue)
                        arParams.postMessage(key, v)
                    }
                    else ->{
                        // Names that only the image or position dispatchers handle also arrive
                        // here when they appear in value lists, and are logged.
                        Debug.error("${params::class.java.simpleName}中找不到对应方法：${functionJsonModel.name}")
                    }
                }
            }catch (e:Exception){
                Debug.error("${params::class.java.simpleName}方法参数设置错误：${functionJsonModel.name}")
                Debug.warn(e)
            }
        }
    }

    /**
     * Applies image functions for setImage; like the value dispatcher, each function is tried
     * separately and failures are logged.
     */
    private fun paramsFunctionSetImage(params:PEBaseParams,functionJsonModels: List<FunctionJsonModel>?, image: Bitmap) {
        functionJsonModels ?: return
        functionJsonModels.forEach{functionJsonModel ->
            try {
                when(functionJsonModel.name){
                    FunctionNameSetInputMaskImage ->{
                        // Channel mode defaults to 1 when absent or not an Int instance.
                        val channelMode = (functionJsonModel.args!!["channelMode"] as? Int) ?: 1
                        params.maskInput.setInputMaskImage(image, channelMode)
                    }
                    FunctionNameSetMaxEffectParams->{
                        (params as? PEMixProgressParams)?.let { p->
                            p.disable = false
                            p.setMaxEffectImage(image)
                        }
                    }
                    else ->{
                        Debug.error("${params::class.java.simpleName}中找不到对应方法：${functionJsonModel.name}")
                    }
                }
            } catch (e: Exception) {
                Debug.error("${params::class.java.simpleName}方法参数设置错误：${functionJsonModel.name}")
                Debug.warn(e)
            }
        }
    }

    /**
     * Applies position functions for setPosition: a Lua position under the configured key, or a
     * two-element uniform array [x, y].
     */
    private fun paramsFunctionSetPosition(params:PEBaseParams,functionJsonModels: List<FunctionJsonModel>?, x: Float, y: Float) {
        functionJsonModels ?: return
        functionJsonModels.forEach{functionJsonModel ->
            try {
                when(functionJsonModel.name){
                    FunctionNameSetLuaPosition->{
                        (params as? PEARParams)?.setLuaPosition(functionJsonModel.args!!["key"] as String, x,y)
                    }
                    FunctionNameSetUniformFloatArray->{
                        val filterParams = params as? PEFilterGLParams ?: return@forEach
                        // Same argument defaults as the setUniformFloat branch: type 0, id -1,
                        // empty name, uniformType 1.
                        val n = functionJsonModel.args!!["type"] as? Int ?: 0
                        val id = functionJsonModel.args!![FunctionParamsNameId] as? Number ?: -1
                        val name = functionJsonModel.args!!["name"] as? String ?: ""
                        val uniformType = functionJsonModel.args!![FunctionParamsNameUniformType] as? Number ?: 1
                        filterParams.setUniformFloatArray(n, floatArrayOf(x, y), id.toInt(), name, uniformType.toInt())
                    }
                    else ->{
                        Debug.error("${params::class.java.simpleName}中找不到对应方法：${functionJsonModel.name}")
                    }
                }
            } catch (e: Exception) {
                Debug.error("${params::class.java.simpleName}方法参数设置错误：${functionJsonModel.name}")
                Debug.warn(e)
            }
        }
    }


    private fun testParse(){

        var  testStr = "{{f/value / 2}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToFloat(testStr,80f, true))
        testStr = ("{{f/1 + value * 2.0f}}")
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToFloat(testStr,80f, true))
        testStr = "{{f/value */ 2.0f}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToFloat(testStr,80f, true))
        testStr = "{{f/val * 2}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToFloat(testStr,80f, true))

        testStr = "{{b/value > 0f}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToBoolean(testStr,80f, true))
        testStr = "{{b/value == true}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToBoolean(testStr,80f, true))
        testStr = "{{b/value */ 2.0f}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToBoolean(testStr,80f, true))
        testStr = "{{b/val */ f}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToBoolean(testStr,80f, true))

        testStr = "setMakeup: {{f/value / 2}} aa"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToString(testStr,80f, true))
        testStr = ("setMakeup: {{f/1 + value * 2.0f}}")
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToString(testStr,80f, true))
        testStr = "{{f/value */ 2.0f}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToString(testStr,80f, true))
        testStr = "{{f/val * 2}}"
        Debug.verbose("test:{"+testStr + "} = "+expressionStrToString(testStr,80f, true))
    }

    /**
     * Accepts "major.minor.patch" versions not newer than PresetVersion, deciding at the first
     * differing part. Example: "0.9.5" gives true because 1 > 0; "1.2.0" gives false because 0 <
     * 2; "1.0.0" runs through to true. Null or fewer than three parts gives false. A non-numeric
     * part throws NumberFormatException, which parse does not catch.
     */
    private fun checkVersion(version: String?): Boolean{
        if(version == null){
            return false
        }

        val versionParts = version.split(".")
        if(versionParts.size<3){
            return false
        }

        for(index in PresetVersion.indices){
            if(PresetVersion[index] > versionParts[index].toInt()){
                return true
            }
            else if(PresetVersion[index] < versionParts[index].toInt()){
                return false
            }
        }
        return true
    }

    private fun generateFullPath(path:String): String {
        return if(path.startsWith(AbsolutePathPrefix)){
            path.replace(AbsolutePathPrefix,"")
        }
        else{
            materialDirPath + path
        }
    }

    /**
     * Precedence: enabledLow on a low device, then enabledHigh (which also applies to low devices
     * that have no enabledLow), then enabledDefault, and finally true.
     */
    private fun isParamsEnable(paramsJsonModel: ParamsJsonModel):Boolean{
        val enabledLow = paramsJsonModel.enabledLow
        if(isLowDevice && enabledLow != null){
            return enabledLow
        }

        val enabledHigh = paramsJsonModel.enabledHigh
        if(enabledHigh!= null){
            return enabledHigh
        }

        return paramsJsonModel.enabledDefault ?: true
    }

    /**
     * Builds and configures one params from its JSON model, or returns null when it is disabled or
     * creation fails. Properties are applied before functions, and within each group the order is
     * default, high, then low, so later lists override earlier ones. Template values are not
     * substituted here, so a "{{...}}" in a numeric property fails to parse and is only logged.
     */
    private fun parseParams(paramsJsonModel: ParamsJsonModel?): PEBaseParams? {
        if(paramsJsonModel == null || !isParamsEnable(paramsJsonModel)){
            return null
        }
        try {
            paramsIdArray.add(paramsJsonModel.id)
            // Needs an accessible no-argument constructor; a missing class, a failing constructor
            // or a class that is not a PEBaseParams is caught below and yields null.
            val params =  Class.forName(PackagePrefix+paramsJsonModel.className).newInstance() as PEBaseParams
            if(params is PEARParams){
                params.publicConfigPath = arPublicConfigPath
            }
            paramsSetProperty(params,paramsJsonModel.properties)
            paramsSetProperty(params,paramsJsonModel.propertiesHigh)
            if(isLowDevice){
                paramsSetProperty(params,paramsJsonModel.propertiesLow)
            }
            paramsFunctionSetValue(params,paramsJsonModel.functions)
            paramsFunctionSetValue(params,paramsJsonModel.functionsHigh)

            if(isLowDevice){
                paramsFunctionSetValue(params,paramsJsonModel.functionsLow)
            }
            // Registered only after full configuration, so an exception above leaves no entry
            // under this id.
            paramsMap[paramsJsonModel.id] = params
            return params
        } catch (e: Exception) {
            Debug.warn(e)
            return null
        }
    }

    /**
     * Resets all parse state, so calling it again rebuilds everything. If the version check fails
     * it returns early with no params built, presetJsonModel still set and paramsMap empty, so the
     * setters then find nothing to update.
     */
    fun parse() {
        paramsIdArray.clear()
        paramsMap.clear()
        this.paramsArray.clear()

        val newFile = File(configPath)
        // A path that exists on disk is read from there; any other path is tried as an asset path.
        val textContent = if (newFile.exists()){
            readTextFile(configPath,false)
        }
        else{
            readTextFile(configPath,true)
        }

        textContent?.let {
            presetJsonModel = GsonUtils.fromJson2(textContent, PresetJsonModel::class.java)
            if(!checkVersion(presetJsonModel?.version)){
                Debug.error("${presetJsonModel?.version} 版本检测错误，跳过解析！")
                return
            }

            presetJsonModel?.params?.forEach {
                val params = parseParams(it) ?: return@forEach
                paramsIdArray.add(it.id)
                this.paramsArray.add(params)
            }
        }
        // Self-assignment runs the faceId setter, pushing the current id into the newly created
        // params.
        faceId = faceId
    }

    /**
     * Runs the image functions for every preset entry mapped to the key; ids not in paramsMap are
     * skipped. Unlike the value setters, this does not call updateEffect on the targets.
     */
    fun setImage(key: String, image: Bitmap) {
        presetJsonModel?.imageParams?.get(key)?.forEach {
            val params = paramsMap[it.id] ?: return@forEach
            paramsFunctionSetImage(params,it.functions,image)
            paramsFunctionSetImage(params,it.functionsHigh,image)
            if(isLowDevice){
                paramsFunctionSetImage(params,it.functionsLow,image)
            }
        }
    }

    fun setPosition(key: String, x: Float, y: Float) {
        presetJsonModel?.positionParams?.get(key)?.forEach {
            val params = paramsMap[it.id] ?: return@forEach
            paramsFunctionSetPosition(params,it.functions,x, y)
            paramsFunctionSetPosition(params,it.functionsHigh,x, y)
            if(isLowDevice){
                paramsFunctionSetPosition(params,it.functionsLow,x, y)
            }
        }
    }

    /**
     * Re-applies the properties and functions mapped to the slider key with substitution on, so
     * templates are evaluated with the slider value. Example: a Float property "{{f/value / 100}}"
     * sends "value / 100" with the slider value to the evaluator. Each target then runs
     * updateEffect.
     */
    fun setSliderValue(key: String, value: Float) {
        presetJsonModel?.sliderParams?.get(key)?.forEach {
            val params = paramsMap[it.id] ?: return@forEach
            paramsSetProperty(params,it.properties, true, value)
            paramsSetProperty(params,it.propertiesHigh, true, value)

            if(isLowDevice){
                paramsSetProperty(params,it.propertiesLow, true, value)
            }

            paramsFunctionSetValue(params,it.functions, true, value)
            paramsFunctionSetValue(params,it.functionsHigh, true, value)
            if(isLowDevice){
                paramsFunctionSetValue(params,it.functionsLow, true, value)
            }
            params.updateEffect()
        }
    }

    /**
     * The String input is inserted verbatim into String templates, e.g. "Hi {{s/x}}!" with "abc"
     * becomes "Hi abc!". Numeric and boolean templates receive 0f, because the input is not a
     * Float.
     */
    fun setString(key: String, value: String){
        presetJsonModel?.stringParams?.get(key)?.forEach {
            val params = paramsMap[it.id] ?: return@forEach
            paramsSetProperty(params,it.properties, true, value)
            paramsSetProperty(params,it.propertiesHigh, true, value)

            if(isLowDevice){
                paramsSetProperty(params,it.propertiesLow, true, value)
            }

            paramsFunctionSetValue(params,it.functions, true, value)
            paramsFunctionSetValue(params,it.functionsHigh, true, value)
            if(isLowDevice){
                paramsFunctionSetValue(params,it.functionsLow, true, value)
            }
            params.updateEffect()
        }
    }

    fun setSwitchValue(key: String, value: Boolean){
        // The switch becomes 1f or 0f, so templates compare it numerically, e.g. "{{b/value >
        // 0.5}}".
        val switchValue =  if(value) 1f else 0f
        presetJsonModel?.switchParams?.get(key)?.forEach {
            val params = paramsMap[it.id] ?: return@forEach
            paramsSetProperty(params,it.properties, true, switchValue)
            paramsSetProperty(params,it.propertiesHigh, true, switchValue)

            if(isLowDevice){
                paramsSetProperty(params,it.propertiesLow, true, switchValue)
            }

            paramsFunctionSetValue(params,it.functions, true, switchValue)
            paramsFunctionSetValue(params,it.functionsHigh, true, switchValue)
            if(isLowDevice){
                paramsFunctionSetValue(params,it.functionsLow, true, switchValue)
            }
            params.updateEffect()
        }
    }



    /**
     * Runs the inherited update, then prepare.
     */
    override fun updateEffect() {
        super.updateEffect()
        prepare()
    }
}
