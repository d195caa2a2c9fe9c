/*
 * Empty class implementing e_2 for b_2, with no members of its own.
 */
package com.nordadex.androidx.data.preferences;

import kotlinx.coroutines.flow.e_2;

public final class PreferencesObserverFlow implements e_2<androidx.datastore.preferences.core.b_2> {
}
