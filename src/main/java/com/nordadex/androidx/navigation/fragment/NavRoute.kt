/*
 * Identifies a destination by its path and, once built, by its full route template.
 */
package com.nordadex.androidx.navigation.fragment

import navargs.NavArgBuilder

/**
 * 用来标识导航路由，同时可以配置 argument 的类型。
 *
 * @param path 用来标识唯一的路由
 */
abstract class NavRoute<out NodeConfig : NavNode>(val path: String) {

    /**
     * Assigned by NavNodeBuilder.build or PathNode; until then, reading route throws.
     */
    internal var routeValue: String? = null

    val route: String
        get() = routeValue ?: throw IllegalStateException("Can not find $path in nav graph, dit you forget declare it in nav graph.")

    open fun NavArgBuilder.configure() {
    }

    /**
     * Two routes are equal when their full route strings match, so comparing distinct routes or
     * hashing an unbuilt route throws IllegalStateException.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavRoute<*>) return false

        if (route != other.route) return false

        return true
    }

    final override fun hashCode(): Int {
        return route.hashCode()
    }
}
