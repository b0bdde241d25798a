package app.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The live player's programme in hand: the one its popup, reminder and recording pickers act on. */
class GuideConfig {
    var program by mutableStateOf<Program?>(null)
}

/** What the live player's pickers read: the recordings (matched to a programme) and the reminders by key. */
class GuideListing(val recordings: List<Recording>, val reminders: Map<String, Int>)
