/*
 * Queues a metadata lookup for a uid on the enricher's scope, unless a cached row for it is still
 * fresh. How long a row stays fresh depends on its stored status. The queue and the queued set are
 * always changed together under lock, so queued matches the uids waiting in queue. A wake signal
 * follows every call that gets past the freshness check.
 */
package com.telvivik.player.data.metadata

import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.metadata.MovieMetadataEnricher.FetchRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

fun MovieMetadataEnricher.enqueueMetadataFetch(
        uid: String,
        rawName: String,
        highPriority: Boolean,
    ) {
        scope.launch {
            val cached = dao.findByUid(uid) as MovieMetadataEntity?
            if (cached != null) {
                // Both sides are in seconds. For example, a FAILED row fetched 2000 s ago is 2000
                // s old, which is within its 3600 s limit, so no fetch is queued.
                val ageSec = (System.currentTimeMillis() / 1000) - cached.fetchedAtSec
                // Failed lookups are retried after an hour, not-found after a week, the rest after 30 days.
                val ttl =
                    when (cached.status) {
                        "FAILED" -> 3600L
                        "NOT_FOUND" -> 604800L
                        else -> 2592000L
                    }
                // An age equal to the limit still counts as fresh.
                if (ageSec <= ttl) return@launch
            }

            lock.withLock {
                // When add returns false, the uid is already pending, so no second request is made
                // and this call's rawName is dropped.
                if (!queued.add(uid)) {
                    if (highPriority) {
                        // A high-priority repeat moves the pending request to the front of the
                        // queue; a normal repeat leaves the order unchanged.
                        queue.firstOrNull { it.uid == uid }?.let { existing ->
                            queue.remove(existing)
                            queue.addFirst(existing)
                        }
                    }
                    return@withLock
                }

                if (highPriority) {
                    queue.addFirst(FetchRequest(uid = uid, rawName = rawName))
                } else {
                    queue.addLast(FetchRequest(uid = uid, rawName = rawName))
                }
            }
            // This is sent even when the uid was already queued. trySend does not suspend, and its
            // result is ignored.
            wake.trySend(Unit)
        }
    }
