/*
 * Settings state holder that adds nothing to what BasicStateHolder provides.
 */
package com.nordadex.beautyplusvideo.business.settings

import com.nordadex.beautyplusvideo.basic.BasicStateHolder

class SettingsStateHolder : BasicStateHolder()
