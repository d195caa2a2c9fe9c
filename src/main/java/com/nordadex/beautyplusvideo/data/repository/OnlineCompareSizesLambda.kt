/*
 * Builds the insert, update and remove size text for a log message; it is computed only when
 * invoked.
 */
package com.nordadex.beautyplusvideo.data.repository

import com.nordadex.uikit.rv.ex.OnlineCompareEntity

/**
 * 用于计算日志输出的插入、更新、移除数组的大小
 */
class OnlineCompareSizesLambda(
    private val inserts: MutableList<OnlineCompareEntity<*>>?,
    private val updates: MutableList<OnlineCompareEntity<*>>?,
    private val removes: MutableList<OnlineCompareEntity<*>>?
) : () -> String {
    /**
     * A null list prints as null, e.g. insertSize:3,updateSize:null,removeSize:0.
     */
    override fun invoke(): String = "insertSize:${inserts?.size},updateSize:${updates?.size},removeSize:${removes?.size}"
}
