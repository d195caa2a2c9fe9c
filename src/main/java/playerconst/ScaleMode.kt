// Missing from the tree: how the player fits the timeline into its view (ConfigHolder.scaleMode).
package playerconst

enum class ScaleMode { FIT, FILL }
