@file:JvmName("KeyCodes")
@file:JvmMultifileClass

package app.player.ui

import androidx.compose.ui.input.key.Key

/** The Compose key value of an Android key code, as KeyMap's constants hold it. */
fun toKeyId(keyCode: Int): Long = Key(keyCode).keyCode
