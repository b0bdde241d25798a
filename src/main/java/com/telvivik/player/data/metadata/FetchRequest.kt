/*
 * Pairs a uid with the raw name to look up; toString prints both.
 */
package com.telvivik.player.data.metadata

data class FetchRequest(
    val uid: String,
    val rawName: String,
) {
    override fun toString() = "Request(uid=$uid, rawName=$rawName)"
}
