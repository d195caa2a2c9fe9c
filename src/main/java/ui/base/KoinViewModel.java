/*
 * Base class for ViewModels whose getKoin takes the KoinContainer from a static call rather than
 * storing one per instance.
 */
package ui.base;

import androidx.lifecycle.ViewModel;

import di.KoinContainer;

abstract public class KoinViewModel extends ViewModel implements org.koin.core.component.a_2 {
    @Override
    public KoinContainer getKoin() {
        return org.koin.core.component.a_2.a_3.a();
    }
}
