package app.injection

import app.home2.HomeScreenIntegration
import app.settings.HomeRows

/** Settings' launcher rows (clear, update now): HomeScreenIntegration (provider 35) under the HomeRows Settings takes. */
object HomeRowsAdapter {
  @JvmStatic
  fun homeRows(integration: Any): HomeRows {
    val rows = integration as HomeScreenIntegration
    return object : HomeRows {
      override suspend fun clear() = rows.clear()
      override suspend fun refreshContent() = rows.refreshContent()
    }
  }
}
