/*
 * Holds ten per-material repositories behind one object that passes "material_center" and 1 to the
 * Repository base. Its two suspend methods switch to Dispatchers.IO, then hand the
 * FormulaDetailBean and this repository to package helpers that either collect entities or prepare
 * sources. The fields stay public so that this package's top-level prepare functions can reach
 * each sub-repository through the instance they receive.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.nordadex.beautyplusvideo.data.repository.template.prepareFormulaSource as prepareFormulaSourceBlock

class MaterialCenterRepository constructor(
    val backgroundRepository: BackgroundRepository,
    val filterRepository: FilterRepository,
    val frameRepository: FrameRepository,
    val materialAnimationRepository: MaterialAnimationRepository,
    val stickerRepository: StickerRepository,
    val textAnimationRepository: TextAnimationRepository,
    val textFontRepository: TextFontRepository,
    val textTemplateTagRepository: TextTemplateTagRepository,
    val makeupRepository: MakeupRepository,
    val musicRepository: MusicRepository
) : Repository("material_center", 1) {

    /**
     * Runs CollectEntityFromFormula with this repository on Dispatchers.IO and returns
     * its list as is.
     */
    suspend fun collectEntityFromFormula(formulaDetailBean: FormulaDetailBean): ArrayList<BaseFormulaEntity> =
        withContext(Dispatchers.IO) {
            CollectEntityFromFormula(formulaDetailBean, this@MaterialCenterRepository)(this)
        }

    suspend fun prepareFormulaSource(formulaDetailBean: FormulaDetailBean): List<Unit> =
        withContext(Dispatchers.IO) {
            // The import alias is needed because a plain prepareFormulaSource call here would
            // resolve to this member and recurse, instead of reaching the top-level extension.
            this@MaterialCenterRepository.prepareFormulaSourceBlock(formulaDetailBean)
        }
}
