/*
 * Assembles a MaterialCenterRepository from ten repositories, one for each kind of material. Only
 * BackgroundRepository is resolved through ScopeResolver with the "$this$single" label and the
 * caller's parameters. The other nine are fetched from the scope by type with no qualifier.
 */
package com.nordadex.beautyplusvideo

import c6.ScopeResolver
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import com.nordadex.beautyplusvideo.data.repository.template.BackgroundRepository
import com.nordadex.beautyplusvideo.data.repository.template.FilterRepository
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import com.nordadex.beautyplusvideo.data.repository.template.MaterialCenterRepository
import com.nordadex.beautyplusvideo.data.repository.template.MusicRepository
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextAnimationRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextFontRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextTemplateTagRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SingleMaterialCenterRepositoryDefinition : Function2<Scope, ParametersHolder, MaterialCenterRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MaterialCenterRepository {
        // Arguments are positional, so the order must match the constructor exactly. The
        // BackgroundRepository cast throws first if the resolver returns another type. A later get
        // throws if its type has no definition in the scope. FilterRepository and FrameRepository
        // are whichever definitions the scope has registered for those types.
        return MaterialCenterRepository(
            ScopeResolver.resolve(p1, "\$this\$single", p2, "it", BackgroundRepository::class.java, null, null) as BackgroundRepository,
            p1.get<FilterRepository>(),
            p1.get<FrameRepository>(),
            p1.get<MaterialAnimationRepository>(),
            p1.get<StickerRepository>(),
            p1.get<TextAnimationRepository>(),
            p1.get<TextFontRepository>(),
            p1.get<TextTemplateTagRepository>(),
            p1.get<MakeupRepository>(),
            p1.get<MusicRepository>()
        )
    }
}
