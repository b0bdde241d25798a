package app.library

import androidx.lifecycle.ViewModel

/** The view model PinFlowHandler kind 7 hands its rows; they read nothing of it yet. */
class LibraryViewModel : ViewModel()
