package app.preferences

import android.content.Context

/** The app preferences the DI hands to PlayerFactory (IndexedProvider index 0); no member is read yet. */
class AppPreferences(val context: Context)
