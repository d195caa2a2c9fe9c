/*
 * Builds AiRepairStateHolder from the Koin graph, with the enhance type set to AI_REPAIR, and
 * checks how panel taps change the adjustment levels and what buildEnhanceParams then sends. The
 * first test traces four levels into AiRepairParams. The second checks that two taps carrying the
 * same drawn bean raise a level only once.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.repair.AiRepairClient
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** AI repair (job 5.3): the levels picked in the panel become the repair request's modes. */
@RunWith(BvTestRunner::class)
class AiRepairStateHolderTest {

    @Test
    fun panelLevelsBecomeTheRepairModes() {
        val koin = GlobalContext.get()
        val settings = koin.get<EnhanceSettingRepository>().apply { enhanceType = EnhanceType.AI_REPAIR }
        val holder = AiRepairStateHolder(koin.get(), settings, koin.get())
        holder.currentEffectBeans.value = listOf(
            EffectAdjustmentBean(1, AiRepairFunction.Night),
            EffectAdjustmentBean(0, AiRepairFunction.Noise),
            EffectAdjustmentBean(2, AiRepairFunction.Enhance),
            EffectAdjustmentBean(3, AiRepairFunction.Resolution),
        )
        // a tap moves Noise from 0 to 1
        holder.clickItem(EffectAdjustmentBean(0, AiRepairFunction.Noise))

        // The cast fails the test if the holder builds any params type other than AiRepairParams.
        val params = holder.buildEnhanceParams() as AiRepairClient.AiRepairParams
        // Expected values: Night 1 as lowLight, Noise raised to 1 as denoise, Enhance 2 as hdMode
        // and Resolution 3 as srMode. Both enhance and slomo are 0, and slomoRate stays null.
        assertEquals(listOf(1, 0, 1, 2, 3, 0), listOf(params.lowLight, params.enhance, params.denoise, params.hdMode, params.srMode, params.slomo))
        assertEquals(null, params.slomoRate)
    }

    @Test
    fun aSecondTapBeforeThePanelRedrawsIsIgnored() {
        val koin = GlobalContext.get()
        val settings = koin.get<EnhanceSettingRepository>().apply { enhanceType = EnhanceType.AI_REPAIR }
        val holder = AiRepairStateHolder(koin.get(), settings, koin.get())
        holder.currentEffectBeans.value = listOf(EffectAdjustmentBean(0, AiRepairFunction.Noise))
        // both taps carry the bean the panel drew before the first one
        val drawn = holder.currentEffectBeans.value.single()
        holder.clickItem(drawn)
        holder.clickItem(drawn)
        // Only one increment survives: Noise ends at 1, not 2, even though clickItem ran twice.
        assertEquals(listOf(EffectAdjustmentBean(1, AiRepairFunction.Noise)), holder.currentEffectBeans.value)
    }
}
