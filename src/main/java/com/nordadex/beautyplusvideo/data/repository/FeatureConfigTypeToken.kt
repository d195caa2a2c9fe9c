/*
 * Captures FeatureRepository.Config as a Gson type token for reflective deserialization.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.google.gson.reflect.TypeToken

class FeatureConfigTypeToken: TypeToken<FeatureRepository.Config>()
