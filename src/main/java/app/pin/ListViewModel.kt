package app.pin

import androidx.lifecycle.ViewModel

/** The view model PinFlowHandler kind 0 hands its rows; they read nothing of it yet. */
class ListViewModel : ViewModel()
