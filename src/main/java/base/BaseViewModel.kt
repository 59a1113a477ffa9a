package base

import androidx.lifecycle.ViewModel

/** The common base of the app's view models: a plain [ViewModel]. */
abstract class BaseViewModel : ViewModel()
