/*
 * Failed validation result: display message and optional structured user error.
 */
package com.telvivik.player.data.playlist

import app.error.IptvUserError

data class InvalidResult(
    val message: String,
    val userError: IptvUserError?,
) : ValidationResult
