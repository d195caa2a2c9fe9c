/*
 * Empty subclass; all of its behaviour comes from AbsRestorableTabStateHolder.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.media

import com.nordadex.beautyplusvideo.business.editor.tab.AbsRestorableTabStateHolder

class MediaSelectorStateHolder: AbsRestorableTabStateHolder() {

}
