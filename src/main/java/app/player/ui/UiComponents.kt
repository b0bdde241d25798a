/*
 * Focus-aware Compose building blocks (buttons, tags, dots, captions, person cards with an
 * initials fallback) and a detail screen that assembles them. ActionButton and PersonCard each
 * keep a local focused flag, set from onFocusChanged, which drives their scale, border and
 * colours. ContentScreen collects several view-model flows and fills each field from tracks first,
 * then from the stored metadata entity. It reports Play, Start over, favourite and related-item
 * clicks through its callbacks or view-model helpers. A shared shadowed text style and a small
 * extension that turns a dotted name into a short code complete the set.
 */
@file:JvmName("UiComponents")

package app.player.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.hilt.navigation.compose.hiltViewModel
import app.common.resizeImageUrl
import app.model.MovieMetadata
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import com.telvivik.player.data.metadata.CreditMapper
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.ui.focus.focusRequester
import app.model.Person
import app.tv.theme.AppColors
import app.tv.theme.AppFonts
import app.tv.ui.ScreenContainer
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Dark shadow 2 px below the glyphs with a wide blur, so light text stays readable over images;
 * callers pass it as style, and their explicit colour or size arguments override it.
 */
val DefaultTextStyle = TextStyle(shadow = Shadow(color = Color(0xE6000000),
        offset = Offset(0f, 2f), blurRadius = 12f))

/**
 * enabled only picks the colours: true gives the accent fill with OnAccent content, false a
 * translucent white fill with TextPrimary content. The click handler is attached either way, and
 * tint overrides only the icon colour.
 */
@Composable
fun ActionButton(text: String, icon: ImageVector, enabled: Boolean,
    modifier: Modifier = Modifier, tint: Color? = null, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (focused) 1.04f else 1f,
        label = "btnScale")
    // onFocusChanged must sit before clickable in the chain, because it only reports focus of
    // focusable modifiers after it, and clickable is what makes the row focusable. Scale comes
    // before clip, so the whole pill, border included, grows 4% on focus.
    Row(modifier.height(60.dp).scale(scale).onFocusChanged {
        focused = it.isFocused
    }.clip(RoundedCornerShape(14.dp)).background(when (
            enabled) {
        // Unfilled buttons brighten from 0x1F to 0x33 white alpha when focused. The focus border
        // thickens to 3dp and uses TextPrimary on the accent fill or Accent otherwise, so it
        // contrasts with the fill.
        true -> AppColors.Accent; false -> Color(if (focused) 0x33FFFFFF else 0x1FFFFFFF)
    }).border(if (focused) 3.dp else 1.dp,
        if (focused) (if (enabled) AppColors.TextPrimary else AppColors.Accent) else Color(0x2EFFFFFF),
        RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(
        horizontal = 28.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Icon(imageVector = icon, contentDescription = null,
            tint = tint ?: if (enabled) AppColors.OnAccent else AppColors.TextPrimary,
            modifier = Modifier.size(22.dp))
        Text(text = text,
            color = if (enabled) AppColors.OnAccent else AppColors.TextPrimary,
            fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.OutfitMedium)
    }
}

@Composable
fun Divider() {
    // A 4dp round dot rather than a line, sized to sit between inline items.
    Box(Modifier.size(4.dp).clip(CircleShape).background(
        Color(0xFF9BA0AA)))
}

@Composable
fun Tag(text: String) {
    // Fixed 28dp height keeps tags of different text lengths in a row level; only the width
    // follows the text.
    Box(Modifier.height(28.dp).clip(RoundedCornerShape(7.dp)).background(Color(0x66000000)).border(1.dp,
        Color(0x40FFFFFF), RoundedCornerShape(7.dp)).padding(horizontal = 12.dp),
    contentAlignment = Alignment.Center) {
        Text(text = text, color = Color(0xFFD7DAE0), fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.OutfitMedium)
    }
}

/* ─────────────────────────── Start content screen ─────────────────────────── */

@Composable
fun ContentScreen(onBack: () -> Unit, onPlay: (String) -> Unit,
    onOpen: (String) -> Unit, vm: VodViewModel = hiltViewModel()) {
    val ctx = LocalContext.current
    val detail by vm.vodDetail.collectAsState()
    val playback by vm.playbackState.collectAsState()
    val tracks by vm.tracks.collectAsState()
    val sel by vm.selection.collectAsState()
    // Kept as a State object because PlaylistSyncCoroutine is handed the State itself. errorMsg,
    // its value, is a list of items with a name, shown below as the "More like this" row.
    val errorState = vm.errors.collectAsState()
    val errorMsg by errorState

    // Remembered per list, so the observeByIds subscription is rebuilt only when the list changes.
    // The keys come from vm.cacheKey, the same keys used for the button labels and onOpen.
    val progressFlow = remember(errorMsg) { vm.metadataStore.observeByIds(errorMsg.map { vm.cacheKey(it) }) }
    // Starts empty, so related buttons show the item name until the store emits stored titles.
    val progress by progressFlow.collectAsState(initial = emptyMap())
    // Keyed on the list: a new list cancels the running call and starts it again.
    LaunchedEffect(errorMsg) { (PlaylistSyncCoroutine(vm, errorState, null) as suspend CoroutineScope.() -> Unit)(this) }

    // Transient message, cleared again after it has been shown
    var message by remember { mutableStateOf<String?>(null) }
    // Keyed on message, so a new message restarts the 2 s timer; when set to null the effect ends
    // at once.
    LaunchedEffect(message) {
        if (message != null) {
            delay(2000)
            message = null
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // addObserver replays events up to the current state, so if the screen is already resumed,
    // refresh runs once on registration as well as on every later resume. Disposal or a new owner
    // removes the observer before another is added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) vm.refresh()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val actionsFocus = remember { FocusRequester() }
    val headerFocus = remember { FocusRequester() }

    ScreenContainer(null) {
        val channel = playback
        val meta = detail as MovieMetadataEntity?
        Column(Modifier.padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(meta?.title ?: channel?.name ?: "", color = AppColors.TextPrimary, fontSize = 40.sp,
                fontFamily = AppFonts.ArchivoBlack)
            // Each part prefers tracks over meta, and listOfNotNull drops missing parts, so no
            // separator is doubled. Duration counts only when positive and is passed in
            // milliseconds: 5400 s becomes 5,400,000. With every part missing the caption is
            // empty.
            Caption(listOfNotNull(tracks?.genre ?: meta?.genres, tracks?.year ?: meta?.year?.toString(),
                tracks?.rating ?: meta?.rating?.toString(), (tracks?.durationSec ?: meta?.runtimeSec)?.takeIf { it > 0 }
                    ?.let { formatDuration(it * 1000) }).joinToString("  ·  "), 0.dp)
            Text(tracks?.plot ?: meta?.plot ?: "", color = AppColors.TextMuted, fontSize = 18.sp, maxLines = 5)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Play and Resume open the player, which resumes from the saved position itself;
                // Start over drops that position first.
                ActionButton(if (sel != null) "Resume" else "Play", Icons.Filled.PlayArrow, true,
                    Modifier.focusRequester(actionsFocus)) { ClickHandler({ onPlay(it as String) }, vm, 0).invoke() }
                // Start over only makes sense once there is a selection, so it is hidden
                // otherwise.
                if (sel != null) {
                    ActionButton("Start over", Icons.Filled.Replay, false) { ClickHandler(vm) { onPlay(it as String) }.invoke() }
                }
                // A null or false isFavorite both read as not favourite, including before playback
                // state loads.
                ActionButton(if (channel?.isFavorite == true) "Remove from favourites" else "Add to favourites",
                    Icons.Filled.Favorite, false) { launchToggleFavorite(vm) }
            }
            // The metadata keeps people as "name^photo^role|..."; the provider's plain text reads as one name.
            Text(listOfNotNull(tracks?.director ?: meta?.directors, tracks?.cast ?: meta?.castNames)
                .joinToString("  ·  ") { CreditMapper.parsePersons(it).joinToString { p -> p.name } },
                color = AppColors.TextMuted, fontSize = 15.sp)
            // The section appears only for a non-empty list, and take(6) caps the row at six
            // buttons.
            if (errorMsg.isNotEmpty()) {
                Caption("More like this", 0.dp)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    errorMsg.take(6).forEach { other ->
                        ActionButton(progress[vm.cacheKey(other)]?.title ?: other.name, Icons.Filled.Movie, false) {
                            onOpen(vm.cacheKey(other))
                        }
                    }
                }
            }
        }
        // message is read again with a fallback because a delegated var cannot be smart-cast after
        // the null check.
        if (message != null) Column(Modifier.background(Color.Black.copy(0.6f)).padding(16.dp)) {
            Text(message ?: "", Modifier.align(Alignment.CenterHorizontally),color = Color.White)
        }
    }

    // Effects start after the composition is applied, so the Play button's requester is attached
    // by then. Keyed on detail, so each newly loaded detail moves focus back to Play.
    LaunchedEffect(detail) {
        if (detail != null) actionsFocus.requestFocus()
    }
}

@Composable
fun PersonCard(person: Person) {
    var focused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(if (focused) 1.06f else 1.0f,
        label = "personScale")
    // The empty clickable only makes the card focusable, so focus can land on it and drive the
    // scale and border. onFocusChanged precedes it for that reason, and only the circle is scaled,
    // not the name.
    Column(Modifier.width(124.dp).onFocusChanged {
        focused = it.isFocused
    }.clickable {
    }, verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(104.dp).scale(scale).clip(CircleShape).background(
            Color(0xFF1B1F29)).border(if (focused) 3.dp else 1.dp,
            if (focused) AppColors.Accent else Color(0x24FFFFFF), CircleShape),
            contentAlignment = Alignment.Center) {
            val imageUrl = person.photoUrl
            // A blank URL is treated as missing. The image is requested resized to 256, and
            // initials cover both the loading and the error states.
            if (imageUrl != null && !imageUrl.isBlank()) {
                SubcomposeAsyncImage(model = resizeImageUrl(256, imageUrl),
                    contentDescription = person.name,
                    modifier = Modifier.fillMaxSize(),
                    loading = { Initials(person.name) },
                    error = { Initials(person.name) },
                    contentScale = ContentScale.Crop)
            } else {
                Initials(person.name)
            }
        }
        Text(text = person.name,
            color = if (focused) AppColors.TextPrimary else Color(0xFFD9DEE4),
            fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.OutfitMedium,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
            style = DefaultTextStyle)
        // The role line is omitted for a null role, while an empty string still takes a line.
        person.role?.let {
            Text(it, color = AppColors.TextMuted, fontSize = 12.sp,
                fontFamily = AppFonts.OutfitMedium, maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = DefaultTextStyle)
        }
    }
}

@Composable
fun Initials(name: String) {
    // "Mary  Jane Watson" gives "MJ", since blanks from double spaces are filtered; case is kept,
    // so "bob" gives "b". An empty name gives no initials and shows "?".
    val initials = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString(
        "") { it.take(1) }
    Box(Modifier.fillMaxSize().background(Brush.linearGradient(listOf(Color(0xFF262B38),
        Color(0xFF141821)))), contentAlignment = Alignment.Center) {
        Text(text = initials.ifEmpty { "?" },
            color = Color(0xFF8A8F99), fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.ArchivoBlack)
    }
}

@Composable
fun Caption(text: String, space: Dp) {
    // The caller chooses the space above, while the 14dp below is fixed so content after a caption
    // lines up.
    Text(text = text,
        modifier = Modifier.padding(top = space, bottom = 14.dp),
        color = AppColors.TextPrimary, fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.ArchivoBlack,
        style = DefaultTextStyle)
}

// Upper-cased part after the last dot, when it is 2 to 4 characters long
fun String?.toCode(): String? {
    // "film.mkv" gives "MKV", "a.mpeg" gives "MPEG". No dot, a trailing dot or "x.webm5" give
    // null. Locale.US keeps the casing the same on every device locale.
    return this?.substringAfterLast('.', "")?.takeIf { it.length in 2..4 }?.uppercase(Locale.US)
}
