package result

/**
 * Outcome of a cloud API request: Success, MultiSuccess or Failure.
 */
interface ApiResult
