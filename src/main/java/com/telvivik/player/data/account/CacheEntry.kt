package com.telvivik.player.data.account

import app.error.IptvUserError
import app.model.AccountStatus

/** One memoized verification result; [status] and [error] are null when they couldn't be determined. */
internal data class CacheEntry(val atSec: Long, val status: AccountStatus?, val error: IptvUserError?)
