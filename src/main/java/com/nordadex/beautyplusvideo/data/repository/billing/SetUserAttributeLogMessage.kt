/*
 * Builds the setUserAttribute result log line from a code and a data string, only when the object
 * is invoked as a function.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

/**
 * setUserAttribute 结果的日志信息
 */
class SetUserAttributeLogMessage(private val code: Int, private val data: String) :
    () -> String {
    override fun invoke(): String = "AWSDK setUserAttribute result code = $code, data = $data"
}
