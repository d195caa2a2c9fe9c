/*
 * Holds the home screen's state: dialog flags, the grouped formula list, filtered home features,
 * loading flags for the selected formula's download and the impression ids seen by the user.
 * Repository flows are turned into eager StateFlows in viewModelScope, so they start collecting as
 * soon as the holder is built. A formula click refreshes the task id, passes two events to the
 * analytics getter, records the selection and asks the repository to select it. Download
 * notifications are filtered against that selection to drive isLoading and, on success, to parse
 * the downloaded detail into workRepository. Impression ids are buffered in up to ten slots and
 * flushed by a 10-second timer, when all slots fill, and in destroy.
 */
package com.nordadex.beautyplusvideo.business.home

import analytics.AnalyticsSource
import android.os.Process
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.template.FormulaDetailTypeToken
import com.nordadex.beautyplusvideo.data.repository.template.FormulaRepository
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.NetworkUtil
import com.nordadex.beautyplusvideo.utils.StreamUtils
import com.nordadex.beautyplusvideo.utils.trimBV
import app.multitask.AbstractTask
import java.io.FileInputStream
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class HomeScreenStateHolder(
    private val settingsRepository: SettingsRepository,
    private val adjustRepository: AdjustRepository,
    private val billingRepository: BillingRepository,
    internal val featureRepository: FeatureRepository,
    internal val formulaRepository: FormulaRepository,
    internal val workRepository: WorkRepository
) : BasicStateHolder() {
    /**
     * The formula the user last clicked while online; download start, success and error events for
     * any other mId are ignored.
     */
    internal var currentSelectedFormula: FormulaTagEntity.FormulaInfoEntity? = null

    /**
     * Slot currently being filled in impressionKeys, from 0 to 9.
     */
    private var impressionKeyIndex = 0
    /**
     * Maps slot index to a comma-joined list of impression ids; a slot that already holds text is
     * only extended while it stays at most 100 characters.
     */
    private val impressionKeys by lazy { HashMap<Int, String>() }
    /**
     * Lazy, but first used in init, so the timer thread starts when the holder is built.
     */
    private val timer by lazy { Timer() }
    private var timerTask: TimerTask? = null

    /**
     * Kept only in memory, unlike the other two bootstrap flags that come from settingsRepository,
     * so it starts false for every new holder.
     */
    private val _shouldShowDisagreementDialogOnBootstrap = MutableStateFlow(false)

    /**
     * Passes each pending (first, second) pair to the analytics getter, then empties and nulls the
     * list so the same pairs are not passed again on a later call.
     */
    private fun trackDelaySubsEvent() {
        billingRepository.pendingAnalyticsEvents?.takeIf { it.isNotEmpty() }?.forEach {
            androidx.compose.ui.text.input.AnalyticsGetter.get().a(it.first, it.second)
        }
        billingRepository.pendingAnalyticsEvents?.clear()
        billingRepository.pendingAnalyticsEvents = null
    }

    /**
     * Runs in viewModelScope, so a click made before AnalyticsSource becomes ready suspends until
     * it does instead of being dropped. Offline, nothing is tracked or selected and only a toast
     * is shown.
     */
    internal val onFormulaClickListener: (FormulaTagEntity.FormulaInfoEntity) -> Unit =
        { info ->
            viewModelScope.launch {
                // Wait until the analytics source is ready before tracking the click
                AnalyticsSource.isReady.first { it }
                if (NetworkUtil.isNetworkEnable(App.context)) {
                    // Refreshed before both events so they share one new task_id.
                    flushCurrentTaskId()
                    androidx.compose.ui.text.input.AnalyticsGetter.get().a(
                        "ig_videoedit_sucai_click"
                    ) {
                        putString("from_module", "首页")
                        putString("module_id", info.mId.trimBV())
                        putString("position", "首页")
                        putString("sucai_name", "Story模版")
                        putString("sucai_id", info.analyticsId)
                        putString("task_id", AnalyticsSource.taskId)
                    }
                    androidx.compose.ui.text.input.AnalyticsGetter.get().a(
                        "ig_videoedit_func_yes"
                    ) {
                        putString("from_module", "首页")
                        putString("module_id", info.mId.trimBV())
                        putString("position", "首页")
                        putString("sucai_name", "Story模版")
                        putString("cidc_sucai_id_0", info.mixAnalyticsId)
                        putString("task_id", AnalyticsSource.taskId)
                    }
                    // Set before selectOneFormula so that download events triggered by the
                    // selection already match currentSelectedFormula.
                    currentSelectedFormula = info
                    formulaRepository.selectOneFormula(info)
                } else {
                    NetworkUtil.showNetworkErrorToast()
                }
            }
        }

    /**
     * For each group, the most frequent non-empty img_ratio among its materials becomes the
     * group's ratio; for ratios A, A, B and an empty one, A wins with a count of 2. Ties go to
     * whichever key the HashMap iterates first, since only a strictly larger count replaces the
     * result. If every ratio is empty the result stays "", and groups with no materials are left
     * out.
     */
    val formulaDataKeeper: StateFlow<FormulaGroupList> = formulaRepository
        .formulaData.map { list ->
            val formulaGroupList = mutableListOf<FormulaGroup>()
            list.forEach { formulaGroupBean ->
                val ratioMap = HashMap<String, Int>()
                formulaGroupBean.materialList.forEach { mat ->
                    mat.groupId = formulaGroupBean.mId
                    ratioMap[mat.img_ratio] = ratioMap.getOrDefault(mat.img_ratio, 0) + 1
                }
                var result = ""
                var realCount = 0

                ratioMap.forEach {
                    if (it.value > realCount && it.key.isNotEmpty()) {
                        realCount = it.value
                        result = it.key
                    }
                }
                if (formulaGroupBean.materialList.isNotEmpty()) {
                    formulaGroupList.add(FormulaGroup(result, formulaGroupBean))
                }
            }
            FormulaGroupList(formulaGroupList, onFormulaClickListener)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = FormulaGroupList(emptyList(), onFormulaClickListener)
        )

    /**
     * Looks up the actions registered for the caller's class name and, for every action whose
     * featureId matches, calls the no-argument method named by that action on the caller.
     * getDeclaredMethod only sees methods declared directly on that class, not inherited ones. A
     * missing method or a failing call is printed and swallowed, so the remaining matches still
     * run.
     */
    fun invokeMethodByFeatureId(caller: Any, featureId: String) {
        val featureList = featureRepository.screenActions
        val itemName = caller.javaClass.name
        if (featureList.containsKey(itemName)) {
            featureList[itemName]!!.apply {
                this.forEach {
                    if (featureId == it.featureId) {
                        try {
                            //使用这个方法是防止方法不是public权限的
                            val method = caller.javaClass.getDeclaredMethod(it.action)
                            if (!method.isAccessible) {
                                method.isAccessible = true
                                method.invoke(caller)
                                method.isAccessible = false
                            } else {
                                method.invoke(caller)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }


    /**
     * Null until fourthFlag first emits, so the UI can tell "not known yet" apart from false.
     */
    val isLivingInEu: StateFlow<Boolean?> =
        settingsRepository.fourthFlag
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )

    /**
     * combine emits only after all three sources have emitted once; until then DEFAULT is exposed.
     */
    val homeScreenUiState: StateFlow<HomeScreenUiState> = combine(
        settingsRepository.firstFlag,
        _shouldShowDisagreementDialogOnBootstrap,
        settingsRepository.secondFlag
    ) { shouldShowAgreementDialogOnBootstrap, shouldShowDisagreementDialogOnBootstrap, shouldShowPermissionRationalesDialogOnBootstrap ->
        HomeScreenUiState(
            shouldShowAgreementDialogOnBootstrap,
            shouldShowDisagreementDialogOnBootstrap,
            shouldShowPermissionRationalesDialogOnBootstrap
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = HomeScreenUiState.DEFAULT
        )

    /**
     * True only once both firstFlag and secondFlag are false; it starts false, which keeps the
     * deep link below withheld.
     */
    val isBoostrapStepsFinished: StateFlow<Boolean> = combine(
        settingsRepository.firstFlag,
        settingsRepository.secondFlag
    ) { firstFlag, secondFlag -> !firstFlag && !secondFlag }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * Yields null while bootstrap is unfinished, and the latest deep link once it finishes, so a
     * link that arrived earlier is delivered then.
     */
    val adjustDeepLink: StateFlow<String?> = combine(
        isBoostrapStepsFinished,
        adjustRepository.getDeeplinkFlowRef()
    ) { isBoostrapStepsFinished, deeplink ->
        if (isBoostrapStepsFinished) {
            deeplink
        } else {
            null
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * These dialog visibility flags live only in memory and are set directly by the setter methods
     * below.
     */
    private val _showTermAgreementDialog = MutableStateFlow(false)

    val showTermAgreementDialog: StateFlow<Boolean> = _showTermAgreementDialog

    private val _showTermDisagreementDialog = MutableStateFlow(false)

    val showTermDisagreementDialog: StateFlow<Boolean> = _showTermDisagreementDialog

    private val _showTermAgreementGdprDialog = MutableStateFlow(false)

    val showTermAgreementGdprDialog: StateFlow<Boolean> = _showTermAgreementGdprDialog

    private val _showTermDisagreementGdprDialog = MutableStateFlow(false)

    val showTermDisagreementGdprDialog: StateFlow<Boolean> = _showTermDisagreementGdprDialog

    private val _showPermissionRationales = MutableStateFlow(false)

    val showPermissionRationales: StateFlow<Boolean> = _showPermissionRationales

    private val _functionContainerTopMargin = MutableStateFlow(0f)

    val functionContainerTopMargin: StateFlow<Float> = _functionContainerTopMargin

    /**
     * Written by the hpFeatureFlow collector in init; internal so that other code in the module
     * can also replace the list.
     */
    internal val _validHomeFeatureList =
        MutableStateFlow<List<FeatureRepository.Feature>>(ArrayList<FeatureRepository.Feature>())
    val validHomeFeatureList: StateFlow<List<FeatureRepository.Feature>> =
        _validHomeFeatureList

    internal
    /**
     * Goes true when the selected formula's download starts and false on its success or error.
     */
    val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    val isFormulaLoadingSuccess = MutableStateFlow(false)
    val hasPopWindowShowed = MutableStateFlow(false)

    init {
        timerTask = object : TimerTask() {
            override fun run() {
                trackVideoEditImpression()
            }
        }
        timer.schedule(timerTask, 10 * 1000L, 10 * 1000L)
        viewModelScope.launch(Dispatchers.IO) {
            // A feature is kept once for every HomeScreen action sharing its featureid, so two
            // such actions add it twice. If no actions are registered for HomeScreen, the list is
            // left unchanged.
            featureRepository.hpFeatureFlow.collect {
                featureRepository.screenActions["com.nordadex.beautyplusvideo.business.home.HomeScreen"]?.apply {
                    val filterResult = ArrayList<FeatureRepository.Feature>()
                    it.forEach { feature ->
                        this.forEach { action ->
                            if (action.featureId == feature.featureid) {
                                filterResult.add(feature)
                            }
                        }
                    }
                    _validHomeFeatureList.value = filterResult
                }
            }
        }
        viewModelScope.launch {
            formulaRepository.downloadNotifier.startFlow.collect {
                if (it.mId == currentSelectedFormula?.mId) {
                    _isLoading.value = true
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on IO because it reads and parses the downloaded file. isLoading is cleared
            // before the read, and isFormulaLoadingSuccess is set even when parsing yields a null
            // formulaDetail.
            formulaRepository.downloadNotifier.successFlow.collect { it ->
                val formulaBean = it
                if (formulaBean.mId == currentSelectedFormula?.mId) {
                    _isLoading.value = false
                    workRepository.formulaDetail =
                        FileInputStream(getFileName(formulaBean)).use {
                            GsonUtils.fromJsonNoException<FormulaDetailBean>(
                                StreamUtils.readFully(it),
                                FormulaDetailTypeToken().type
                            )?.apply {
                                id = formulaBean.mId
                                groupId = formulaBean.groupId
                                // Every placement's media list is emptied, so the stored detail
                                // carries the layout without any media.
                                pages?.onEach { page -> page.placement?.forEach { media -> media.medias.clear() } }
                            }
                        }
                    isFormulaLoadingSuccess.value = true
                }
            }
        }
        viewModelScope.launch {
            formulaRepository.downloadNotifier.errorFlow.collect {
                if (it.data.mId == currentSelectedFormula?.mId) {
                    _isLoading.value = false
                }
            }
        }
    }

    /**
     * Takes the next id from the shared generator, so every click starts a new task id.
     */
    internal fun flushCurrentTaskId() {
        AnalyticsSource.updateTaskId(AbstractTask.ID_GENERATOR.nextId())
    }

    /**
     * The timer is stopped first so no tick can run after it. The final call then sends ids
     * gathered since the last tick.
     */
    fun destroy() {
        timerTask?.cancel()
        timer.purge()
        timer.cancel()
        trackVideoEditImpression()
    }

    fun hidePermissionRationalesDialog() {
        _showPermissionRationales.value = false
    }

    fun onItemViewed(entity: FormulaTagEntity.FormulaInfoEntity) {
        addImpressionKey(entity.mixAnalyticsId)
    }

    /**
     * Does nothing when no ids are buffered, and then the callback is not run either. Otherwise
     * each slot becomes a cidc_sucai_id_<slot> parameter, the slots reset to index 0, and only
     * then is the callback invoked, so it writes into an empty buffer.
     */
    @Synchronized
    fun trackVideoEditImpression(onABTrackFinishAction: (() -> Unit)? = null) {
        if (impressionKeys.isNotEmpty()) {
            androidx.compose.ui.text.input.AnalyticsGetter.get().a(
                "ig_videoedit_sucai_impression"
            ) {
                putString("from_module", "首页")
                putString("position", "首页")
                putString("sucai_name", "Story模版")
                impressionKeys.forEach {
                    putString("cidc_sucai_id_" + it.key, it.value)
                }

            }
            impressionKeyIndex = 0
            impressionKeys.clear()
            onABTrackFinishAction?.invoke()
        }
    }

    /**
     * Example: slot 0 holds 95 characters and a 10-character key arrives, giving 95 + 10 + 1 = 106
     * > 100. Below slot 9 the index moves to 1 and the key goes into that empty slot. At slot 9
     * the buffer is flushed and the key is re-added to slot 0 from the callback. Java monitors are
     * reentrant, so these nested synchronized calls do not block. An empty slot takes a key of any
     * length, and repeated ids are not removed.
     */
    @Synchronized
    private fun addImpressionKey(key: String) {
        val orgValue = impressionKeys[impressionKeyIndex]
        if (orgValue == null || orgValue.isEmpty()) {
            impressionKeys[impressionKeyIndex] = key
        } else {
            val nV = StringBuilder(orgValue).apply {
                if (length + key.length + 1 > 100) {
                    // All ten slots are full: send them first, then add the key again
                    if (impressionKeyIndex >= 9) {
                        trackVideoEditImpression { addImpressionKey(key) }
                        return
                    } else {
                        impressionKeyIndex++
                        addImpressionKey(key)
                        return
                    }
                }
                append(",")
                append(key)
            }.toString()
            impressionKeys[impressionKeyIndex] = nV
        }
    }

    fun setFunctionContainerTopMargin(topMargin: Float) {
        _functionContainerTopMargin.value = topMargin
    }

    /**
     * Writes to the DataStore in a coroutine, so the call returns before the value is stored.
     */
    fun setLivingInEu(isLivingInEu: Boolean) {
        viewModelScope.launch {
            settingsRepository.settingsPreferences.dataStore.setValue(
                SettingsPreferences2.inEu,
                isLivingInEu
            )
        }
    }

    fun setShouldShowAgreementDialogOnBootstrap(shouldShow: Boolean) {
        viewModelScope.launch {
            settingsRepository.settingsPreferences.dataStore.setValue(
                SettingsPreferences2.showAgreementDialogOnBootstrap,
                shouldShow
            )
        }
    }

    /**
     * Only updates the in-memory flow, so the value is not kept across holders, unlike the
     * agreement and permission flags.
     */
    fun setShouldShowDisagreementDialogOnBootstrap(shouldShow: Boolean) {
        _shouldShowDisagreementDialogOnBootstrap.value = shouldShow
    }

    fun setShouldShowPermissionRationalesDialogOnBootstrap(shouldShow: Boolean) {
        viewModelScope.launch {
            settingsRepository.settingsPreferences.dataStore.setValue(
                SettingsPreferences2.showPermissionRationalesDialogOnBootstrap,
                shouldShow
            )
        }
    }

    fun setTermAgreementDialogVisibility(isVisible: Boolean) {
        _showTermAgreementDialog.value = isVisible
    }

    fun setTermAgreementGdprDialogVisibility(isVisible: Boolean) {
        _showTermAgreementGdprDialog.value = isVisible
    }

    fun setTermDisagreementDialogVisibility(isVisible: Boolean) {
        _showTermDisagreementDialog.value = isVisible
    }

    fun setTermDisagreementGdprDialogVisibility(isVisible: Boolean) {
        _showTermDisagreementGdprDialog.value = isVisible
    }

    /**
     * Disagreeing in the EU ends the app: the terms can't be used without agreement.
     */
    fun disagreeAndExit() {
        // The process ends at once, so destroy does not run and ids buffered since the last tick
        // are not sent.
        Process.killProcess(Process.myPid())
    }

    fun showPermissionRationalesDialog() {
        _showPermissionRationales.value = true
        // Showing this dialog is also the point at which pending billing analytics are passed on
        // and cleared.
        trackDelaySubsEvent()
    }
}
