/*
 * Publishes the app's feature lists, read from a bundled JSON asset, as state flows, and keeps a
 * map from screen class names to feature actions. The constructor fills the action map for the
 * home screen only. Calling onLoadInitialData starts a background read and parse of the asset.
 * When it finishes, the home-page list, the image-quality list and their combination are pushed
 * into three flows. Until then each flow holds an empty list.
 */
package com.nordadex.beautyplusvideo.data.repository

import android.content.Context

import androidx.annotation.Keep
import androidx.compose.ui.text.input.DataModuleGetter

import com.google.gson.reflect.TypeToken
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.StreamUtils
import feature.FeatureAction

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeatureRepository(context: Context) : Repository("feature", 1) {
    private val appContext = context
    /**
     * Keyed by fully qualified screen class name. Each action pairs a feature id with a method
     * name, held as a plain string. The map is mutable and visible to the whole module.
     */
    internal val screenActions = HashMap<String, MutableList<FeatureAction>>()
    /**
     * Starts as an empty list, so collectors see nothing until the asset has been parsed.
     */
    private val hpFeatureState = MutableStateFlow<List<Feature>>(ArrayList<Feature>())
    val hpFeatureFlow: StateFlow<List<Feature>> = hpFeatureState
    private val imageQualityState = MutableStateFlow<List<Feature>>(ArrayList<Feature>())
    val imageQualityFlow: StateFlow<List<Feature>> = imageQualityState

    /**
     * Holds the home-page entries first and then the image-quality entries. No duplicates are
     * removed.
     */
    private val allFeaturesState = MutableStateFlow<List<Feature>>(ArrayList<Feature>())
    val allFeaturesFlow: StateFlow<List<Feature>> = allFeaturesState

    init {
        DataModuleGetter.get()
        "com.nordadex.beautyplusvideo.business.home.HomeScreen".let {
            screenActions[it] = mutableListOf<FeatureAction>().apply {
                add(FeatureAction("t_retouch", "startAutoRetouch"))
                add(FeatureAction("f_body_tune", "startBodyTune"))
                add(FeatureAction("f_remover", "startEraser"))
                add(FeatureAction("f_enhance_auto", "startEnhance"))
                add(FeatureAction("f_video_cutout", "startVideoCutout"))
                add(FeatureAction("f_remove_watermark", "startAIRemoveWatermark"))
                add(FeatureAction("f_cutout", "startCutout"))
                add(FeatureAction("f_facial_reshape", "startFaceTune"))
                add(FeatureAction("t_makeup", "startMakeUp"))
            }
        }
    }

    /**
     * Gson fills these fields by reflection, so their names must match the JSON keys exactly.
     */
    @Keep
    data class Feature(
        val rowid: Int?,
        val sequenceid: Int?,
        val featureid: String,
        val iconid: String,
        val paymentstatus: Boolean,
        val mediatype: String?,
        val key: String,
        val description: String?
    )

    /**
     * The property names are the JSON keys themselves, which is why they use snake_case.
     */
    @Keep
    data class Config(
        val hp_feature_list: List<Feature>,
        val feature_list_image_quality: List<Feature>
    )


    override suspend fun onLoadInitialData() {
        super.onLoadInitialData()

        /**
         * Runs on App.scope rather than in the caller's coroutine. This method therefore returns
         * before the asset is read, and the flows update later.
         */
        App.scope.launch(Dispatchers.IO) {
            val configJson =
                StreamUtils.getStringFromAssert(appContext, "BeautyPlus_Video_Config.json")
            // A null result skips both list updates below, yet allFeaturesFlow is still set to an
            // empty list.
            val config = GsonUtils.fromJsonNoException<Config>(configJson, object : TypeToken<Config>() {}.type)
            val totalList = mutableListOf<Feature>()
            // Gson may leave the lists null despite the declared types
            config?.hp_feature_list?.let {
                hpFeatureState.value = it
                totalList.addAll(it)
            }
            config?.feature_list_image_quality?.let {
                imageQualityState.value = it
                totalList.addAll(it)
            }
            // For example, 3 home-page entries and 2 image-quality entries give a 5-element list
            // in that order.
            allFeaturesState.value = totalList

        }

    }

}
