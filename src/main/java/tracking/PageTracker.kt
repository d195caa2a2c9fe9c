package tracking

/**
 * Written from its callers (the tree lacked it): the page the user is on, for analytics. A screen
 * enters its route when it shows again; the subscription dialog is told the page it opened from.
 */
object PageTracker {

    /** The route last entered; null before the first. */
    var currentPage: String? = null
        private set

    fun enter(page: String) {
        currentPage = page
    }
}
