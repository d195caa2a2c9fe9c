package feature

/** Pairs a feature id of the features asset with the name of the screen method that opens it. */
data class FeatureAction(val featureId: String, val action: String)
