package common

/**
 * A hint tag as the screens write it: the feature's analytics name followed by the tag, with
 * nothing between ("手动抠图hint" in the cutout screen). Written from its one caller, the eraser
 * screen's pro-tips banner.
 */
fun joinSource(source: String, tag: String): String = source + tag
