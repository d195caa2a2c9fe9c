package base

import androidx.lifecycle.ViewModel

/** Base of the app's state holders: a plain androidx ViewModel (they use viewModelScope). */
abstract class BaseViewModel : ViewModel()
