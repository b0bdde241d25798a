/*
 * A PlaylistEditCallback result for failed validation; userError defaults to null when it is not
 * given.
 */
package com.telvivik.player.data.playlist.edit

import app.error.IptvUserError

data class ValidationFailed(
    val message: String,
    val userError: IptvUserError? = null,
) : PlaylistEditCallback
