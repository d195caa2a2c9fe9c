/*
 * ApiResult variant that holds a single string result.
 */
package result

data class Success(val data: String) : ApiResult
