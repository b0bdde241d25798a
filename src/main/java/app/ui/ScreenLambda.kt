/*
 * Renders one of four full-screen contents from a single composable function object whose six
 * untyped fields are filled by three constructors. Each constructor stores its arguments into the
 * shared fields in an order that depends on the kind, and invoke casts them back for that kind. A
 * field's meaning therefore changes with kind, and a constructor and its branch must agree on that
 * layout. Focus and media positions arrive as IntState objects that are read during composition,
 * so changing them re-renders only the highlight, dot or image. The invoke argument p1 is never
 * read.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.announcements.Announcement
import app.announcements.AnnouncementMedia
import app.components.AppLogo
import app.components.SwitchRow
import app.error.ErrorAction
import app.error.IptvUserError
import app.onboarding.PlaylistOptionCard
import app.series.ItemSection
import app.series.SeriesViewModel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import coil.compose.AsyncImage

// One class for several screen contents; kind picks which one is rendered.
class ScreenLambda : @Composable (Any?) -> Unit {
    /**
     * Selects the branch in invoke: 0 is the error dialog, 1 the announcement dialog, 2 the
     * favorites section, and any other value the playlist-picker screen. The first constructor
     * sets 3, which reaches that last branch.
     */
    @JvmField
    val kind: Int

    /**
     * Its type depends on kind: IptvUserError for 0, Announcement for 1, SeriesViewModel for 2,
     * and FocusRequester for the playlist picker. The other four fields are reused in the same
     * way, and each branch's casts show which meaning applies.
     */
    @JvmField
    val state: Any?

    @JvmField
    val onAction: Any?

    @JvmField
    val items: Any?

    @JvmField
    val onSelect: Any?

    @JvmField
    val selected: Any?

    constructor(
        focusRequester: FocusRequester,
        onXtream: () -> Unit,
        onPhone: () -> Unit,
        onM3uUrl: () -> Unit,
        onM3uFile: () -> Unit
    ) {
        // The four card callbacks are spread across onAction, items, onSelect and selected in the
        // on-screen card order: Xtream, phone, M3U URL, then M3U file.
        kind = 3
        // Only the first (Xtream) card receives this requester.
        state = focusRequester
        onAction = onXtream
        items = onPhone
        onSelect = onM3uUrl
        selected = onM3uFile
    }

    /**
     * This general constructor serves kinds 0 and 2. For kind 0, selected must also be an
     * IntState, items a List of ErrorAction, onAction a no-argument close callback and onSelect an
     * action callback. For kind 2, selected holds a list of channels, items a String and onAction
     * a FocusRequester. A value of the wrong type fails with ClassCastException only when invoke
     * casts it.
     */
    constructor(state: Any?, items: Any?, onAction: Any?, onSelect: (Any?) -> Unit, selected: State<*>, kind: Int) {
        this.kind = kind
        this.state = state
        this.items = items
        this.onAction = onAction
        this.onSelect = onSelect
        this.selected = selected
    }

    /**
     * Announcement layout: media goes in items, the shown media position in selected, the
     * announcement in state, button labels in onAction and the focused button in onSelect.
     */
    constructor(
        media: List<AnnouncementMedia>,
        mediaIndex: IntState,
        announcement: Announcement,
        buttons: List<String>,
        focusedButton: IntState
    ) {
        kind = 1
        items = media
        selected = mediaIndex
        state = announcement
        onAction = buttons
        onSelect = focusedButton
    }

    /**
     * The generic casts below check only the outer type, such as List or a function type. A list
     * holding the wrong element type fails later, when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(p1: Any?) {
        // Exactly one branch composes per call. Recomposing with the same object always renders
        // the same kind.
        when (kind) {
            0 -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Throws ClassCastException if a caller built kind 0 with a different state type.
                val error = state as IptvUserError
                Column(
                    modifier = Modifier
                        .width(640.dp)
                        .clip(RoundedCornerShape(26.dp))
                        .background(ColorPalette.surface)
                        .border(1.dp, ColorPalette.border, RoundedCornerShape(26.dp))
                        .padding(horizontal = 40.dp, vertical = 34.dp)
                ) {
                    BasicText(
                        text = error.title,
                        style = TextStyle(color = ColorPalette.textLight, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
                    )
                    Spacer(Modifier.height(14.dp))
                    BasicText(
                        text = error.message,
                        style = TextStyle(color = ColorPalette.textMuted, fontSize = 17.sp, fontFamily = AppFonts.secondary, lineHeight = 25.sp)
                    )
                    Spacer(Modifier.height(26.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        val actions = items as List<ErrorAction>
                        val onClose = onAction as () -> Unit
                        val onActionSelected = onSelect as (ErrorAction) -> Unit
                        // Focus runs from 0 to actions.size. With two actions, 0 and 1 highlight
                        // those rows and 2 highlights Close.
                        val focusedIndex = selected as IntState
                        actions.forEachIndexed { index, action ->
                            SwitchRow(action.message, focusedIndex.intValue == index) {
                                // The chosen action is reported before the dialog is closed, so
                                // the action handler runs first.
                                onActionSelected(actions[index])
                                onClose()
                            }
                        }
                        // Close sits one position past the last action. With an empty action list,
                        // index 0 highlights it. Selecting it calls only onClose.
                        SwitchRow("Close", focusedIndex.intValue == actions.size) { onClose() }
                    }
                    Spacer(Modifier.height(18.dp))
                    // The code is shown as footer text for reference under the actions.
                    BasicText(
                        text = "Error code: " + error.code,
                        style = TextStyle(color = ColorPalette.pureWhite, fontSize = 13.sp, fontFamily = AppFonts.secondary)
                    )
                }
            }

            1 -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier
                        .width(720.dp)
                        .clip(RoundedCornerShape(26.dp))
                        .background(ColorPalette.surface)
                        .border(1.dp, ColorPalette.border, RoundedCornerShape(26.dp))
                ) {
                    val media = items as List<AnnouncementMedia>
                    // Without media the image box is skipped and the text column starts at the
                    // top. This guard also keeps the coerceIn below from getting an empty range (0
                    // to -1), which throws IllegalArgumentException.
                    if (media.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                                .background(Color(0xFF05070C))
                        ) {
                            val mediaIndex = selected as IntState
                            // Clamps a stale or out-of-range index. With three images, 5 becomes 2
                            // and -1 becomes 0.
                            val current = mediaIndex.intValue.coerceIn(0, media.size - 1)
                            AsyncImage(
                                model = media[current].url,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // Position dots appear only when there is something to page through.
                            // The current dot is drawn at 9dp in the accent color and the others
                            // at 7dp in half-transparent white.
                            if (media.size > 1) {
                                Row(
                                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 10.dp),
                                    horizontalArrangement = Arrangement.spacedBy(7.dp)
                                ) {
                                    media.forEachIndexed { index, _ ->
                                        Box(
                                            Modifier
                                                .size(if (index == current) 9.dp else 7.dp)
                                                .clip(CircleShape)
                                                .background(if (index == current) ColorPalette.accent else Color(0x80FFFFFF))
                                        )
                                    }
                                }
                            }
                        }
                    }

                    Column(modifier = Modifier.padding(horizontal = 40.dp, vertical = 30.dp)) {
                        // The announcement supplies the title, the category and level line, and
                        // the message.
                        val announcement = state as Announcement
                        BasicText(
                            text = announcement.title,
                            style = TextStyle(color = ColorPalette.textLight, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
                        )
                        Spacer(Modifier.height(6.dp))
                        // Underscores in the category name become spaces, so a name A_B is shown
                        // as A B, followed by the level name.
                        val typeLabel = announcement.category.name.replace('_', ' ')
                        BasicText(
                            text = "$typeLabel · ${announcement.level.name}",
                            style = TextStyle(color = ColorPalette.accent, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.secondary)
                        )
                        Spacer(Modifier.height(16.dp))
                        BasicText(
                            text = announcement.message,
                            style = TextStyle(color = ColorPalette.textMuted, fontSize = 17.sp, fontFamily = AppFonts.secondary, lineHeight = 26.sp)
                        )
                        Spacer(Modifier.height(24.dp))
                        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            // The labels are drawn as rows highlighted by focusedButton, with the
                            // accent background and onAccent text. An index outside 0 until
                            // buttons.size highlights no row. Selection input is handled outside
                            // this composable.
                            val buttons = onAction as List<String>
                            buttons.forEachIndexed { index, label ->
                                val focusedButton = onSelect as IntState
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            if (focusedButton.intValue == index) ColorPalette.accent else ColorPalette.buttonBackground,
                                            RoundedCornerShape(14.dp)
                                        )
                                        .padding(horizontal = 22.dp, vertical = 13.dp)
                                ) {
                                    BasicText(
                                        text = label,
                                        style = TextStyle(
                                            color = if (focusedButton.intValue == index) ColorPalette.onAccent else ColorPalette.textLight,
                                            fontSize = 17.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = AppFonts.secondary
                                        )
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(14.dp))
                        // A fixed footer line below the buttons.
                        BasicText(
                            text = "NovaView Notice",
                            style = TextStyle(color = ColorPalette.pureWhite, fontSize = 12.sp, fontFamily = AppFonts.secondary)
                        )
                    }
                }
            }

            // Favorites are delegated to ItemSection. Reading .value here subscribes this
            // composition to the list, so adding or removing a channel recomposes the section.
            2 -> ItemSection(
                "Favorites",
                (selected as State<List<app.model.Channel>>).value,
                state as SeriesViewModel,
                items as String,
                onAction as FocusRequester,
                onSelect as (Any?) -> Unit
            )

            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.background)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color(0xFF1A2230), Color(0xFF0D1117), ColorPalette.backgroundEnd),
                            endY = 1600f
                        )
                    )
                    .padding(80.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The logo, headline and subtitle are stacked and centered over a vertical
                // gradient drawn on top of the plain background color.
                AppLogo(size = 32)
                Spacer(Modifier.height(44.dp))
                Text(
                    text = "Add your playlist",
                    color = ColorPalette.headline,
                    fontSize = 46.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = AppFonts.primary
                )
                Spacer(Modifier.height(14.dp))
                Text(
                    text = "Choose how you'd like to connect your IPTV service",
                    color = ColorPalette.textMuted,
                    fontSize = 20.sp,
                    fontFamily = AppFonts.secondary
                )
                Spacer(Modifier.height(56.dp))
                // The four connection choices are laid out left to right with 26dp gaps. Only the
                // first card gets the focus requester and the extra true flag.
                Row(horizontalArrangement = Arrangement.spacedBy(26.dp)) {
                    PlaylistOptionCard(
                        Icons.Filled.LiveTv,
                        "Xtream Codes",
                        "Connect with your server URL, username and password.",
                        true,
                        state as FocusRequester,
                        onAction as () -> Unit
                    )
                    // Passing onClick by name leaves this card's other parameters at their
                    // defaults, so it gets neither the requester nor the flag.
                    PlaylistOptionCard(
                        Icons.Filled.Smartphone,
                        "Login from Phone",
                        "Scan a QR code and type your details on your phone instead of the remote.",
                        onClick = items as () -> Unit
                    )
                    // The M3U URL card calls the callback stored in onSelect.
                    PlaylistOptionCard(
                        Icons.Filled.Link,
                        "M3U URL",
                        "Paste a direct link to your M3U playlist.",
                        onClick = onSelect as () -> Unit
                    )
                    // The M3U file card calls the callback stored in selected, the last of the
                    // four callbacks.
                    PlaylistOptionCard(
                        Icons.Filled.InsertDriveFile,
                        "M3U File",
                        "Load a playlist from USB or local storage.",
                        onClick = selected as () -> Unit
                    )
                }
            }
        }
    }
}
