/*
 * Checks the Room database through its DAOs, with each test building its own database, writing
 * rows and reading them back. One test opens the same named file twice with separate builders, to
 * show that rows and the schema version survive a close. The others use inMemoryDb and compare DAO
 * results with hand-made rows. Their ids, times and uids are chosen so that ordering, replacement
 * and filtering each change the outcome.
 */
package com.telvivik.player.data.local

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.telvivik.player.data.local.dao.EmptyDao
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.entity.ProgramEntity
import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The database file, programmes (E), watch progress (F6) and the movie metadata cache (F). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalDataTest {
    /**
     * Reopening the file with a second builder makes Room check the stored schema again on open,
     * so the row written by the first instance must still be readable and the file must report
     * version 7.
     */
    @Test
    fun fileDatabasePassesSchemaValidationWhenOpenedAgain() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each call builds a new instance over the same file name, so closing the first one does
        // not lose its data.
        fun open() = Room.databaseBuilder(context, TelviVikDatabase::class.java, "telvivik.db").build()
        val first = open()
        val id = first.playlistDao().insert(PlaylistEntity(name = "A", type = "M3U_URL", url = "u"))
        first.close()
        val second = open()
        assertEquals("A", second.playlistDao().getById(id)?.name)
        // The readable SQLite database reports the schema version that Room stored in the file.
        assertEquals(7, second.openHelper.readableDatabase.version)
        second.close()
    }

    /**
     * Rows are inserted out of time order and one belongs to playlist 2, so the queries must
     * filter by playlist and channel and order by start time.
     */
    @Test
    fun programmesAreFoundByChannelAndTime() = runBlocking {
        val dao = inMemoryDb().epgDao()
        withContext(Dispatchers.IO) { dao.insertPrograms(
            listOf(
                ProgramEntity(0, 1, "bbc", "Late", null, 300, 400),
                ProgramEntity(0, 1, "bbc", "News", "d", 100, 200),
                ProgramEntity(0, 1, "bbc", "Film", null, 200, 300),
                ProgramEntity(0, 2, "bbc", "Other", null, 100, 200),
            ),
        ) }
        // 250 falls inside Film's span of 200 to 300, so Film is current; News ends at 200 and
        // Late starts at 300.
        assertEquals("Film", dao.getCurrentProgram(1, "bbc", 250)?.title)
        // From 201 on, Film is still running until 300 and Late follows, in start order; News
        // ended at 200 and is left out.
        assertEquals(listOf("Film", "Late"), dao.getUpcomingPrograms(1, "bbc", 201, 50).map { it.title })
        // Deleting playlist 1 leaves playlist 2's row, so the delete is scoped to one playlist.
        withContext(Dispatchers.IO) { dao.deleteByPlaylist(1) }
        assertEquals(0, dao.countPrograms(1))
        assertEquals(1, dao.countPrograms(2))
    }

    @Test
    fun watchProgressIsOneRowPerUidNewestFirst() = runBlocking {
        val dao = inMemoryDb().watchProgressDao()
        // The third upsert reuses uid 1:vod:5, replacing position 1,000 with 5,000 and the last
        // value 10 with 20, so only two rows remain.
        dao.upsert(WatchProgressEntity("1:vod:5", 1, 1_000, 9_000, 10))
        dao.upsert(WatchProgressEntity("1:ep:8", 1, 2_000, 9_000, 30))
        dao.upsert(WatchProgressEntity("1:vod:5", 1, 5_000, 9_000, 20))
        // 1:ep:8 holds 30 in the last field and 1:vod:5 holds 20, so the larger value comes first.
        assertEquals(listOf("1:ep:8", "1:vod:5"), dao.observeRecentProgress(10, 1).first().map { it.uid })
        assertEquals(5_000L, dao.getWatchProgressByUid("1:vod:5")?.positionMs)
        // clearMovieHistory removes the vod row but keeps the episode row.
        dao.clearMovieHistory()
        assertEquals(listOf("1:ep:8"), dao.getAllWatchProgress().map { it.uid })
    }

    @Test
    fun movieMetadataIsCachedByUid() = runBlocking {
        // The DAO is held under the EmptyDao type; the three upserts cover a replaced row and a
        // second uid.
        val dao: EmptyDao = inMemoryDb().movieMetadataDao()
        // The second upsert on 1:vod:5 replaces the NOT_FOUND row with an OK row carrying imdbId
        // tt1.
        dao.upsert(MovieMetadataEntity("1:vod:5", "NOT_FOUND", 10))
        dao.upsert(MovieMetadataEntity("1:vod:5", "OK", 20, imdbId = "tt1", rating = 7.5))
        dao.upsert(MovieMetadataEntity("1:vod:6", "FAILED", 20))
        assertEquals("tt1", dao.findByUid("1:vod:5")?.imdbId)
        // Only the OK row counts; the FAILED row for 1:vod:6 does not.
        assertEquals(1, dao.countOkMetadata())
        // findByUids returns a flow, and the uids are sorted so that the query's row order does
        // not matter to the check.
        assertEquals(listOf("1:vod:5", "1:vod:6"), dao.findByUids(listOf("1:vod:5", "1:vod:6")).first().map { it.uid }.sorted())
    }
}
