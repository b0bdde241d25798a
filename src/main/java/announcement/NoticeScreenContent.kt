/*
 * Draws the announcement screens from state that the caller owns: a centered dialog for one
 * notice, the announcements list screen, and a "Latest" content row. The focus indexes and the
 * focus section come in as MutableIntState and MutableState values, and these composables only
 * read them to decide what to highlight. In the dialog, the chip at focusedEntry is drawn as
 * selected, and its index picks which callback runs on click. In the list screen, focusSection
 * decides where the highlight goes: FILTERS highlights a filter chip, and any other value
 * highlights an announcement card.
 */
package announcement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.announcements.Announcement
import app.announcements.AnnouncementCategory
import app.announcements.AnnouncementFilter
import app.announcements.AnnouncementStatus
import app.common.AnnouncementCard
import app.home.ContentRow
import app.home.ContentRowState
import app.license.ui.SelectableChip
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.common.EmptyAnnouncements
import app.common.AnnouncementListSkeleton as LoadingPlaceholder
import java.util.Locale
import kotlin.enums.EnumEntries

/** Centered notice card that scales and fades in with [enterProgress]. */
@Composable
internal fun NoticeDialog(
    enterProgress: State<Float>,
    notice: Announcement,
    entries: List<DialogRow>,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onDismiss: () -> Unit,
    focusedEntry: MutableIntState,
) {
    // A bare Modifier that each child starts its own chain from, so children don't pick up the
    // outer column's scale, clip or padding.
    val a1 = Modifier
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Scale maps progress 0 to 0.98 and 1 to 1.0 (0.5 gives 0.99), and alpha uses the same
        // value, so the card is invisible at 0. Clip comes before background so the fill is
        // rounded, and padding comes last so content sits inside the border.
        Column(
            modifier = a1
                .scale(enterProgress.value * 0.02f + 0.98f)
                .alpha(enterProgress.value)
                .width(660.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(ColorPalette.surface)
                .border(1.dp, ColorPalette.outline, RoundedCornerShape(26.dp))
                .padding(horizontal = 40.dp, vertical = 34.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BasicText(
                    text = when (notice.category) {
                        AnnouncementCategory.INFO, AnnouncementCategory.GENERAL -> "\ud83d\udce2"
                        AnnouncementCategory.WARNING -> "\u26a0\ufe0f"
                        AnnouncementCategory.MAINTENANCE -> "\ud83d\udee0\ufe0f"
                        AnnouncementCategory.UPDATE -> "\u2b06\ufe0f"
                        AnnouncementCategory.PROMOTION, AnnouncementCategory.PROMO -> "\ud83c\udf81"
                        AnnouncementCategory.ACCOUNT -> "\ud83d\udc64"
                        AnnouncementCategory.SECURITY, AnnouncementCategory.LICENSE -> "\ud83d\udd11"
                        AnnouncementCategory.BLOCKED -> "\u26d4"
                        AnnouncementCategory.PPV_EVENT, AnnouncementCategory.BOXING -> "\ud83e\udd4a"
                    },
                    style = TextStyle(fontSize = 30.sp),
                )
                // Fixed gap between the category icon and the title.
                Spacer(
                    modifier = a1.width(14.dp),
                )
                BasicText(
                    text = notice.title,
                    style = TextStyle(
                        color = ColorPalette.textLight,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = AppFonts.heading,
                    ),
                )
            }
            Spacer(
                modifier = a1.height(16.dp),
            )
            BasicText(
                text = notice.message,
                style = TextStyle(
                    color = ColorPalette.textMuted,
                    fontSize = 17.sp,
                    fontFamily = AppFonts.inter,
                    lineHeight = 26.sp,
                ),
            )
            Spacer(
                modifier = a1.height(26.dp),
            )
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // A chip is drawn selected when its index equals focusedEntry. Clicks map index 0
                // to onPrimary, entries.lastIndex to onDismiss, and anything else to onSecondary.
                // With 3 entries that is primary, secondary, dismiss. With 2 entries onSecondary
                // never runs. With 1 entry index 0 matches first, so it calls onPrimary, not
                // onDismiss.
                entries.forEachIndexed { index, item ->
                    SelectableChip(
                        item.label,
                        focusedEntry.intValue == index,
                        {
                            when (index) {
                                0 -> onPrimary()
                                entries.lastIndex -> onDismiss()
                                else -> onSecondary()
                            }
                        },
                    )
                }
            }
            Spacer(
                modifier = a1.height(18.dp),
            )
            // Lowercases the enum name and then uppercases only its first character, so PPV_EVENT
            // becomes "Ppv_event" with the underscore kept. Locale.ROOT keeps the casing the same
            // on devices with locale-specific rules, such as Turkish dotted and dotless i.
            val categoryName = notice.category.name
                .lowercase(Locale.ROOT)
                .replaceFirstChar { it.uppercase(Locale.ROOT) }
            // Footer line: a fixed prefix, a separator, and the formatted category name.
            BasicText(
                text = "TelviVik Notice \u00b7 $categoryName",
                style = TextStyle(
                    color = ColorPalette.pureWhite,
                    fontSize = 13.sp,
                    fontFamily = AppFonts.inter,
                ),
            )
        }
    }
}

/** Announcements screen: header, filter chips and the announcement list. */
@Composable
internal fun AnnouncementsContent(
    announcements: List<AnnouncementStatus>,
    listState: LazyListState,
    focusSection: MutableState<FocusSection>,
    focusedAnnouncement: MutableIntState,
    uiState: State<AnnouncementCenterState>,
    filters: EnumEntries<AnnouncementFilter>,
    focusedFilter: MutableIntState,
) {
    // Plain Modifier used as the start of each child's chain, as in NoticeDialog.
    val a1 = Modifier
    Column(Modifier.fillMaxSize().padding(horizontal = 64.dp, vertical = 40.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BasicText(
                text = "\ud83d\udce3",
                style = TextStyle(fontSize = 28.sp),
            )
            Spacer(
                modifier = a1.width(12.dp),
            )
            BasicText(
                text = "Announcements",
                style = TextStyle(
                    color = ColorPalette.textLight,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.heading,
                ),
            )
            Spacer(
                modifier = a1.width(16.dp),
            )
            // The unread badge shows only for a positive count; zero hides it.
            if (uiState.value.unreadCount > 0) {
                Box(
                    a1.background(ColorPalette.accent, CircleShape)
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                ) {
                    BasicText(
                        text = "${uiState.value.unreadCount} unread",
                        style = TextStyle(
                            color = ColorPalette.onAccent,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.inter,
                        ),
                    )
                }
            }
            // The weighted spacer takes all leftover row width, which pushes the refreshing label
            // to the far right end of the header.
            Spacer(
                modifier = a1.weight(1f),
            )
            // The label appears only while refreshing is true; it sits alongside the list and does
            // not replace it.
            if (uiState.value.refreshing) {
                BasicText(
                    text = "Refreshing\u2026",
                    style = TextStyle(
                        color = ColorPalette.pureWhite,
                        fontSize = 14.sp,
                        fontFamily = AppFonts.inter,
                    ),
                )
            }
        }
        Spacer(
            modifier = a1.height(18.dp),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // selected compares this entry with the active filter in uiState. focused also
            // requires focusSection to be FILTERS, so focusedFilter has no visible effect while
            // focus is in the list. Focused styling wins over selected styling. The accent border
            // is added only when a chip is selected but not focused, because a focused chip is
            // already filled with the accent.
            filters.forEachIndexed { index, filter ->
                val selected = uiState.value.filter == filter
                val focused = focusSection.value == FocusSection.FILTERS && focusedFilter.intValue == index
                Box(
                    a1.clip(CircleShape)
                        .background(
                            if (focused) ColorPalette.accent
                            else if (selected) Color(0x33F5A524)
                            else ColorPalette.chipBackground,
                        )
                        .then(
                            if (selected && !focused) a1.border(1.dp, ColorPalette.accent, CircleShape) else a1,
                        )
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    BasicText(
                        text = filter.label,
                        style = TextStyle(
                            color = if (focused) ColorPalette.onAccent
                            else if (selected) ColorPalette.accent
                            else ColorPalette.textMuted,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = AppFonts.inter,
                        ),
                    )
                }
            }
        }
        Spacer(
            modifier = a1.height(20.dp),
        )
        // The phase check runs first, so a list that is empty while LOADING shows the placeholder
        // rather than the empty state. The empty state gets the current filter so it can show for
        // which filter nothing matched.
        if (uiState.value.phase == LoadPhase.LOADING) {
            LoadingPlaceholder()
        } else if (announcements.isEmpty()) {
            EmptyAnnouncements(uiState.value.filter)
        } else {
            // listState comes from the caller, so scroll position lives outside this composable
            // and the caller can scroll it to the focused index.
            LazyColumn(
                state = listState,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // A card is highlighted when focus is outside FILTERS and its position in the list
                // as passed equals focusedAnnouncement. Moving focus to the filters removes every
                // card highlight without changing the stored index.
                itemsIndexed(announcements) { index, announcement ->
                    AnnouncementCard(
                        announcement,
                        focusSection.value != FocusSection.FILTERS &&
                            focusedAnnouncement.intValue == index,
                    )
                }
            }
        }
    }
}

/** The "Latest" content row. */
@Composable
internal fun LatestRow(
    items: List<*>,
    rowState: ContentRowState,
    progress: Map<*, *>,
    selectedId: String,
    focusRequester: FocusRequester,
    onSelect: (Any?) -> Unit,
    headerFocusRequester: FocusRequester,
) {
    // Arguments are passed by position, with the fixed title "Latest" and the string "added"
    // placed between onSelect and headerFocusRequester. Their order must follow ContentRow's
    // parameter order.
    ContentRow(
        "Latest",
        items,
        rowState,
        progress,
        selectedId,
        focusRequester,
        onSelect,
        "added",
        headerFocusRequester,
    )
}
