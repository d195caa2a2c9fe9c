package transition

// The screen and dialog configs build TransitionConfig under this name.
typealias TransitionAnimation = TransitionConfig
