/*
 * ApiResult variant that wraps the exception for a failed outcome.
 */
package result

data class Failure(val exception: Exception) : ApiResult
