package app.player

import android.content.Context

// The player's preferences that the DI provides (IndexedProvider 71) over the app's context; nothing in the app reads them yet.
class PlayerPreferences(context: Context)
