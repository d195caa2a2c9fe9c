// Missing from the tree: the AR editor's effect listener (DetectionSession.effectListener). GarsaRioHelper
// registers an empty one; no caller names a member.
package areditor

interface ArEffectListener
