/*
 * ApiResult variant that holds a list of string results.
 */
package result

data class MultiSuccess(val datas: List<String>) : ApiResult
