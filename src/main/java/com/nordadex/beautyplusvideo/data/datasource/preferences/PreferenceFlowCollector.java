/*
 * A generic class with an empty body that implements e_2.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences;

import kotlinx.coroutines.flow.FlowCollector;

public final class PreferenceFlowCollector<T> implements e_2 {

}
