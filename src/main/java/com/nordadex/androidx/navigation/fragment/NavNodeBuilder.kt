/*
 * Turns a route, a node class and an ordered argument map into a destination from the given
 * navigator.
 */
package com.nordadex.androidx.navigation.fragment

import androidx.navigation.NavArgument
import androidx.navigation.Navigator
import com.nordadex.konnect.logger.Logger
import kotlin.jvm.java
import kotlin.reflect.KClass

abstract class NavNodeBuilder<Node : NavNode, Destination : NavNodeDestination>(val navigator: Navigator<out Destination>,
                                                                       val node: NavRoute<out NavNode>,
                                                                       val nodeClass: KClass<out Node>,
                                                                       val arguments: LinkedHashMap<String, NavArgument>) {

    /**
     * The route is the path followed by one placeholder per argument, in map insertion order: path
     * "detail" with arguments id and mode gives "detail?id={id}&mode={mode}". The same string is
     * stored on the destination and written back into the NavRoute, and that write is what makes
     * NavRoute.route readable afterwards.
     */
    fun build(): Destination {
        val dest = navigator.createDestination()
        val route = StringBuilder(node.path)
        var isFirst = true
        arguments.forEach { (name, argument) ->
            val separator = if (isFirst) "?" else "&"
            isFirst = false
            route.append(separator).append(name).append("={").append(name)
            route.append("}")
            dest.addArgument(name, argument)
        }
        val routeString = route.toString()
        dest.route = routeString
        dest.setNodeClassName(nodeClass.java.name)
        node.routeValue = routeString
        Logger.d { "Create destination: route = $routeString" }
        return dest
    }
}
