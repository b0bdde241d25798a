package app.error

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The recent-errors DataStore the reporter reads and edits under [IptvErrors.recentErrorsKey]; one
 * per process for this file name, as DataStore requires.
 */
val Context.recentErrorsStore by preferencesDataStore(name = "telvivik_recent_errors")
