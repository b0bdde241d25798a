@file:JvmName("KeyMap")
@file:JvmMultifileClass

package app.common

import android.view.KeyEvent

// Compose key values (Key(nativeKeyCode).keyCode) of the remote keys the recording player reads.
const val OK: Long = KeyEvent.KEYCODE_DPAD_CENTER.toLong() shl 32
const val ENTER: Long = KeyEvent.KEYCODE_ENTER.toLong() shl 32
const val BACK: Long = KeyEvent.KEYCODE_BACK.toLong() shl 32
const val UP: Long = KeyEvent.KEYCODE_DPAD_UP.toLong() shl 32
const val DOWN: Long = KeyEvent.KEYCODE_DPAD_DOWN.toLong() shl 32
const val REWIND: Long = KeyEvent.KEYCODE_MEDIA_REWIND.toLong() shl 32
const val FAST_FORWARD: Long = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD.toLong() shl 32
const val SKIP_BACK: Long = KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD.toLong() shl 32
const val SKIP_FORWARD: Long = KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD.toLong() shl 32
const val PLAY_PAUSE: Long = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE.toLong() shl 32

/** Whether two Compose key values name the same key. */
fun matches(key: Long, other: Long): Boolean = key == other
const val LEFT: Long = KeyEvent.KEYCODE_DPAD_LEFT.toLong() shl 32
const val RIGHT: Long = KeyEvent.KEYCODE_DPAD_RIGHT.toLong() shl 32
