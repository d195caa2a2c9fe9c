/*
 * Declares the magic prompt state holder, whose behaviour comes from BasicStateHolder.
 */
package com.nordadex.beautyplusvideo.business.magic.prompt

import com.nordadex.beautyplusvideo.basic.BasicStateHolder

class MagicPromptStateHolder : BasicStateHolder() {
}
