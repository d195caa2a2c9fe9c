/*
 * Another memberless e_2 implementation typed over b_2 preferences values.
 */
package com.nordadex.androidx.data.preferences;

import kotlinx.coroutines.flow.e_2;

public final class PreferencesUpdateFlow implements e_2<androidx.datastore.preferences.core.b_2> {
}
