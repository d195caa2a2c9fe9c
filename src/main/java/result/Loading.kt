package result

/** A cloud request has started: sent first on its channel, before any progress. */
class Loading
