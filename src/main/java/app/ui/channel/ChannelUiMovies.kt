@file:JvmName("ChannelUiKt")
@file:JvmMultifileClass

package app.ui.channel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.ui.graphics.vector.ImageVector

/** The favourite / rating star of the movie cards. */
fun starIcon(): ImageVector = Icons.Filled.Star

/** The key badge a focused movie card shows over its poster. */
val vpnKeyIcon: ImageVector get() = Icons.Filled.VpnKey
