/*
 * Empty final class declared as e_2 over preferences b_2 values.
 */
package com.nordadex.androidx.data.preferences;

import kotlinx.coroutines.flow.e_2;

public final class PreferencesFlow implements e_2<androidx.datastore.preferences.core.b_2> {
}
