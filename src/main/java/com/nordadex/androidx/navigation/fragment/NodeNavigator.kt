/*
 * Empty base Navigator restricted to NavNodeDestination types.
 */
package com.nordadex.androidx.navigation.fragment

import androidx.navigation.Navigator

abstract class NodeNavigator<D : NavNodeDestination> : Navigator<D>() {


}
