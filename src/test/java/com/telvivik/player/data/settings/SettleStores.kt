package com.telvivik.player.data.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.error.recentErrorsStore
import app.home2.homeScreenStore
import app.player.ui.runUntil
import com.telvivik.player.data.announcement.announcementPrefsStore
import com.telvivik.player.data.announcement.announcementStore
import com.telvivik.player.data.epg.epgConfigStore
import com.telvivik.player.data.license.licenseStore
import com.telvivik.player.data.weather.weatherStore
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/**
 * Lets the app's stores finish the edits a test's view models started. DataStore runs an edit's
 * transform in the caller's context, the main looper for a view model; the stores live as long as
 * the JVM, so an edit still queued there when a test ends would block the next test's first edit
 * made on the main thread. A no-op edit from another thread queues behind them while the looper runs.
 */
fun settleStores(context: Context) {
    val stores = listOf(
        context.dataStore, context.uiStateStore, context.licenseStore, context.announcementStore,
        context.announcementPrefsStore, context.epgConfigStore, context.weatherStore,
        context.recentErrorsStore, context.homeScreenStore,
    )
    val left = AtomicInteger(stores.size)
    stores.forEach { store -> thread(isDaemon = true) { runCatching { runBlocking { store.edit { } } }; left.decrementAndGet() } }
    runUntil { left.get() == 0 }
}
