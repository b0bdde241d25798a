/*
 * Lists the seven control-row actions, each pairing a short label with a filled Material icon;
 * entry order fixes each ordinal.
 */
package app.player.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.ui.graphics.vector.ImageVector

/** The actions of the player's control row; KeyEventHandler2 dispatches on their ordinals. */
enum class PlayerControl(val label: String, val icon: ImageVector) {
    /**
     * RESTART has ordinal 0, so inserting an entry above it shifts every later ordinal by one.
     */
    RESTART("Restart", Icons.Filled.Replay),
    REWIND("-10s", Icons.Filled.FastRewind),
    /**
     * The label and icon stay the same whether playing or paused, since the entry holds no
     * playback state.
     */
    PLAY_PAUSE("Play/Pause", Icons.Filled.PlayArrow),
    FORWARD("+10s", Icons.Filled.FastForward),
    AUDIO("Audio", Icons.Filled.Audiotrack),
    SUBTITLES("Subtitles", Icons.Filled.Subtitles),
    ASPECT("Aspect", Icons.Filled.AspectRatio),
}
