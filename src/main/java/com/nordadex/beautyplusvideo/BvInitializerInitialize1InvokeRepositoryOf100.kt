/*
 * Assembles a MaterialCenterRepository from ten other repositories, each fetched from the Koin
 * scope by its type and handed to the constructor by position.
 */
package com.nordadex.beautyplusvideo

import parameters.ScopeParameters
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
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeRepositoryOf100 : Function2<Scope, ScopeParameters, MaterialCenterRepository> {
  /**
   * Arguments resolve left to right: background, filter, frame, material animation, sticker, text
   * animation, text font, text template tag, makeup, then music. If any one has no definition in
   * the scope, get throws and no MaterialCenterRepository is built. How each dependency is
   * registered decides whether it is shared or rebuilt; this code does not decide that.
   */
  public override fun invoke(`$this$factory`: Scope, it: ScopeParameters): MaterialCenterRepository =
      MaterialCenterRepository(`$this$factory`.get<BackgroundRepository>(),
      `$this$factory`.get<FilterRepository>(), `$this$factory`.get<FrameRepository>(),
      `$this$factory`.get<MaterialAnimationRepository>(),
      `$this$factory`.get<StickerRepository>(), `$this$factory`.get<TextAnimationRepository>(),
      `$this$factory`.get<TextFontRepository>(), `$this$factory`.get<TextTemplateTagRepository>(),
      `$this$factory`.get<MakeupRepository>(), `$this$factory`.get<MusicRepository>())
}
