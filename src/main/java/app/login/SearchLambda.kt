/*
 * Renders four composable layouts from one Action3 object. Which one depends on the `kind` each
 * constructor stores: call() reads it and hands the composer to drawRecording, drawMovies,
 * drawPlayerControls or drawSeries. All three constructors fill the same ten untyped fields, so a
 * field's meaning depends on which constructor built the instance, and each draw method casts the
 * fields back to the types its constructor supplied. Every draw method builds a tree of layout
 * nodes: it opens a node, sets its measure policy, locals, key hash and modifier, emits the
 * children, and closes the node again. Groups and nodes must close in exact reverse order of
 * opening. Callbacks and state holders live in the composer's remembered slots and are rebuilt
 * only when the inputs they capture change.
 */
package app.login

import animation.Fades
import callbacks.ContentLambda
import callbacks.StateAction
import callbacks.ValueSetter
import cells.GridColumns
import com.telvivik.player.data.repository.BoundAction
import common.Borders
import common.Iterables
import common.Lists
import core.Done
import effects.Skeletons
import focus.FocusHandle
import forms.Fields
import functions.Action0
import functions.Action1
import functions.Action2
import functions.Action3
import glyphs.IconSet
import graphics.ColorBox
import graphics.Colors
import graphics.SolidFill
import grid.Grids
import groups.GroupHelpers
import helpers.NodeHelpers
import icons.IconCache
import interaction.Clicks
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Basics
import layout.Boxes
import layout.Columns
import layout.RowScopeImpl
import layout.Rows
import material.IconView
import material.Texts
import model.Movie
import app.model.MovieDetails
import node.NodeOps
import playback.ViewFactory
import player.PlayerStatus
import ranges.Bounds
import runtime.Composables
import runtime.IntValue
import runtime.MutableValue
import runtime.PathRecorder
import runtime.Slots
import runtime.Token
import runtime.UiComposer
import screens.KeyboardAction
import screens.MovieSearchParts
import screens.MovieSearchViewModel
import screens.PlayerControls
import screens.PlayerFocus
import screens.SeekBarContent
import search.FocusFlagSetter
import search.ResultsGridContent
import series.SeriesKeyboardAction
import series.SeriesSearchParts
import series.SeriesSearchViewModel
import shapes.Corners
import shared.ComposeUtils
import strings.StringOps
import style.TextAlignment
import text.Weight
import theme.Fonts
import theme.Palette
import ui.Alignments
import ui.BaseModifier
import ui.Modifiers
import units.Dimensions
import vector.VectorBuilder
import widgets.Buttons

/**
 * Composable content shared by several screens; [kind] selects the recording player (0),
 * the movie search (1), the movie player controls (2) or the series search (any other value).
 */
class SearchLambda : Action3 {
    /**
     * Read only by call() to pick a draw method. The first constructor always stores 2 and the
     * third always stores 0. The search constructor stores whatever it receives, and 0 or 2 there
     * would send it to a draw method that casts `selection` to IntValue, although that constructor
     * fills `selection` with an Action1.
     */
    @JvmField
    val kind: Int

    /**
     * Player controls: an optional title override of type String?. Search screens: the typed query
     * as a String. Recording player: the RecordingPlaybackState whose loading, error, missing and
     * recording values decide which layers are drawn.
     */
    @JvmField
    val mainState: MutableValue

    /**
     * Player controls: the current Movie?, used as the title fallback and for its release year.
     * Search screens: the List of results, checked for emptiness, counted and handed to the grid
     * content. Recording player: the MenuMode? that selects the menu overlay or the rename dialog.
     */
    @JvmField
    val modeState: MutableValue

    /**
     * Player controls: an optional subtitle of type String?, where null means build it from the
     * details. Search screens: the highlight holder forwarded to ResultsGridContent. Recording
     * player: the Boolean that shows the info overlay.
     */
    @JvmField
    val extraState: MutableValue

    /**
     * Player controls: MovieDetails? supplying genre and duration for the subtitle. Search
     * screens: the label holder forwarded to the grid content. Recording player: the rename text
     * as a String, written through the text field's ValueSetter and captured by the Save action.
     */
    @JvmField
    val textState: MutableValue

    /**
     * Player controls: the total duration as a Number, read as Long. Search screens: the Boolean
     * loading flag that selects the skeleton placeholders. Recording player: the Boolean
     * details-dialog flag, which also suppresses the menu overlay.
     */
    @JvmField
    val flagState: MutableValue

    /**
     * Typed Any because its content differs by kind. Player controls keep the playback position
     * holder here, a MutableValue whose value is a Number. The search and recording layouts keep
     * the FocusHandle attached to the first keyboard key or to the root surface.
     */
    @JvmField
    val handle: Any

    /**
     * Player controls: a MutableValue holding PlayerFocus?, which decides whether the seek bar or
     * the button row is highlighted. Search and recording layouts: the Action0 run by the Back
     * button. The recording layout also hands it to the key handler.
     */
    @JvmField
    val action: Any

    /**
     * Player controls and recording player: an IntValue with the focused button or menu index.
     * Search screens: the Action1 that opens a result, forwarded to ResultsGridContent and
     * included in its rebuild check.
     */
    @JvmField
    val selection: Any

    /**
     * Player controls: a MutableValue holding PlayerStatus, read for the play/pause state. Search
     * screens: the view model, cast to MovieSearchViewModel or SeriesSearchViewModel by the
     * matching draw method. Recording player: the PlayerViewModel shared by the video factory, the
     * key handler and the Save action.
     */
    @JvmField
    val model: Any

    /**
     * Builds the player-controls variant. Parameters are stored by position in this body, not by
     * name: `position` goes to `handle`, `focusArea` to `action`, `focusIndex` to `selection` and
     * `status` to `model`. drawPlayerControls therefore casts those fields back to MutableValue,
     * MutableValue, IntValue and MutableValue.
     */
    constructor(
        title: MutableValue,
        movie: MutableValue,
        subtitle: MutableValue,
        details: MutableValue,
        duration: MutableValue,
        position: MutableValue,
        focusArea: MutableValue,
        focusIndex: IntValue,
        status: MutableValue
    ) {
        kind = 2
        mainState = title
        modeState = movie
        extraState = subtitle
        textState = details
        flagState = duration
        handle = position
        action = focusArea
        selection = focusIndex
        model = status
    }

    /**
     * Builds a search screen. With `kind` 1, call() draws the movie layout. With any value other
     * than 0, 1 or 2, it draws the series layout. `viewModel` is kept untyped and later cast to
     * the view model type of the chosen layout, so it must match that layout or the first draw
     * fails on the cast.
     */
    constructor(
        onBack: Action0,
        query: MutableValue,
        focusHandle: FocusHandle,
        viewModel: androidx.lifecycle.Z_2,
        results: MutableValue,
        highlightState: MutableValue,
        labelState: MutableValue,
        onOpen: Action1,
        loading: MutableValue,
        kind: Int
    ) {
        this.kind = kind
        action = onBack
        mainState = query
        handle = focusHandle
        model = viewModel
        modeState = results
        extraState = highlightState
        textState = labelState
        selection = onOpen
        flagState = loading
    }

    /**
     * Builds the recording player with kind 0. drawRecording casts every value on every pass, so
     * each holder must keep its type for the lifetime of this instance: `uiState` a
     * RecordingPlaybackState, `menuMode` a MenuMode?, `infoVisible` and `detailsVisible` Booleans,
     * and `renameText` a String.
     */
    constructor(
        focusHandle: FocusHandle,
        uiState: MutableValue,
        onBack: Action0,
        viewModel: PlayerViewModel,
        menuMode: MutableValue,
        infoVisible: MutableValue,
        menuIndex: IntValue,
        renameText: MutableValue,
        detailsVisible: MutableValue
    ) {
        kind = 0
        handle = focusHandle
        mainState = uiState
        action = onBack
        model = viewModel
        modeState = menuMode
        extraState = infoVisible
        selection = menuIndex
        textState = renameText
        flagState = detailsVisible
    }

    /**
     * Draws the recording player as one root box. Its children are emitted in a fixed order: video
     * surface, loading label, error card, info overlay, menu overlay, details dialog, then rename
     * dialog. Each layer's presence is derived from the RecordingPlaybackState in `mainState`
     * together with the mode and the Boolean flags, so a layer appears or disappears on the
     * recomposition after those values change.
     */
    private fun drawRecording(composer: UiComposer, flags: Int): Any {
        // Returned from both branches, and also used as the constant key of the rename dialog's
        // focus effect.
        val unit = Done.INSTANCE
        // Only the bits in 0x11 are compared. With flags 16 the masked value is 16, and if
        // canSkip() is also true nothing is emitted and the earlier output stays. With flags 17
        // the masked value is 17, and with flags 0 it is 0, so in both cases the whole screen is
        // rebuilt.
        if ((flags and 0x11) == 16 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            val root = BaseModifier.INSTANCE
            val fill = androidx.compose.foundation.layout.a_2.c
            val black = ColorBox.BLACK
            val rect = Colors.RECTANGLE
            // Starts from `fill`, paints it black on the rectangle shape and attaches the
            // FocusHandle taken from `handle`. That cast is why the third constructor must receive
            // a real FocusHandle.
            val screen = androidx.compose.foundation.d_2.a(
                androidx.compose.ui.focus.a_2.b(
                    androidx.compose.foundation.a_2.b(fill, black, rect),
                    handle as FocusHandle
                ), true, null
            )
            // The three changed checks are joined with `or` rather than `||`, so every check runs
            // on every pass regardless of earlier results. The key handler is rebuilt when the ui
            // state holder, the back action or the view model instance changes, or on first
            // composition while the slot still holds Slots.EMPTY. The other holders passed to
            // KeyHandler take no part in this check.
            composer.startGroup(-1570201222)
            val uiState = mainState
            val handlerChanged = composer.changed(uiState) or composer.changed(action as Action0)
            val viewModel = model as PlayerViewModel
            val anyChanged = handlerChanged or composer.changedInstance(viewModel)
            var keyHandler = composer.rememberedValue()
            val empty = Slots.EMPTY
            val infoVisible = extraState
            val mode = modeState
            // Slots.EMPTY is the marker for a slot that has never been written. Comparing it by
            // identity (===) means a remembered value that merely equals something else is never
            // mistaken for an empty slot.
            if (anyChanged || keyHandler === empty) {
                keyHandler = KeyHandler(
                    action as Action0, viewModel, uiState, mode, infoVisible, selection as IntValue,
                    textState, flagState
                )
                composer.updateRememberedValue(keyHandler)
            }
            composer.endGroup(false)
            val keyed = androidx.compose.ui.input.key.a_2.b(screen, keyHandler as Action1)
            // Every container in this class follows the same emission steps. It computes the
            // measure policy, reads the compound key hash and the local map, and materializes the
            // modifier before opening the node. A child node opened later must be closed before
            // its parent.
            val rootPolicy = Boxes.measurePolicy(Alignments.TOP_START, false)
            val rootHash = composer.compoundKeyHash
            val rootLocals = composer.localMap()
            val rootMod = Modifiers.materialize(composer, keyed)
            val create = NodeOps.CREATE
            composer.startNode()
            // On first composition the node is created; on later passes the existing node is
            // reused and only its properties below are refreshed.
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeOps.SET_MEASURE_POLICY
            Composables.update(composer, setPolicy, rootPolicy)
            val setLocals = NodeOps.SET_LOCALS
            Composables.update(composer, setLocals, rootLocals)
            val setKeyHash = NodeOps.SET_KEY_HASH
            // The key hash is written only for a new node or when the remembered value differs
            // from the current hash, so an unchanged node does not get the same hash written again
            // on each pass.
            if (composer.inserting || composer.rememberedValue() != rootHash) {
                NodeHelpers.applyKeyHash(rootHash, composer, rootHash, setKeyHash)
            }
            val setModifier = NodeOps.SET_MODIFIER
            Composables.update(composer, setModifier, rootMod)
            // Scope object used below to align the info overlay at BOTTOM_END inside this root
            // box.
            val boxScope = androidx.compose.foundation.layout.b_2.a

            // Video surface
            composer.startGroup(-118776553)
            // The view factory is rebuilt only when the view model instance changes, so ordinary
            // recompositions, such as a loading flag flipping, pass the same factory object again.
            val viewModelChanged = composer.changedInstance(viewModel)
            var factory = composer.rememberedValue()
            if (viewModelChanged || factory === empty) {
                factory = ViewFactory(1, viewModel)
                composer.updateRememberedValue(factory)
            }
            composer.endGroup(false)
            androidx.compose.ui.viewinterop.a_2.a(factory as Action1, fill, null, composer, 48, 4)

            // Loading indicator
            composer.startGroup(-118758090)
            val loading = (uiState.value as RecordingPlaybackState).loading
            val center = Alignments.CENTER
            // The label needs all three conditions. With loading true, an error set and missing
            // false, it is hidden and only the error card shows. With loading true, no error and
            // missing true, it is also hidden, because the missing-file message takes over.
            if (loading && (uiState.value as RecordingPlaybackState).error == null &&
                !(uiState.value as RecordingPlaybackState).missing
            ) {
                // The loading layer is a centered box over `fill` holding a single text. Its node
                // is closed by the endGroup(true) after the text.
                val loadingPolicy = Boxes.measurePolicy(center, false)
                val loadingHash = composer.compoundKeyHash
                val loadingLocals = composer.localMap()
                val loadingMod = Modifiers.materialize(composer, fill)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(create)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, setPolicy, loadingPolicy)
                Composables.update(composer, setLocals, loadingLocals)
                if (composer.inserting || composer.rememberedValue() != loadingHash) {
                    NodeHelpers.applyKeyHash(loadingHash, composer, loadingHash, setKeyHash)
                }
                Composables.update(composer, setModifier, loadingMod)
                val display = Fonts.DISPLAY
                val semiBold = Weight.SEMI_BOLD
                val loadingSize = Dimensions.sp(22)
                val textColor = Palette.TEXT
                Texts.text(
                    "Loading\u2026", null, textColor, loadingSize, null, semiBold, display, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 1772934, 0, 130962
                )
                // Closes the loading node. The enclosing group closes on the next line in both
                // branches, so it exists whether or not the label is shown.
                composer.endGroup(true)
            }
            composer.endGroup(false)

            // Playback error
            var message = (uiState.value as RecordingPlaybackState).error
            // The error text takes priority over the missing-file text. An error of "Decoder
            // failed" with missing true shows "Decoder failed". No error with missing true shows
            // the fixed unavailable message. Neither leaves message null, and the card below is
            // not drawn.
            if (message == null) {
                message = if ((uiState.value as RecordingPlaybackState).missing) {
                    "This recording file is no longer available"
                } else {
                    null
                }
            }
            // Each conditional layer sits inside a group opened before its test and closed after
            // it. The group therefore exists in both cases, and only its contents come and go when
            // the condition flips.
            composer.startGroup(-118742603)
            if (message != null) {
                // The dimmed backdrop uses the same `fill` and rectangle shape as the root, tinted
                // with a translucent color from Colors.fromLong.
                val dimmed = androidx.compose.foundation.a_2.b(fill, Colors.fromLong(3422552064L), rect)
                val errorPolicy = Boxes.measurePolicy(center, false)
                val errorHash = composer.compoundKeyHash
                val errorLocals = composer.localMap()
                val errorMod = Modifiers.materialize(composer, dimmed)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(create)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, setPolicy, errorPolicy)
                Composables.update(composer, setLocals, errorLocals)
                if (composer.inserting || composer.rememberedValue() != errorHash) {
                    NodeHelpers.applyKeyHash(errorHash, composer, errorHash, setKeyHash)
                }
                Composables.update(composer, setModifier, errorMod)
                // `cardRadius` shapes both the clip and the border, so the outline follows the
                // clipped corners. Changing the radius in one place keeps both in step.
                val cardWidth = androidx.compose.foundation.layout.a_2.v(root, 560f)
                val cardRadius = 24f
                val card = androidx.compose.foundation.layout.a_2.k(
                    Borders.border(
                        androidx.compose.foundation.a_2.b(
                            Skeletons.clip(cardWidth, Corners.rounded(cardRadius)), Palette.SURFACE, rect
                        ), 1f, Palette.OUTLINE, Corners.rounded(cardRadius)
                    ), 40f
                )
                val centerHorizontally = Alignments.CENTER_HORIZONTALLY
                // The card is a column centered horizontally, so the heading, message and Back
                // button line up on the center axis.
                val cardPolicy = Columns.measurePolicy(Arrangements.TOP, centerHorizontally, composer, 48)
                val cardHash = composer.compoundKeyHash
                val cardLocals = composer.localMap()
                val cardMod = Modifiers.materialize(composer, card)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(create)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, setPolicy, cardPolicy)
                Composables.update(composer, setLocals, cardLocals)
                if (composer.inserting || composer.rememberedValue() != cardHash) {
                    NodeHelpers.applyKeyHash(cardHash, composer, cardHash, setKeyHash)
                }
                Composables.update(composer, setModifier, cardMod)
                val display = Fonts.DISPLAY
                val semiBold = Weight.SEMI_BOLD
                val headingSize = Dimensions.sp(26)
                Texts.text(
                    "Can't play this recording", null, Palette.TEXT, headingSize, null, semiBold, display, 0L, null,
                    TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 1772934, 0, 130450
                )
                Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 12f))
                val body = Fonts.BODY
                val messageSize = Dimensions.sp(16)
                Texts.text(
                    message, null, Palette.TEXT_SECONDARY, messageSize, null, null, body, 0L, null,
                    TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 1576320, 0, 130482
                )
                Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 26f))
                // The card's Back button runs the same Action0 stored in `action` that is handed
                // to the key handler.
                Buttons.wideButton("Back", true, true, action as Action0, composer, 438)
                // Two closes in a row: first the card column, then the dimmed box that holds it.
                composer.endGroup(true)
                composer.endGroup(true)
            }
            composer.endGroup(false)

            // Info overlay
            val infoShown = (infoVisible.value as Boolean) &&
                (uiState.value as RecordingPlaybackState).error == null &&
                !(uiState.value as RecordingPlaybackState).missing
            // The overlay needs infoVisible and a playable state. With infoVisible true but an
            // error present, infoShown is false and the overlay fades out using the enter and exit
            // built here. Its content lambda is remembered under a fixed key and receives only the
            // ui state.
            val infoEnter = Fades.fadeIn(null, 3)
            val infoExit = Fades.fadeOut(null, 3)
            androidx.compose.animation.a_2.b(
                infoShown, boxScope.a(root, Alignments.BOTTOM_END), infoEnter, infoExit, null,
                ComposableLambdas.remember(1956715862, composer, ContentLambda(1, uiState)), composer, 200064, 16
            )

            // Menu overlay
            val currentMode = mode.value as MenuMode?
            val menu = MenuMode.MENU
            val detailsVisible = flagState
            // The menu hides while the details flag is true even if the mode is still MENU.
            // Clearing the details flag without touching the mode therefore makes the menu visible
            // again.
            val menuShown = currentMode == menu && !(detailsVisible.value as Boolean)
            val menuEnter = Fades.fadeIn(null, 3)
            val menuExit = Fades.fadeOut(null, 3)
            // The menu content receives only the index holder. The highlighted item follows
            // whatever the key handler writes into it.
            val menuIndex = selection as IntValue
            androidx.compose.animation.a_2.b(
                menuShown, null, menuEnter, menuExit, null,
                ComposableLambdas.remember(461927181, composer, ContentLambda(2, menuIndex)), composer, 200064, 18
            )

            // Recording details dialog
            composer.startGroup(-118685138)
            // The details dialog needs the flag and a non-null recording. With the flag true but
            // no recording, nothing is drawn here, yet the menu above stays hidden because
            // menuShown also reads this flag.
            val detailsShown = detailsVisible.value as Boolean
            val start = Alignments.START
            if (detailsShown) {
                val recording = (uiState.value as RecordingPlaybackState).recording
                if (recording != null) {
                    val dimmed = androidx.compose.foundation.a_2.b(fill, Colors.fromLong(2566914048L), rect)
                    val detailsPolicy = Boxes.measurePolicy(center, false)
                    val detailsHash = composer.compoundKeyHash
                    val detailsLocals = composer.localMap()
                    val detailsMod = Modifiers.materialize(composer, dimmed)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    Composables.update(composer, setPolicy, detailsPolicy)
                    Composables.update(composer, setLocals, detailsLocals)
                    if (composer.inserting || composer.rememberedValue() != detailsHash) {
                        NodeHelpers.applyKeyHash(detailsHash, composer, detailsHash, setKeyHash)
                    }
                    Composables.update(composer, setModifier, detailsMod)
                    val cardWidth = androidx.compose.foundation.layout.a_2.v(root, 680f)
                    val cardRadius = 26f
                    val card = androidx.compose.foundation.layout.a_2.k(
                        Borders.border(
                            androidx.compose.foundation.a_2.b(
                                Skeletons.clip(cardWidth, Corners.rounded(cardRadius)), Palette.SURFACE, rect
                            ), 1f, Palette.OUTLINE, Corners.rounded(cardRadius)
                        ), 34f
                    )
                    // Unlike the error card, this column aligns its children to START, so the
                    // title, channel and file lines are left aligned.
                    val cardPolicy = Columns.measurePolicy(Arrangements.TOP, start, composer, 0)
                    val cardHash = composer.compoundKeyHash
                    val cardLocals = composer.localMap()
                    val cardMod = Modifiers.materialize(composer, card)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(create)
                    } else {
                        composer.useNode()
                    }
                    Composables.update(composer, setPolicy, cardPolicy)
                    Composables.update(composer, setLocals, cardLocals)
                    if (composer.inserting || composer.rememberedValue() != cardHash) {
                        NodeHelpers.applyKeyHash(cardHash, composer, cardHash, setKeyHash)
                    }
                    Composables.update(composer, setModifier, cardMod)
                    val display = Fonts.DISPLAY
                    val semiBold = Weight.SEMI_BOLD
                    val titleSize = Dimensions.sp(26)
                    val textColor = Palette.TEXT
                    Texts.text(
                        recording.title, null, textColor, titleSize, null, semiBold, display, 0L, null, null, 0L, 0,
                        false, 2, 0, null, null, composer, 1772928, 3072, 122770
                    )
                    Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 18f))
                    // The channel line is the prefix followed directly by channelName. The title
                    // above uses its own text call with the recording title.
                    val channelLine = "Channel: " + recording.channelName
                    val body = Fonts.BODY
                    val channelSize = Dimensions.sp(16)
                    Texts.text(
                        channelLine, null, Palette.TEXT_SECONDARY, channelSize, null, null, body, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 1576320, 0, 130994
                    )
                    // The optional file line gets its own inner group. Whether or not a path
                    // exists, the spacer and hint that follow keep the same place in the
                    // composition.
                    composer.startGroup(-827138862)
                    val filePath = recording.filePath
                    if (filePath != null) {
                        // Keeps only the part of the path after the last '/', with the whole path
                        // as the fallback. A path of "/media/rec/show.ts" shows "File: show.ts",
                        // and "show.ts" stays "show.ts".
                        val fileLine = "File: " + StringOps.afterLast(filePath, '/', filePath)
                        val fileSize = Dimensions.sp(15)
                        val muted = Palette.TEXT_MUTED
                        Texts.text(
                            fileLine, androidx.compose.foundation.layout.a_2.o(root, 0.0f, 8f, 0.0f, 0.0f, 13), muted,
                            fileSize, null, null, body, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            1576368, 0, 130992
                        )
                    }
                    composer.endGroup(false)
                    Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 20f))
                    val hintSize = Dimensions.sp(14)
                    Texts.text(
                        "Press Back to close", null, Palette.TEXT_MUTED, hintSize, null, null, body, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 1576326, 0, 130994
                    )
                    // Closes the dialog card, then the dimmed box. The enclosing group is closed
                    // after both null checks so it exists in every case.
                    composer.endGroup(true)
                    composer.endGroup(true)
                }
            }
            composer.endGroup(false)

            // Rename dialog
            composer.startGroup(-118649036)
            // Shown only while the mode is RENAME. Unlike the menu, this check ignores the details
            // flag.
            if (mode.value as MenuMode? == MenuMode.RENAME) {
                // The field's focus handle sits in its own group slot and is created only when
                // that slot is empty. The same handle is therefore reused on every pass while the
                // dialog stays composed, and the effect below keeps a stable target.
                composer.startGroup(-118648515)
                val rememberedFocus = composer.rememberedValue()
                val fieldFocus = (if (rememberedFocus === empty) ComposeUtils.rememberFocus(composer) else rememberedFocus) as FocusHandle
                composer.endGroup(false)
                val dimmed = androidx.compose.foundation.a_2.b(fill, Colors.fromLong(2566914048L), rect)
                val renamePolicy = Boxes.measurePolicy(center, false)
                val renameHash = composer.compoundKeyHash
                val renameLocals = composer.localMap()
                val renameMod = Modifiers.materialize(composer, dimmed)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(create)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, setPolicy, renamePolicy)
                Composables.update(composer, setLocals, renameLocals)
                if (composer.inserting || composer.rememberedValue() != renameHash) {
                    NodeHelpers.applyKeyHash(renameHash, composer, renameHash, setKeyHash)
                }
                Composables.update(composer, setModifier, renameMod)
                val cardWidth = androidx.compose.foundation.layout.a_2.v(root, 680f)
                val cardRadius = 26f
                val card = androidx.compose.foundation.layout.a_2.k(
                    Borders.border(
                        androidx.compose.foundation.a_2.b(
                            Skeletons.clip(cardWidth, Corners.rounded(cardRadius)), Palette.SURFACE, rect
                        ), 1f, Palette.OUTLINE, Corners.rounded(cardRadius)
                    ), 34f
                )
                val cardPolicy = Columns.measurePolicy(Arrangements.TOP, start, composer, 0)
                val cardHash = composer.compoundKeyHash
                val cardLocals = composer.localMap()
                val cardMod = Modifiers.materialize(composer, card)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(create)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, setPolicy, cardPolicy)
                Composables.update(composer, setLocals, cardLocals)
                if (composer.inserting || composer.rememberedValue() != cardHash) {
                    NodeHelpers.applyKeyHash(cardHash, composer, cardHash, setKeyHash)
                }
                Composables.update(composer, setModifier, cardMod)
                val display = Fonts.DISPLAY
                val semiBold = Weight.SEMI_BOLD
                val headingSize = Dimensions.sp(24)
                Texts.text(
                    "Rename recording", null, Palette.TEXT, headingSize, null, semiBold, display, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 1772934, 0, 130962
                )
                Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 18f))
                val nameState = textState
                // Reads the current rename text on each pass; the cast requires the holder to
                // contain a String.
                val currentName = nameState.value as String
                // The change callback is created once, with no change check. It only captures
                // `nameState`, a field that never changes for this instance, so one setter serves
                // the dialog's whole lifetime.
                composer.startGroup(-2073310511)
                var onNameChange = composer.rememberedValue()
                if (onNameChange === empty) {
                    onNameChange = ValueSetter(nameState, 11)
                    composer.updateRememberedValue(onNameChange)
                }
                composer.endGroup(false)
                // The field takes the handle from the group above in its modifier chain. That same
                // handle is the one the focus effect later asks for.
                Fields.textField(
                    "Recording name", currentName, onNameChange as Action1,
                    androidx.compose.ui.focus.a_2.b(androidx.compose.foundation.layout.a_2.f(root, 1.0f), fieldFocus),
                    null, false, 0, 7, composer, 12583302, 112
                )
                Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 24f))
                // Save and Cancel sit in a row spaced by 16, aligned to TOP.
                val buttonsPolicy = Rows.measurePolicy(Arrangements.spacedBy(16f), Alignments.TOP, composer, 6)
                val buttonsHash = composer.compoundKeyHash
                val buttonsLocals = composer.localMap()
                val buttonsMod = Modifiers.materialize(composer, root)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(create)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, setPolicy, buttonsPolicy)
                Composables.update(composer, setLocals, buttonsLocals)
                if (composer.inserting || composer.rememberedValue() != buttonsHash) {
                    NodeHelpers.applyKeyHash(buttonsHash, composer, buttonsHash, setKeyHash)
                }
                Composables.update(composer, setModifier, buttonsMod)
                // Save is rebuilt when the view model instance changes. It captures the view
                // model, the name holder and the mode holder, so the text it reads is whatever the
                // field last wrote into `nameState`.
                composer.startGroup(-827088995)
                val saveChanged = composer.changedInstance(viewModel)
                var onSave = composer.rememberedValue()
                if (saveChanged || onSave === empty) {
                    onSave = ActionRunner(viewModel as Any, nameState as Any, mode as Any, 0)
                    composer.updateRememberedValue(onSave)
                }
                composer.endGroup(false)
                Buttons.primaryButton("Save", onSave as Action0, null, null, 0.0f, composer, 6)
                // Cancel is remembered once with only the mode holder. Nothing it captures can
                // change for this instance, so it needs no change check.
                composer.startGroup(-827084997)
                var onCancel = composer.rememberedValue()
                if (onCancel === empty) {
                    onCancel = StateAction(mode, 3)
                    composer.updateRememberedValue(onCancel)
                }
                composer.endGroup(false)
                Buttons.secondaryButton("Cancel", onCancel as Action0, null, null, 0.0f, composer, 54, 28)
                // Three closes in order: the button row, the card column, and then the dimmed box.
                // Reordering them would close a parent before its child.
                composer.endGroup(true)
                composer.endGroup(true)
                composer.endGroup(true)
                // Moves focus into the name field once the dialog is shown
                composer.startGroup(-118604379)
                var focusEffect = composer.rememberedValue()
                if (focusEffect === empty) {
                    focusEffect = FocusRequestEffect(fieldFocus, null)
                    composer.updateRememberedValue(focusEffect)
                }
                composer.endGroup(false)
                // The effect is keyed on the constant `unit`, so recompositions while the dialog
                // is open do not restart it. When the dialog leaves composition and later returns,
                // its slots are fresh and the effect runs again.
                Composables.launchEffect(composer, focusEffect as Action2, unit)
            }
            composer.endGroup(false)
            // Closes the root box opened before the key handler was attached. Every layer above
            // must already be closed.
            composer.endGroup(true)
        }
        return unit
    }

    /**
     * Draws the movie search screen. A header row holds the back button, the query display with
     * its caret and the "Movies only" chip. Below it, a body row places a fixed on-screen keyboard
     * to the left of a results column. The results column shows one of four states chosen from the
     * query, the loading flag and the result list. drawSeries repeats this structure, so a layout
     * change made here needs the same change there to keep the screens alike.
     */
    private fun drawMovies(composer: UiComposer, flags: Int): Any {
        // Composes unless the flags masked with 0x11 equal 16 and the composer allows skipping.
        // Flags 16 with canSkip() true jump straight to the group end; flags 17 always rebuild.
        if ((flags and 0x11) != 16 || !composer.canSkip()) {
            val root = BaseModifier.INSTANCE
            val fill = androidx.compose.foundation.layout.a_2.c
            val background = Palette.BACKGROUND
            val rect = Colors.RECTANGLE
            // The solid background is applied first and the gradient is layered on top of it. The
            // gradient runs from `topColor` into the same `background` color, so it blends into
            // the plain page below.
            val backgroundMod = androidx.compose.foundation.a_2.b(fill, background, rect)
            val topColor = Colors.fromLong(4279636767L)
            val gradientMod = androidx.compose.foundation.a_2.a(
                backgroundMod,
                androidx.lifecycle.S_2.p(Lists.listOf(arrayOf(ColorBox(topColor), ColorBox(background))), 1500.0f, 10)
            )
            // `edge` is shared by the screen padding and the back button's size modifier, so
            // changing it moves both.
            val edge = 56f
            val screenMod = androidx.compose.foundation.layout.a_2.l(gradientMod, edge, 44f)
            val top = Arrangements.TOP
            val start = Alignments.START
            val screenPolicy = Columns.measurePolicy(top, start, composer, 0)
            val screenHash = composer.compoundKeyHash
            val screenLocals = composer.localMap()
            val screenNodeMod = Modifiers.materialize(composer, screenMod)
            val create = NodeOps.CREATE
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeOps.SET_MEASURE_POLICY
            Composables.update(composer, setPolicy, screenPolicy)
            val setLocals = NodeOps.SET_LOCALS
            Composables.update(composer, setLocals, screenLocals)
            val setKeyHash = NodeOps.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != screenHash) {
                NodeHelpers.applyKeyHash(screenHash, composer, screenHash, setKeyHash)
            }
            val setModifier = NodeOps.SET_MODIFIER
            Composables.update(composer, setModifier, screenNodeMod)

            // Header: back button, query field and filter chip
            val centerVertically = Alignments.CENTER_VERTICALLY
            // The header row spaces its three children by 20 and centers them vertically, which
            // keeps the round back button, the taller query field and the small chip on one line.
            val headerPolicy = Rows.measurePolicy(Arrangements.spacedBy(20f), centerVertically, composer, 54)
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.localMap()
            val headerMod = Modifiers.materialize(composer, root)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, headerPolicy)
            Composables.update(composer, setLocals, headerLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                NodeHelpers.applyKeyHash(headerHash, composer, headerHash, setKeyHash)
            }
            Composables.update(composer, setModifier, headerMod)
            val rowScope = RowScopeImpl.INSTANCE
            composer.startGroup(-2049717671)
            // The back button's focus flag is remembered once as a state that starts at false.
            // FocusFlagSetter writes into it when focus changes, and the styling below reads
            // `.value` on each pass, so the border and fill follow the current focus.
            var rememberedFocused = composer.rememberedValue()
            val empty = Slots.EMPTY
            if (rememberedFocused === empty) {
                rememberedFocused = Composables.stateOf(false, Token.STRUCTURAL)
                composer.updateRememberedValue(rememberedFocused)
            }
            val backFocused = rememberedFocused as MutableValue
            composer.endGroup(false)
            val backSize = androidx.compose.foundation.layout.a_2.r(root, edge)
            val circle = Corners.CIRCLE
            val backClip = Skeletons.clip(backSize, circle)
            composer.startGroup(-2049712715)
            var onFocusChange = composer.rememberedValue()
            if (onFocusChange === empty) {
                // The setter is created once with the flag holder and the code 7. The series
                // screen passes 16 instead.
                onFocusChange = FocusFlagSetter(backFocused, 7)
                composer.updateRememberedValue(onFocusChange)
            }
            composer.endGroup(false)
            // Focused: the brighter fill, a 2-wide border and the accent color. Unfocused: the
            // faint fill, a 1-wide border and the outline color. The clip comes first in the
            // chain, so both the fill and the border follow the circle shape.
            val backStyled = Borders.border(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.ui.focus.a_2.c(backClip, onFocusChange as Action1),
                    if (backFocused.value as Boolean) Colors.fromInt(872415231) else Colors.fromInt(268435455),
                    rect
                ),
                if (backFocused.value as Boolean) 2f else 1f,
                if (backFocused.value as Boolean) Palette.accent() else Palette.OUTLINE,
                circle
            )
            // Click handling wraps the styled chain and invokes the back Action0 stored in
            // `action`.
            val backClickable = Clicks.clickableModifier(1, composer, action as Action0, backStyled, false)
            val backPolicy = Boxes.measurePolicy(Alignments.CENTER, false)
            val backHash = composer.compoundKeyHash
            val backLocals = composer.localMap()
            val backMod = Modifiers.materialize(composer, backClickable)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, backPolicy)
            Composables.update(composer, setLocals, backLocals)
            if (composer.inserting || composer.rememberedValue() != backHash) {
                NodeHelpers.applyKeyHash(backHash, composer, backHash, setKeyHash)
            }
            Composables.update(composer, setModifier, backMod)
            val backIcon = Dimensions.backIcon()
            val textColor = Palette.TEXT
            IconView.show(backIcon, "Back", androidx.compose.foundation.layout.a_2.r(root, 28f), textColor, composer, 3504)
            composer.endGroup(true)
            // The query field takes weight 1 in the header. It absorbs all width left over after
            // the fixed-size back button and the chip.
            val fieldHeight = androidx.compose.foundation.layout.a_2.h(rowScope.weight(root, 1.0f, true), 72f)
            val fieldRadius = 18f
            val fieldBackground = androidx.compose.foundation.a_2.b(
                Skeletons.clip(fieldHeight, Corners.rounded(fieldRadius)), Colors.fromInt(268435455), rect
            )
            val hairline = 1f
            // `hairline` sets the field border width and is reused for the chip border, so the two
            // outlines stay the same thickness.
            val fieldBorder = Borders.border(fieldBackground, hairline, Colors.fromInt(620756991), Corners.rounded(fieldRadius))
            val gap = 22f
            val fieldPadded = androidx.compose.foundation.layout.a_2.m(fieldBorder, gap, 0.0f, 2)
            val iconSize = 16f
            // `iconSize` serves as the gap between the search icon, the text and the caret, and
            // again as the chip icon's size.
            val fieldPolicy = Rows.measurePolicy(Arrangements.spacedBy(iconSize), centerVertically, composer, 54)
            val fieldHash = composer.compoundKeyHash
            val fieldLocals = composer.localMap()
            val fieldMod = Modifiers.materialize(composer, fieldPadded)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, fieldPolicy)
            Composables.update(composer, setLocals, fieldLocals)
            if (composer.inserting || composer.rememberedValue() != fieldHash) {
                NodeHelpers.applyKeyHash(fieldHash, composer, fieldHash, setKeyHash)
            }
            Composables.update(composer, setModifier, fieldMod)
            val searchIcon = IconCache.searchIcon()
            val secondary = Palette.TEXT_SECONDARY
            IconView.show(searchIcon, null, androidx.compose.foundation.layout.a_2.r(root, 26f), secondary, composer, 3504)
            // An empty query shows "Search movies…" in the muted color. Any other value, even "
            // ", is shown exactly as typed in the normal text color.
            val query = mainState
            val typed = query.value as String
            val shown = if (typed.length == 0) "Search movies\u2026" else typed
            val display = Fonts.DISPLAY
            val semiBold = Weight.SEMI_BOLD
            val querySize = Dimensions.sp(26)
            Texts.text(
                shown, null, if ((query.value as String).length == 0) Palette.TEXT_MUTED else textColor, querySize,
                null, semiBold, display, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 1772544, 3072, 122770
            )
            // The caret follows the text inside the same row, so it sits right after the last
            // typed character or after the placeholder.
            MovieSearchParts.caret(composer, 0)
            // A spacer with weight 1 fills the rest of the field, which pushes the chip to the
            // field's far end.
            Basics.spacer(composer, rowScope.weight(root, 1.0f, true))
            val chipHeight = androidx.compose.foundation.layout.a_2.h(root, 38f)
            val chipRadius = 10f
            val chipStyled = Borders.border(
                androidx.compose.foundation.a_2.b(Skeletons.clip(chipHeight, Corners.rounded(chipRadius)), Palette.chip(), rect),
                hairline, Colors.fromInt(1727374628), Corners.rounded(chipRadius)
            )
            val chipPadding = 14f
            val chipPadded = androidx.compose.foundation.layout.a_2.m(chipStyled, chipPadding, 0.0f, 2)
            val chipPolicy = Rows.measurePolicy(Arrangements.spacedBy(8f), centerVertically, composer, 54)
            val chipHash = composer.compoundKeyHash
            val chipLocals = composer.localMap()
            val chipMod = Modifiers.materialize(composer, chipPadded)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, chipPolicy)
            Composables.update(composer, setLocals, chipLocals)
            if (composer.inserting || composer.rememberedValue() != chipHash) {
                NodeHelpers.applyKeyHash(chipHash, composer, chipHash, setKeyHash)
            }
            Composables.update(composer, setModifier, chipMod)
            val chipIcon = IconSet.movieIcon()
            val accent = Palette.accent()
            IconView.show(chipIcon, null, androidx.compose.foundation.layout.a_2.r(root, iconSize), accent, composer, 432)
            val body = Fonts.BODY
            val bold = Weight.BOLD
            val chipTextSize = Dimensions.sp(14)
            Texts.text(
                "Movies only", null, Palette.accent(), chipTextSize, null, bold, body, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 1772550, 0, 130962
            )
            // Closes the three nodes still open above the screen column: the chip row, the query
            // field row and the header row. The body that follows is then a direct child of the
            // screen column.
            GroupHelpers.endNodes(composer, true, true, true)

            // Body: on-screen keyboard and results
            val contentPadded = NodeHelpers.groupFocus(androidx.compose.foundation.layout.a_2.o(root, 0.0f, 32f, 0.0f, 0.0f, 13))
            val contentSpacing = Arrangements.spacedBy(40f)
            val topAlign = Alignments.TOP
            val contentPolicy = Rows.measurePolicy(contentSpacing, topAlign, composer, 6)
            val contentHash = composer.compoundKeyHash
            val contentLocals = composer.localMap()
            val contentMod = Modifiers.materialize(composer, contentPadded)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, contentPolicy)
            Composables.update(composer, setLocals, contentLocals)
            if (composer.inserting || composer.rememberedValue() != contentHash) {
                NodeHelpers.applyKeyHash(contentHash, composer, contentHash, setKeyHash)
            }
            Composables.update(composer, setModifier, contentMod)
            // The keyboard column is sized by its own modifier, while the results column later
            // takes weight 1 of what remains.
            val keyboardWidth = androidx.compose.foundation.layout.a_2.v(root, 540f)
            val keyboardPolicy = Columns.measurePolicy(top, start, composer, 0)
            val keyboardHash = composer.compoundKeyHash
            val keyboardLocals = composer.localMap()
            val keyboardMod = Modifiers.materialize(composer, keyboardWidth)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, keyboardPolicy)
            Composables.update(composer, setLocals, keyboardLocals)
            if (composer.inserting || composer.rememberedValue() != keyboardHash) {
                NodeHelpers.applyKeyHash(keyboardHash, composer, keyboardHash, setKeyHash)
            }
            Composables.update(composer, setModifier, keyboardMod)
            composer.startGroup(-1650967124)
            val viewModel = model as MovieSearchViewModel
            var rowIndex = 0
            // KEY_ROWS is cut into rows of six keys. A list of 14 keys gives rows of 6, 6 and 2.
            // Because every key has weight 1, the two keys of the last row each take half of that
            // row's width rather than keeping the size of the keys above.
            for (row in Iterables.chunked(MovieSearchParts.KEY_ROWS, 6)) {
                val keys = row as List<*>
                val rowWidth = androidx.compose.foundation.layout.a_2.f(root, 1.0f)
                val keySpacing = 12f
                // `keySpacing` is used both for this row's padding and for the gap between keys
                // within the row.
                val rowPadded = androidx.compose.foundation.layout.a_2.o(rowWidth, 0.0f, 0.0f, 0.0f, keySpacing, 7)
                val keyRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(keySpacing), topAlign, composer, 6)
                val keyRowHash = composer.compoundKeyHash
                val keyRowLocals = composer.localMap()
                val keyRowMod = Modifiers.materialize(composer, rowPadded)
                val keyRowCreate = NodeOps.CREATE
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(keyRowCreate)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, NodeOps.SET_MEASURE_POLICY, keyRowPolicy)
                Composables.update(composer, NodeOps.SET_LOCALS, keyRowLocals)
                val keyRowSetHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyRowHash) {
                    NodeHelpers.applyKeyHash(keyRowHash, composer, keyRowHash, keyRowSetHash)
                }
                Composables.update(composer, NodeOps.SET_MODIFIER, keyRowMod)
                // Each key row has its own group around the loop, so the remembered callbacks of
                // one row stay separate from those of the next.
                composer.startGroup(1434827707)
                var keyIndex = 0
                for (item in keys) {
                    val key = item as String
                    // The first key takes the screen's initial focus
                    val keyMod = rowScope.weight(root, 1.0f, true)
                        .then(if (rowIndex == 0 && keyIndex == 0) androidx.compose.ui.focus.a_2.b(root, handle as FocusHandle) else root)
                    // Each key's click action is rebuilt when the view model instance or the key
                    // string changes. The `or` keeps both checks running on every pass.
                    // BoundAction carries the view model, the key text and the code 4; the series
                    // screen uses 6.
                    composer.startGroup(-696546388)
                    val keyChanged = composer.changedInstance(viewModel) or composer.changed(key)
                    var onKey = composer.rememberedValue()
                    if (keyChanged || onKey === empty) {
                        onKey = BoundAction(viewModel, key, 4)
                        composer.updateRememberedValue(onKey)
                    }
                    composer.endGroup(false)
                    // The 0 argument marks a plain letter key. The three action keys below pass 16
                    // instead.
                    MovieSearchParts.key(key, keyMod, 0, onKey as Action0, composer, 0, 4)
                    keyIndex++
                }
                composer.endGroup(false)
                composer.endGroup(true)
                // Counted after each row, so only row 0, key 0 satisfies the focus test above. If
                // KEY_ROWS were empty, no key would receive the FocusHandle.
                rowIndex++
            }
            // Closes the group around all letter rows before the action row starts.
            composer.endGroup(false)
            val actionRowWidth = androidx.compose.foundation.layout.a_2.f(root, 1.0f)
            val actionRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(12f), topAlign, composer, 6)
            val actionRowHash = composer.compoundKeyHash
            val actionRowLocals = composer.localMap()
            val actionRowMod = Modifiers.materialize(composer, actionRowWidth)
            val nodeCreate = NodeOps.CREATE
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(nodeCreate)
            } else {
                composer.useNode()
            }
            val nodeSetPolicy = NodeOps.SET_MEASURE_POLICY
            Composables.update(composer, nodeSetPolicy, actionRowPolicy)
            val nodeSetLocals = NodeOps.SET_LOCALS
            Composables.update(composer, nodeSetLocals, actionRowLocals)
            val nodeSetHash = NodeOps.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != actionRowHash) {
                NodeHelpers.applyKeyHash(actionRowHash, composer, actionRowHash, nodeSetHash)
            }
            val nodeSetModifier = NodeOps.SET_MODIFIER
            Composables.update(composer, nodeSetModifier, actionRowMod)
            // The weights are 2, 1 and 1, so Space takes 2/(2+1+1) = half of the row and Delete
            // and Clear a quarter each.
            val spaceMod = rowScope.weight(root, 2.0f, true)
            composer.startGroup(-1572756114)
            val spaceChanged = composer.changedInstance(viewModel)
            var onSpace = composer.rememberedValue()
            if (spaceChanged || onSpace === empty) {
                // The three action keys share the KeyboardAction type and differ only by code: 0
                // for Space, 1 for Delete and 2 for Clear. Each lives in its own group, so each is
                // rebuilt only when the view model instance changes.
                onSpace = KeyboardAction(viewModel, 0)
                composer.updateRememberedValue(onSpace)
            }
            composer.endGroup(false)
            MovieSearchParts.key("Space", spaceMod, 16, onSpace as Action0, composer, 390, 0)
            val deleteMod = rowScope.weight(root, 1.0f, true)
            composer.startGroup(-1572752722)
            val deleteChanged = composer.changedInstance(viewModel)
            var onDelete = composer.rememberedValue()
            if (deleteChanged || onDelete === empty) {
                onDelete = KeyboardAction(viewModel, 1)
                composer.updateRememberedValue(onDelete)
            }
            composer.endGroup(false)
            MovieSearchParts.key("Delete", deleteMod, 16, onDelete as Action0, composer, 390, 0)
            val clearMod = rowScope.weight(root, 1.0f, true)
            composer.startGroup(-1572749366)
            val clearChanged = composer.changedInstance(viewModel)
            var onClear = composer.rememberedValue()
            if (clearChanged || onClear === empty) {
                onClear = KeyboardAction(viewModel, 2)
                composer.updateRememberedValue(onClear)
            }
            composer.endGroup(false)
            MovieSearchParts.key("Clear", clearMod, 16, onClear as Action0, composer, 390, 0)
            // Closes the action row, then the keyboard column, so the results column becomes a
            // sibling of the keyboard inside the body row.
            composer.endGroup(true)
            composer.endGroup(true)
            // The results column takes weight 1 of the body row, which is the width left after the
            // keyboard column and the 40 spacing.
            val resultsArea = rowScope.weight(root, 1.0f, true).then(androidx.compose.foundation.layout.a_2.b)
            val resultsPolicy = Columns.measurePolicy(Arrangements.TOP, start, composer, 0)
            val resultsHash = composer.compoundKeyHash
            val resultsLocals = composer.localMap()
            val resultsMod = Modifiers.materialize(composer, resultsArea)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(nodeCreate)
            } else {
                composer.useNode()
            }
            Composables.update(composer, nodeSetPolicy, resultsPolicy)
            Composables.update(composer, nodeSetLocals, resultsLocals)
            if (composer.inserting || composer.rememberedValue() != resultsHash) {
                NodeHelpers.applyKeyHash(resultsHash, composer, resultsHash, nodeSetHash)
            }
            Composables.update(composer, nodeSetModifier, resultsMod)
            // The blank test differs from the placeholder test above. A query of "  " typed with
            // the Space key shows "  " in the field but still lands in this prompt branch.
            if (StringOps.isBlank(query.value as String)) {
                composer.startGroup(-1650922367)
                MovieSearchParts.message(
                    "Search Movies",
                    "Type a movie name with the on-screen keyboard.\nResults only include your movie library.",
                    composer, 54
                )
                composer.endGroup(false)
            } else {
                // The branches are checked in order: blank query shows the prompt; loading with no
                // results shows skeletons; no results shows the not-found text; anything else
                // shows the grid. With loading true and 8 earlier results, the 8 stay on screen
                // instead of the skeletons.
                val loading = flagState.value as Boolean
                val results = modeState
                if (loading && (results.value as List<*>).isEmpty()) {
                    // Skeleton placeholders while the first results load
                    composer.startGroup(361288589)
                    // One shimmer brush is created per pass and shared by the heading line and
                    // every skeleton card.
                    val shimmer = Skeletons.shimmerBrush(composer)
                    val skeletonPolicy = Columns.measurePolicy(Arrangements.spacedBy(gap), start, composer, 6)
                    val skeletonHash = Composables.keyHash(composer)
                    val skeletonLocals = composer.currentLocalMap()
                    val skeletonMod = Modifiers.materialize(composer, root)
                    val skeletonCreate = NodeOps.create()
                    composer.startNode()
                    if (composer.insertingNow()) {
                        composer.createNode(skeletonCreate)
                    } else {
                        composer.useNode()
                    }
                    Composables.update(composer, NodeOps.setMeasurePolicy(), skeletonPolicy)
                    Composables.update(composer, NodeOps.setLocals(), skeletonLocals)
                    val skeletonSetHash = NodeOps.setKeyHash()
                    if (composer.insertingNow() || composer.rememberedValue() != skeletonHash) {
                        NodeHelpers.applyKeyHash(skeletonHash, composer, skeletonHash, skeletonSetHash)
                    }
                    Composables.update(composer, NodeOps.setModifier(), skeletonMod)
                    // The second argument reuses `chipPadding` (14), so changing the chip padding
                    // also changes this skeleton line.
                    Skeletons.line(260f, chipPadding, 390, composer, shimmer)
                    Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 4f))
                    composer.startGroup(-1572722982)
                    // Two placeholder rows of five cards each, 10 in total, both spaced by the
                    // same `gap` as the column.
                    for (skeletonRow in 0 until 2) {
                        val cardRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(gap), topAlign, composer, 6)
                        val cardRowHash = Composables.keyHash(composer)
                        val cardRowLocals = composer.currentLocalMap()
                        val cardRowMod = Modifiers.materialize(composer, root)
                        val cardRowCreate = NodeOps.create()
                        composer.startNode()
                        if (composer.insertingNow()) {
                            composer.createNode(cardRowCreate)
                        } else {
                            composer.useNode()
                        }
                        val cardRowSetHash = GroupHelpers.applyPolicyAndLocals(composer, cardRowPolicy, composer, cardRowLocals)
                        if (composer.insertingNow() || composer.rememberedValue() != cardRowHash) {
                            NodeHelpers.applyKeyHash(cardRowHash, composer, cardRowHash, cardRowSetHash)
                        }
                        Composables.update(composer, NodeOps.setModifier(), cardRowMod)
                        composer.startGroup(-696498467)
                        for (card in 0 until 5) {
                            Skeletons.card(196f, 284f, 432, composer, shimmer)
                        }
                        // Closes the card group of this row, then the row node, before the next
                        // skeleton row opens.
                        composer.endReplaceGroup()
                        composer.endNode()
                    }
                    // Closes the group around both rows, then the skeleton column, then the branch
                    // group, in that order.
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endReplaceGroup()
                } else if ((results.value as List<*>).isEmpty()) {
                    composer.startGroup(-1650891038)
                    // The query is quoted inside the message. A query of xyz reads: Nothing in
                    // your library matches "xyz".
                    MovieSearchParts.message(
                        "No movies found",
                        ComposeUtils.concat(
                            "Nothing in your library matches \"", query.value as String,
                            "\".\nTry fewer letters or a different spelling."
                        ), composer, 6
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startGroup(362269832)
                    // The heading padding reuses `fieldRadius` (18), so changing the query field's
                    // corner radius also shifts the heading spacing.
                    val headingPadded = androidx.compose.foundation.layout.a_2.o(root, 0.0f, 0.0f, 0.0f, fieldRadius, 7)
                    val headingPolicy = Rows.measurePolicy(Arrangements.START, topAlign, composer, 0)
                    val headingHash = Composables.keyHash(composer)
                    val headingLocals = composer.currentLocalMap()
                    val headingMod = Modifiers.materialize(composer, headingPadded)
                    val headingCreate = NodeOps.create()
                    composer.startNode()
                    if (composer.insertingNow()) {
                        composer.createNode(headingCreate)
                    } else {
                        composer.useNode()
                    }
                    val headingSetHash = GroupHelpers.applyPolicyAndLocals(composer, headingPolicy, composer, headingLocals)
                    if (composer.insertingNow() || composer.rememberedValue() != headingHash) {
                        NodeHelpers.applyKeyHash(headingHash, composer, headingHash, headingSetHash)
                    }
                    Composables.update(composer, NodeOps.setModifier(), headingMod)
                    val labelFont = Fonts.label()
                    val labelWeight = Buttons.labelWeight()
                    val labelSize = Dimensions.sp(14)
                    // The heading row places three texts side by side: the caption, the quoted
                    // query in the accent color, and the count label.
                    Texts.text(
                        "RESULTS FOR ", null, Palette.caption(), labelSize, null, labelWeight, labelFont,
                        Dimensions.em(1.2), null, null, 0L, 0, false, 0, 0, null, null, composer, 14355846, 0, 130834
                    )
                    val quoted = ComposeUtils.concat("\"", query.value as String, "\"")
                    val quotedFont = Fonts.label()
                    val quotedWeight = Buttons.labelWeight()
                    val quotedSize = Dimensions.sp(14)
                    Texts.text(
                        quoted, null, Palette.accent(), quotedSize, null, quotedWeight, quotedFont, Dimensions.em(1.2),
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 14355456, 0, 130834
                    )
                    // The label is built from the separator, the size of the result list and the "
                    // MOVIES" suffix; only the suffix differs in the series version.
                    val countLabel = ComposeUtils.concatCount(" \u00b7 ", " MOVIES", (results.value as List<*>).size)
                    val countFont = Fonts.label()
                    val countWeight = Buttons.labelWeight()
                    val countSize = Dimensions.sp(14)
                    Texts.text(
                        countLabel, null, Palette.caption(), countSize, null, countWeight, countFont, Dimensions.em(1.2),
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 14355840, 0, 130834
                    )
                    // Closes the heading row so the grid below is placed under it in the results
                    // column, not inside the row.
                    composer.endNode()
                    val columns = GridColumns()
                    val firstSpacing = Arrangements.spacedBy(gap)
                    val secondSpacing = Arrangements.spacedBy(gap)
                    val gridPadding = androidx.compose.foundation.layout.a_2.b(0.0f, 0.0f, 24f, 7)
                    composer.startGroup(-1650851384)
                    // The grid content is rebuilt when the results holder, the view model, the
                    // highlight holder, the label holder or the open action changes. Because the
                    // checks use `or`, every one of them runs on each pass.
                    val resultsChanged = composer.changed(results) or composer.changedInstance(viewModel)
                    val highlight = extraState
                    val highlightChanged = resultsChanged or composer.changed(highlight)
                    val label = textState
                    val labelChanged = highlightChanged or composer.changed(label)
                    val onOpen = selection as Action1
                    val anyChanged = labelChanged or composer.changed(onOpen)
                    var gridContent = composer.rememberedValue()
                    if (anyChanged || gridContent === empty) {
                        // The final argument 1 selects the movie variant of the grid content;
                        // drawSeries passes 2.
                        gridContent = ResultsGridContent(results, viewModel, onOpen, highlight, label, 1)
                        composer.updateRememberedValue(gridContent)
                    }
                    composer.endReplaceGroup()
                    // Both arrangements use `gap`, so rows and columns of the grid have the same
                    // spacing.
                    Grids.verticalGrid(
                        columns, null, null, gridPadding, false, secondSpacing, firstSpacing, null, false,
                        gridContent as Action1, composer, 1772544
                    )
                    composer.endReplaceGroup()
                }
            }
            // Three closes: the results column, the body row, and the screen column opened at the
            // top.
            composer.endNode()
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        // The unit result is the same on both the rendering and the skipping path.
        return Done.INSTANCE
    }

    /**
     * Draws the playback overlay on top of the video: shading bands, a back badge, a top title,
     * and a bottom panel with title, subtitle, seek bar, time row and control buttons. It takes no
     * flags and has no skip test, so it emits everything each time call() runs it. The button
     * highlight comes from the focus area and the focus index, both written outside this method.
     */
    private fun drawPlayerControls(composer: UiComposer): Any {
        val root = BaseModifier.INSTANCE
        val fill = androidx.compose.foundation.layout.a_2.c
        val topStart = Alignments.TOP_START
        // The overlay box aligns its children to TOP_START by default; the shading bands and the
        // bottom panel override that with their own alignments.
        val overlayPolicy = Boxes.measurePolicy(topStart, false)
        val overlayHash = composer.compoundKeyHash
        val overlayLocals = composer.localMap()
        val overlayMod = Modifiers.materialize(composer, fill)
        val create = NodeOps.CREATE
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(create)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeOps.SET_MEASURE_POLICY
        Composables.update(composer, setPolicy, overlayPolicy)
        val setLocals = NodeOps.SET_LOCALS
        Composables.update(composer, setLocals, overlayLocals)
        val setKeyHash = NodeOps.SET_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != overlayHash) {
            NodeHelpers.applyKeyHash(overlayHash, composer, overlayHash, setKeyHash)
        }
        val setModifier = NodeOps.SET_MODIFIER
        Composables.update(composer, setModifier, overlayMod)
        val boxScope = androidx.compose.foundation.layout.b_2.a

        // Shading behind the top and bottom overlays
        val topBand = androidx.compose.foundation.layout.a_2.h(
            androidx.compose.foundation.layout.a_2.f(boxScope.a(root, topStart), 1.0f), 160f
        )
        // The top band is a two-stop gradient from `topShade` to transparent.
        val topShade = Colors.fromLong(3506767620L)
        val topShadeColor = ColorBox(topShade)
        val transparent = ColorBox.TRANSPARENT
        Boxes.box(
            androidx.compose.foundation.a_2.a(
                topBand, androidx.lifecycle.S_2.q(Lists.listOf(arrayOf(topShadeColor, ColorBox(transparent))))
            ), composer, 0
        )
        val bottomCenter = Alignments.BOTTOM_CENTER
        // The bottom band has three stops, from transparent through `midShade` to `deepShade`,
        // which gives the bottom panel more backing than the top title gets.
        val bottomBand = androidx.compose.foundation.layout.a_2.h(
            androidx.compose.foundation.layout.a_2.f(boxScope.a(root, bottomCenter), 1.0f), 440f
        )
        val clearColor = ColorBox(transparent)
        val midShade = Colors.fromLong(3003451140L)
        val midShadeColor = ColorBox(midShade)
        val deepShade = Colors.fromLong(4144301828L)
        Boxes.box(
            androidx.compose.foundation.a_2.a(
                bottomBand,
                androidx.lifecycle.S_2.q(Lists.listOf(arrayOf(clearColor, midShadeColor, ColorBox(deepShade))))
            ), composer, 0
        )

        // Back button
        val backSize = androidx.compose.foundation.layout.a_2.r(
            androidx.compose.foundation.layout.a_2.o(root, 56f, 40f, 0.0f, 0.0f, 12), 58f
        )
        // Here the back badge is styled only, with no click or focus modifier, unlike the back
        // buttons of the search screens.
        val circle = Corners.CIRCLE
        val backStyled = Borders.border(
            androidx.compose.foundation.a_2.b(Skeletons.clip(backSize, circle), Colors.fromLong(2350126620L), Colors.RECTANGLE),
            1f, Colors.fromInt(620756991), circle
        )
        val backPolicy = Boxes.measurePolicy(Alignments.CENTER, false)
        val backHash = composer.compoundKeyHash
        val backLocals = composer.localMap()
        val backMod = Modifiers.materialize(composer, backStyled)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(create)
        } else {
            composer.useNode()
        }
        Composables.update(composer, setPolicy, backPolicy)
        Composables.update(composer, setLocals, backLocals)
        if (composer.inserting || composer.rememberedValue() != backHash) {
            NodeHelpers.applyKeyHash(backHash, composer, backHash, setKeyHash)
        }
        Composables.update(composer, setModifier, backMod)
        val backIcon = Dimensions.backIcon()
        val textColor = Palette.TEXT
        // `controlGap` (30) is both the back icon's size and the spacing inside the playback
        // button row.
        val controlGap = 30f
        IconView.show(backIcon, "Back", androidx.compose.foundation.layout.a_2.r(root, controlGap), textColor, composer, 3504)
        composer.endGroup(true)

        // Title at the top
        val title = mainState
        var heading = title.value as String?
        val movie = modeState
        // A non-null title override wins. Otherwise the movie's name is used, and if no movie is
        // set either, the heading is an empty string rather than null.
        if (heading == null) {
            heading = (movie.value as Movie?)?.name ?: ""
        }
        val display = Fonts.DISPLAY
        val semiBold = Weight.SEMI_BOLD
        val headingSize = Dimensions.sp(22)
        // The heading uses the normal text color at 0.92 alpha, slightly softer than the bold
        // title in the bottom panel.
        val dimText = ColorBox.withAlpha(textColor, 0.92f)
        val topGap = 48f
        // `sideGap` is applied on both sides of the heading, and `topGap` is reused as the bottom
        // panel's padding.
        val sideGap = 140f
        Texts.text(
            heading, androidx.compose.foundation.layout.a_2.o(root, sideGap, topGap, sideGap, 0.0f, 8), dimText,
            headingSize, null, semiBold, display, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer,
            1772928, 3072, 122768
        )

        // Bottom panel
        val infoWidth = androidx.compose.foundation.layout.a_2.f(boxScope.a(root, bottomCenter), 1.0f)
        // `sideEdge` sets the left and right padding of the whole bottom panel, which also bounds
        // the seek bar, time row and controls.
        val sideEdge = 60f
        val infoPadded = androidx.compose.foundation.layout.a_2.o(infoWidth, sideEdge, 0.0f, sideEdge, topGap, 2)
        val infoPolicy = Columns.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
        val infoHash = composer.compoundKeyHash
        val infoLocals = composer.localMap()
        val infoMod = Modifiers.materialize(composer, infoPadded)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(create)
        } else {
            composer.useNode()
        }
        Composables.update(composer, setPolicy, infoPolicy)
        Composables.update(composer, setLocals, infoLocals)
        if (composer.inserting || composer.rememberedValue() != infoHash) {
            NodeHelpers.applyKeyHash(infoHash, composer, infoHash, setKeyHash)
        }
        Composables.update(composer, setModifier, infoMod)
        // Same fallback as the top heading, so the two titles always show the same string.
        var bigTitle = title.value as String?
        if (bigTitle == null) {
            bigTitle = (movie.value as Movie?)?.name ?: ""
        }
        val bold = Weight.BOLD
        Texts.text(
            bigTitle, null, textColor, Dimensions.sp(34), null, bold, display, 0L, null, null, 0L, 0, false, 1, 0,
            null, null, composer, 1772928, 3072, 122770
        )
        // A non-null subtitle override is shown as is. Otherwise the genre, duration and release
        // year are combined into one line separated by " · ".
        var subtitle = extraState.value as String?
        if (subtitle == null) {
            val details = textState
            val genre = (details.value as MovieDetails?)?.genre
            val runtime = (details.value as MovieDetails?)?.duration
            val movieValue = movie.value as Movie?
            subtitle = Iterables.joinToString(
                Iterables.unique(Iterables.withoutNulls(Lists.arrayToList(arrayOf(genre, runtime, movieValue?.releaseYear)))),
                " \u00b7 ", null, null, null, 62
            )
            // With no override, no details and no movie, the combined text is empty and the fixed
            // word "Movie" is shown instead.
            if (subtitle.length == 0) {
                subtitle = "Movie"
            }
        }
        val body = Fonts.BODY
        val subtitleSize = Dimensions.sp(18)
        val subtitleColor = Colors.fromLong(4291415510L)
        Texts.text(
            subtitle, androidx.compose.foundation.layout.a_2.o(root, 0.0f, 6f, 0.0f, 0.0f, 13), subtitleColor,
            subtitleSize, null, null, body, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 1576368, 3072, 122800
        )

        // Seek bar
        val duration = flagState
        // The duration is read as a Long. Zero or negative values leave `progress` at 0.
        val total = (duration.value as Number).toLong()
        var progress = 0.0f
        val position = handle as MutableValue
        // The guard avoids dividing by zero. Position 30000 with duration 120000 gives 0.25.
        // Position 130000 with duration 120000 gives 1.083, which is clamped to 1.0.
        if (total > 0L) {
            progress = Bounds.clamp(
                (position.value as Number).toLong().toFloat() / (duration.value as Number).toLong(), 0.0f, 1.0f
            )
        }
        // The seek bar is highlighted only when the focus area is SEEK. A null focus area
        // highlights neither the bar nor any button.
        val focusArea = action as MutableValue
        val seekFocused = focusArea.value as PlayerFocus? == PlayerFocus.SEEK
        val barGap = 26f
        // The seek bar content receives the computed progress and the focus flag; the bar itself
        // has full width and sits `barGap` below the subtitle.
        Basics.constrainedBox(
            androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.layout.a_2.f(
                    androidx.compose.foundation.layout.a_2.o(root, 0.0f, barGap, 0.0f, 0.0f, 13), 1.0f
                ), 20f
            ), null, false, ComposableLambdas.remember(287969405, composer, SeekBarContent(progress, seekFocused)),
            composer, 3078, 6
        )

        // Elapsed and remaining time
        val timeRowWidth = androidx.compose.foundation.layout.a_2.f(
            androidx.compose.foundation.layout.a_2.o(root, 0.0f, 13f, 0.0f, 0.0f, 13), 1.0f
        )
        val spaceBetween = Arrangements.SPACE_BETWEEN
        val timePolicy = Rows.measurePolicy(spaceBetween, Alignments.TOP, composer, 6)
        val timeHash = composer.compoundKeyHash
        val timeLocals = composer.localMap()
        val timeMod = Modifiers.materialize(composer, timeRowWidth)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(create)
        } else {
            composer.useNode()
        }
        Composables.update(composer, setPolicy, timePolicy)
        Composables.update(composer, setLocals, timeLocals)
        if (composer.inserting || composer.rememberedValue() != timeHash) {
            NodeHelpers.applyKeyHash(timeHash, composer, timeHash, setKeyHash)
        }
        Composables.update(composer, setModifier, timeMod)
        // Elapsed time is the raw position, with no clamp, so it can exceed the duration.
        val elapsed = PlayerControls.formatTime((position.value as Number).toLong())
        val medium = Weight.MEDIUM
        val elapsedSize = Dimensions.sp(16)
        Texts.text(
            elapsed, null, Colors.fromLong(4291415510L), elapsedSize, null, medium, body, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 1772928, 0, 130962
        )
        // Remaining time never goes negative. Position 130000 with duration 120000 gives 0, shown
        // as "-" plus the formatted zero.
        val remaining = "-" + PlayerControls.formatTime(
            Bounds.atLeast((duration.value as Number).toLong() - (position.value as Number).toLong(), 0L)
        )
        val remainingSize = Dimensions.sp(16)
        Texts.text(
            remaining, null, Colors.fromLong(4291415510L), remainingSize, null, medium, body, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 1772928, 0, 130962
        )
        // Closes the time row; the controls row that follows is a sibling inside the bottom panel.
        composer.endGroup(true)

        // Control buttons; the item at the focus index is highlighted while the row has focus
        val rowFocused = focusArea.value as PlayerFocus? == PlayerFocus.ROW
        // The controls row reuses `barGap`, so the space above it matches the space above the seek
        // bar.
        val controlsWidth = androidx.compose.foundation.layout.a_2.f(
            androidx.compose.foundation.layout.a_2.o(root, 0.0f, barGap, 0.0f, 0.0f, 13), 1.0f
        )
        val centerVertically = Alignments.CENTER_VERTICALLY
        // SPACE_BETWEEN pushes the playback buttons to one end and the labeled option buttons to
        // the other.
        val controlsPolicy = Rows.measurePolicy(spaceBetween, centerVertically, composer, 54)
        val controlsHash = composer.compoundKeyHash
        val controlsLocals = composer.localMap()
        val controlsMod = Modifiers.materialize(composer, controlsWidth)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(create)
        } else {
            composer.useNode()
        }
        Composables.update(composer, setPolicy, controlsPolicy)
        Composables.update(composer, setLocals, controlsLocals)
        if (composer.inserting || composer.rememberedValue() != controlsHash) {
            NodeHelpers.applyKeyHash(controlsHash, composer, controlsHash, setKeyHash)
        }
        Composables.update(composer, setModifier, controlsMod)
        val playbackPolicy = Rows.measurePolicy(Arrangements.spacedBy(controlGap), centerVertically, composer, 54)
        val playbackHash = composer.compoundKeyHash
        val playbackLocals = composer.localMap()
        val playbackMod = Modifiers.materialize(composer, root)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(create)
        } else {
            composer.useNode()
        }
        Composables.update(composer, setPolicy, playbackPolicy)
        Composables.update(composer, setLocals, playbackLocals)
        if (composer.inserting || composer.rememberedValue() != playbackHash) {
            NodeHelpers.applyKeyHash(playbackHash, composer, playbackHash, setKeyHash)
        }
        Composables.update(composer, setModifier, playbackMod)
        val skipBack = Clicks.skipBackIcon()
        val focusIndex = selection as IntValue
        // Focus index mapping within the row: 0 skip back, 1 replay, 2 play/pause, 3 skip forward,
        // 4 Audio, 5 Subtitles, 6 Aspect. Any other index highlights nothing, and every button is
        // unhighlighted unless the focus area is ROW.
        PlayerControls.controlButton(skipBack, rowFocused && focusIndex.readInt() == 0, composer, 0)
        // The icon is built on first use and stored in Buttons.replay10Icon; later passes find it
        // non-null and skip the path building.
        var replayIcon = Buttons.replay10Icon
        if (replayIcon == null) {
            val builder = VectorBuilder("Filled.Replay10", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val black = ColorBox.BLACK
            val arrowFill = SolidFill(black)
            // The arrow outline comes first, then the two digit paths; each is added to the same
            // builder with its own solid black fill.
            val arrow = PathRecorder(2)
            arrow.moveTo(11.99f, 5.0f)
            arrow.verticalLineTo(1.0f)
            arrow.lineToRelative(-5.0f, 5.0f)
            arrow.lineToRelative(5.0f, 5.0f)
            arrow.verticalLineTo(7.0f)
            arrow.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
            arrow.reflectiveCurveToRelative(-2.69f, 6.0f, -6.0f, 6.0f)
            arrow.reflectiveCurveToRelative(-6.0f, -2.69f, -6.0f, -6.0f)
            arrow.horizontalLineToRelative(-2.0f)
            arrow.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
            arrow.reflectiveCurveToRelative(8.0f, -3.58f, 8.0f, -8.0f)
            arrow.reflectiveCurveTo(16.41f, 5.0f, 11.99f, 5.0f)
            arrow.close()
            VectorBuilder.addPath(builder, arrow.nodes, 0, arrowFill)
            val oneFill = SolidFill(black)
            val one = PathRecorder(2)
            one.moveTo(10.89f, 16.0f)
            one.horizontalLineToRelative(-0.85f)
            one.verticalLineToRelative(-3.26f)
            one.lineToRelative(-1.01f, 0.31f)
            one.verticalLineToRelative(-0.69f)
            one.lineToRelative(1.77f, -0.63f)
            one.horizontalLineToRelative(0.09f)
            one.verticalLineTo(16.0f)
            one.close()
            VectorBuilder.addPath(builder, one.nodes, 0, oneFill)
            val zeroFill = SolidFill(black)
            val zero = ComposeUtils.newPath(15.17f, 14.24f)
            zero.curveToRelative(0.0f, 0.32f, -0.03f, 0.6f, -0.1f, 0.82f)
            zero.reflectiveCurveToRelative(-0.17f, 0.42f, -0.29f, 0.57f)
            zero.reflectiveCurveToRelative(-0.28f, 0.26f, -0.45f, 0.33f)
            zero.reflectiveCurveToRelative(-0.37f, 0.1f, -0.59f, 0.1f)
            zero.reflectiveCurveToRelative(-0.41f, -0.03f, -0.59f, -0.1f)
            zero.reflectiveCurveToRelative(-0.33f, -0.18f, -0.46f, -0.33f)
            zero.reflectiveCurveToRelative(-0.23f, -0.34f, -0.3f, -0.57f)
            zero.reflectiveCurveToRelative(-0.11f, -0.5f, -0.11f, -0.82f)
            zero.verticalLineTo(13.5f)
            zero.curveToRelative(0.0f, -0.32f, 0.03f, -0.6f, 0.1f, -0.82f)
            zero.reflectiveCurveToRelative(0.17f, -0.42f, 0.29f, -0.57f)
            zero.reflectiveCurveToRelative(0.28f, -0.26f, 0.45f, -0.33f)
            zero.reflectiveCurveToRelative(0.37f, -0.1f, 0.59f, -0.1f)
            zero.reflectiveCurveToRelative(0.41f, 0.03f, 0.59f, 0.1f)
            zero.curveToRelative(0.18f, 0.07f, 0.33f, 0.18f, 0.46f, 0.33f)
            zero.reflectiveCurveToRelative(0.23f, 0.34f, 0.3f, 0.57f)
            zero.reflectiveCurveToRelative(0.11f, 0.5f, 0.11f, 0.82f)
            zero.verticalLineTo(14.24f)
            zero.close()
            zero.moveTo(14.32f, 13.38f)
            zero.curveToRelative(0.0f, -0.19f, -0.01f, -0.35f, -0.04f, -0.48f)
            zero.reflectiveCurveToRelative(-0.07f, -0.23f, -0.12f, -0.31f)
            zero.reflectiveCurveToRelative(-0.11f, -0.14f, -0.19f, -0.17f)
            zero.reflectiveCurveToRelative(-0.16f, -0.05f, -0.25f, -0.05f)
            zero.reflectiveCurveToRelative(-0.18f, 0.02f, -0.25f, 0.05f)
            zero.reflectiveCurveToRelative(-0.14f, 0.09f, -0.19f, 0.17f)
            zero.reflectiveCurveToRelative(-0.09f, 0.18f, -0.12f, 0.31f)
            zero.reflectiveCurveToRelative(-0.04f, 0.29f, -0.04f, 0.48f)
            zero.verticalLineToRelative(0.97f)
            zero.curveToRelative(0.0f, 0.19f, 0.01f, 0.35f, 0.04f, 0.48f)
            zero.reflectiveCurveToRelative(0.07f, 0.24f, 0.12f, 0.32f)
            zero.reflectiveCurveToRelative(0.11f, 0.14f, 0.19f, 0.17f)
            zero.reflectiveCurveToRelative(0.16f, 0.05f, 0.25f, 0.05f)
            zero.reflectiveCurveToRelative(0.18f, -0.02f, 0.25f, -0.05f)
            zero.reflectiveCurveToRelative(0.14f, -0.09f, 0.19f, -0.17f)
            zero.reflectiveCurveToRelative(0.09f, -0.19f, 0.11f, -0.32f)
            zero.reflectiveCurveToRelative(0.04f, -0.29f, 0.04f, -0.48f)
            zero.verticalLineTo(13.38f)
            zero.close()
            VectorBuilder.addPath(builder, zero.nodes, 0, zeroFill)
            // The built icon is written back to the static field, so the next pass reuses it.
            replayIcon = builder.build()
            Buttons.replay10Icon = replayIcon
        }
        PlayerControls.controlButton(replayIcon, rowFocused && focusIndex.readInt() == 1, composer, 0)
        // The play/pause state comes from the PlayerStatus in `model` and is read fresh on each
        // pass.
        val playing = ((model as MutableValue).value as PlayerStatus).isPlaying
        PlayerControls.playPauseButton(playing, rowFocused && focusIndex.readInt() == 2, composer, 0)
        val skipForward = IconSet.skipForwardIcon()
        PlayerControls.controlButton(skipForward, rowFocused && focusIndex.readInt() == 3, composer, 0)
        composer.endGroup(true)
        val bottom = Alignments.BOTTOM
        val optionsPolicy = Rows.measurePolicy(Arrangements.spacedBy(22f), bottom, composer, 54)
        val optionsHash = composer.compoundKeyHash
        val optionsLocals = composer.localMap()
        val optionsMod = Modifiers.materialize(composer, root)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(create)
        } else {
            composer.useNode()
        }
        Composables.update(composer, setPolicy, optionsPolicy)
        Composables.update(composer, setLocals, optionsLocals)
        if (composer.inserting || composer.rememberedValue() != optionsHash) {
            NodeHelpers.applyKeyHash(optionsHash, composer, optionsHash, setKeyHash)
        }
        Composables.update(composer, setModifier, optionsMod)
        // Same lazy pattern as the replay icon, but cached in Bounds.audioIcon.
        var audioIcon = Bounds.audioIcon
        if (audioIcon == null) {
            val builder = VectorBuilder("Filled.Audiotrack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val noteFill = SolidFill(ColorBox.BLACK)
            val note = PathRecorder(2)
            note.moveTo(12.0f, 3.0f)
            note.verticalLineToRelative(9.28f)
            note.curveToRelative(-0.47f, -0.17f, -0.97f, -0.28f, -1.5f, -0.28f)
            note.curveTo(8.01f, 12.0f, 6.0f, 14.01f, 6.0f, 16.5f)
            note.reflectiveCurveTo(8.01f, 21.0f, 10.5f, 21.0f)
            note.curveToRelative(2.31f, 0.0f, 4.2f, -1.75f, 4.45f, -4.0f)
            note.horizontalLineTo(15.0f)
            note.verticalLineTo(6.0f)
            note.horizontalLineToRelative(4.0f)
            note.verticalLineTo(3.0f)
            note.horizontalLineToRelative(-7.0f)
            note.close()
            VectorBuilder.addPath(builder, note.nodes, 0, noteFill)
            audioIcon = builder.build()
            Bounds.audioIcon = audioIcon
        }
        // The labeled buttons continue the index sequence at 4, 5 and 6 after the four playback
        // buttons.
        PlayerControls.labeledButton(audioIcon, "Audio", rowFocused && focusIndex.readInt() == 4, composer, 48)
        // Lazy icon, built once and kept in IconCache.subtitlesIcon.
        var subtitlesIcon = IconCache.subtitlesIcon
        if (subtitlesIcon == null) {
            val builder = VectorBuilder("Filled.Subtitles", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val captionFill = SolidFill(ColorBox.BLACK)
            val caption = PathRecorder(2)
            caption.moveTo(20.0f, 4.0f)
            caption.lineTo(4.0f, 4.0f)
            caption.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            caption.verticalLineToRelative(12.0f)
            caption.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            caption.horizontalLineToRelative(16.0f)
            caption.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            caption.lineTo(22.0f, 6.0f)
            caption.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            caption.close()
            caption.moveTo(4.0f, 12.0f)
            caption.horizontalLineToRelative(4.0f)
            caption.verticalLineToRelative(2.0f)
            caption.lineTo(4.0f, 14.0f)
            caption.verticalLineToRelative(-2.0f)
            caption.close()
            caption.moveTo(14.0f, 18.0f)
            caption.lineTo(4.0f, 18.0f)
            caption.verticalLineToRelative(-2.0f)
            caption.horizontalLineToRelative(10.0f)
            caption.verticalLineToRelative(2.0f)
            caption.close()
            caption.moveTo(20.0f, 18.0f)
            caption.horizontalLineToRelative(-4.0f)
            caption.verticalLineToRelative(-2.0f)
            caption.horizontalLineToRelative(4.0f)
            caption.verticalLineToRelative(2.0f)
            caption.close()
            caption.moveTo(20.0f, 14.0f)
            caption.lineTo(10.0f, 14.0f)
            caption.verticalLineToRelative(-2.0f)
            caption.horizontalLineToRelative(10.0f)
            caption.verticalLineToRelative(2.0f)
            caption.close()
            VectorBuilder.addPath(builder, caption.nodes, 0, captionFill)
            subtitlesIcon = builder.build()
            IconCache.subtitlesIcon = subtitlesIcon
        }
        PlayerControls.labeledButton(subtitlesIcon, "Subtitles", rowFocused && focusIndex.readInt() == 5, composer, 48)
        // Lazy icon, built once and kept in Buttons.aspectRatioIcon.
        var aspectIcon = Buttons.aspectRatioIcon
        if (aspectIcon == null) {
            val builder = VectorBuilder("Filled.AspectRatio", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val frameFill = SolidFill(ColorBox.BLACK)
            val frame = PathRecorder(2)
            frame.moveTo(19.0f, 12.0f)
            frame.horizontalLineToRelative(-2.0f)
            frame.verticalLineToRelative(3.0f)
            frame.horizontalLineToRelative(-3.0f)
            frame.verticalLineToRelative(2.0f)
            frame.horizontalLineToRelative(5.0f)
            frame.verticalLineToRelative(-5.0f)
            frame.close()
            frame.moveTo(7.0f, 9.0f)
            frame.horizontalLineToRelative(3.0f)
            frame.lineTo(10.0f, 7.0f)
            frame.lineTo(5.0f, 7.0f)
            frame.verticalLineToRelative(5.0f)
            frame.horizontalLineToRelative(2.0f)
            frame.lineTo(7.0f, 9.0f)
            frame.close()
            frame.moveTo(21.0f, 3.0f)
            frame.lineTo(3.0f, 3.0f)
            frame.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            frame.verticalLineToRelative(14.0f)
            frame.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            frame.horizontalLineToRelative(18.0f)
            frame.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            frame.lineTo(23.0f, 5.0f)
            frame.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            frame.close()
            frame.moveTo(21.0f, 19.01f)
            frame.lineTo(3.0f, 19.01f)
            frame.lineTo(3.0f, 4.99f)
            frame.horizontalLineToRelative(18.0f)
            frame.verticalLineToRelative(14.02f)
            frame.close()
            VectorBuilder.addPath(builder, frame.nodes, 0, frameFill)
            aspectIcon = builder.build()
            Buttons.aspectRatioIcon = aspectIcon
        }
        PlayerControls.labeledButton(aspectIcon, "Aspect", rowFocused && focusIndex.readInt() == 6, composer, 48)
        // Four closes in order: the options row, the controls row, the bottom panel column, and
        // the overlay box.
        composer.endGroup(true)
        composer.endGroup(true)
        composer.endGroup(true)
        composer.endGroup(true)
        return Done.INSTANCE
    }

    /**
     * Draws the series search screen with the same structure as drawMovies. It differs only in its
     * parts: SeriesSearchParts for caret, keys and messages, SeriesSearchViewModel,
     * SeriesKeyboardAction, the focus setter code 16, the key action code 6, grid content code 2,
     * the series chip icon, and the series wording.
     */
    private fun drawSeries(composer: UiComposer, flags: Int): Any {
        // Same skip rule as drawMovies: flags masked with 0x11 equal to 16 plus canSkip() jump to
        // the group end.
        if ((flags and 0x11) != 16 || !composer.canSkip()) {
            val root = BaseModifier.INSTANCE
            val fill = androidx.compose.foundation.layout.a_2.c
            val background = Palette.BACKGROUND
            val rect = Colors.RECTANGLE
            val backgroundMod = androidx.compose.foundation.a_2.b(fill, background, rect)
            val topColor = Colors.fromLong(4279636767L)
            val gradientMod = androidx.compose.foundation.a_2.a(
                backgroundMod,
                androidx.lifecycle.S_2.p(Lists.listOf(arrayOf(ColorBox(topColor), ColorBox(background))), 1500.0f, 10)
            )
            // `edge` is shared by the screen padding and the back button size here as well.
            val edge = 56f
            val screenMod = androidx.compose.foundation.layout.a_2.l(gradientMod, edge, 44f)
            val top = Arrangements.TOP
            val start = Alignments.START
            val screenPolicy = Columns.measurePolicy(top, start, composer, 0)
            val screenHash = composer.compoundKeyHash
            val screenLocals = composer.localMap()
            val screenNodeMod = Modifiers.materialize(composer, screenMod)
            val create = NodeOps.CREATE
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            val setPolicy = NodeOps.SET_MEASURE_POLICY
            Composables.update(composer, setPolicy, screenPolicy)
            val setLocals = NodeOps.SET_LOCALS
            Composables.update(composer, setLocals, screenLocals)
            val setKeyHash = NodeOps.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != screenHash) {
                NodeHelpers.applyKeyHash(screenHash, composer, screenHash, setKeyHash)
            }
            val setModifier = NodeOps.SET_MODIFIER
            Composables.update(composer, setModifier, screenNodeMod)

            // Header: back button, query field and filter chip
            val centerVertically = Alignments.CENTER_VERTICALLY
            val headerPolicy = Rows.measurePolicy(Arrangements.spacedBy(20f), centerVertically, composer, 54)
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.localMap()
            val headerMod = Modifiers.materialize(composer, root)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, headerPolicy)
            Composables.update(composer, setLocals, headerLocals)
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                NodeHelpers.applyKeyHash(headerHash, composer, headerHash, setKeyHash)
            }
            Composables.update(composer, setModifier, headerMod)
            val rowScope = RowScopeImpl.INSTANCE
            // The focus flag starts at false, and FocusFlagSetter updates it with the code 16 on
            // focus changes.
            composer.startGroup(-2005488711)
            var rememberedFocused = composer.rememberedValue()
            val empty = Slots.EMPTY
            if (rememberedFocused === empty) {
                rememberedFocused = Composables.stateOf(false, Token.STRUCTURAL)
                composer.updateRememberedValue(rememberedFocused)
            }
            val backFocused = rememberedFocused as MutableValue
            composer.endGroup(false)
            val backSize = androidx.compose.foundation.layout.a_2.r(root, edge)
            val circle = Corners.CIRCLE
            val backClip = Skeletons.clip(backSize, circle)
            composer.startGroup(-2005483755)
            var onFocusChange = composer.rememberedValue()
            if (onFocusChange === empty) {
                onFocusChange = FocusFlagSetter(backFocused, 16)
                composer.updateRememberedValue(onFocusChange)
            }
            composer.endGroup(false)
            // The focused and unfocused styling matches the movie screen exactly, so the two back
            // buttons look the same.
            val backStyled = Borders.border(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.ui.focus.a_2.c(backClip, onFocusChange as Action1),
                    if (backFocused.value as Boolean) Colors.fromInt(872415231) else Colors.fromInt(268435455),
                    rect
                ),
                if (backFocused.value as Boolean) 2f else 1f,
                if (backFocused.value as Boolean) Palette.accent() else Palette.OUTLINE,
                circle
            )
            // The back button runs the Action0 stored in `action`.
            val backClickable = Clicks.clickableModifier(1, composer, action as Action0, backStyled, false)
            val backPolicy = Boxes.measurePolicy(Alignments.CENTER, false)
            val backHash = composer.compoundKeyHash
            val backLocals = composer.localMap()
            val backMod = Modifiers.materialize(composer, backClickable)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, backPolicy)
            Composables.update(composer, setLocals, backLocals)
            if (composer.inserting || composer.rememberedValue() != backHash) {
                NodeHelpers.applyKeyHash(backHash, composer, backHash, setKeyHash)
            }
            Composables.update(composer, setModifier, backMod)
            val backIcon = Dimensions.backIcon()
            val textColor = Palette.TEXT
            IconView.show(backIcon, "Back", androidx.compose.foundation.layout.a_2.r(root, 28f), textColor, composer, 3504)
            composer.endGroup(true)
            // The query field takes weight 1, so the back button and the chip keep their own
            // sizes.
            val fieldHeight = androidx.compose.foundation.layout.a_2.h(rowScope.weight(root, 1.0f, true), 72f)
            val fieldRadius = 18f
            val fieldBackground = androidx.compose.foundation.a_2.b(
                Skeletons.clip(fieldHeight, Corners.rounded(fieldRadius)), Colors.fromInt(268435455), rect
            )
            val hairline = 1f
            val fieldBorder = Borders.border(fieldBackground, hairline, Colors.fromInt(620756991), Corners.rounded(fieldRadius))
            val gap = 22f
            val fieldPadded = androidx.compose.foundation.layout.a_2.m(fieldBorder, gap, 0.0f, 2)
            val iconSize = 16f
            val fieldPolicy = Rows.measurePolicy(Arrangements.spacedBy(iconSize), centerVertically, composer, 54)
            val fieldHash = composer.compoundKeyHash
            val fieldLocals = composer.localMap()
            val fieldMod = Modifiers.materialize(composer, fieldPadded)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, fieldPolicy)
            Composables.update(composer, setLocals, fieldLocals)
            if (composer.inserting || composer.rememberedValue() != fieldHash) {
                NodeHelpers.applyKeyHash(fieldHash, composer, fieldHash, setKeyHash)
            }
            Composables.update(composer, setModifier, fieldMod)
            val searchIcon = IconCache.searchIcon()
            val secondary = Palette.TEXT_SECONDARY
            IconView.show(searchIcon, null, androidx.compose.foundation.layout.a_2.r(root, 26f), secondary, composer, 3504)
            val query = mainState
            val typed = query.value as String
            // An empty query shows "Search series…" muted; anything else, spaces included, is
            // shown as typed.
            val shown = if (typed.length == 0) "Search series\u2026" else typed
            val display = Fonts.DISPLAY
            val semiBold = Weight.SEMI_BOLD
            val querySize = Dimensions.sp(26)
            Texts.text(
                shown, null, if ((query.value as String).length == 0) Palette.TEXT_MUTED else textColor, querySize,
                null, semiBold, display, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 1772544, 3072, 122770
            )
            SeriesSearchParts.caret(composer, 0)
            // The weighted spacer pushes the chip to the far end of the field row.
            Basics.spacer(composer, rowScope.weight(root, 1.0f, true))
            val chipHeight = androidx.compose.foundation.layout.a_2.h(root, 38f)
            val chipRadius = 10f
            val chipStyled = Borders.border(
                androidx.compose.foundation.a_2.b(Skeletons.clip(chipHeight, Corners.rounded(chipRadius)), Palette.chip(), rect),
                hairline, Colors.fromInt(1727374628), Corners.rounded(chipRadius)
            )
            val chipPadding = 14f
            val chipPadded = androidx.compose.foundation.layout.a_2.m(chipStyled, chipPadding, 0.0f, 2)
            val chipPolicy = Rows.measurePolicy(Arrangements.spacedBy(8f), centerVertically, composer, 54)
            val chipHash = composer.compoundKeyHash
            val chipLocals = composer.localMap()
            val chipMod = Modifiers.materialize(composer, chipPadded)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, chipPolicy)
            Composables.update(composer, setLocals, chipLocals)
            if (composer.inserting || composer.rememberedValue() != chipHash) {
                NodeHelpers.applyKeyHash(chipHash, composer, chipHash, setKeyHash)
            }
            Composables.update(composer, setModifier, chipMod)
            // The only chip difference from the movie screen is the series icon and the "Series
            // only" text.
            val chipIcon = Dimensions.seriesIcon()
            val accent = Palette.accent()
            IconView.show(chipIcon, null, androidx.compose.foundation.layout.a_2.r(root, iconSize), accent, composer, 432)
            val body = Fonts.BODY
            val bold = Weight.BOLD
            val chipTextSize = Dimensions.sp(14)
            Texts.text(
                "Series only", null, Palette.accent(), chipTextSize, null, bold, body, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 1772550, 0, 130962
            )
            // Closes the chip, field and header nodes, leaving the screen column open for the
            // body.
            GroupHelpers.endNodes(composer, true, true, true)

            // Body: on-screen keyboard and results
            val contentPadded = NodeHelpers.groupFocus(androidx.compose.foundation.layout.a_2.o(root, 0.0f, 32f, 0.0f, 0.0f, 13))
            val contentSpacing = Arrangements.spacedBy(40f)
            val topAlign = Alignments.TOP
            val contentPolicy = Rows.measurePolicy(contentSpacing, topAlign, composer, 6)
            val contentHash = composer.compoundKeyHash
            val contentLocals = composer.localMap()
            val contentMod = Modifiers.materialize(composer, contentPadded)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, contentPolicy)
            Composables.update(composer, setLocals, contentLocals)
            if (composer.inserting || composer.rememberedValue() != contentHash) {
                NodeHelpers.applyKeyHash(contentHash, composer, contentHash, setKeyHash)
            }
            Composables.update(composer, setModifier, contentMod)
            val keyboardWidth = androidx.compose.foundation.layout.a_2.v(root, 540f)
            val keyboardPolicy = Columns.measurePolicy(top, start, composer, 0)
            val keyboardHash = composer.compoundKeyHash
            val keyboardLocals = composer.localMap()
            val keyboardMod = Modifiers.materialize(composer, keyboardWidth)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(create)
            } else {
                composer.useNode()
            }
            Composables.update(composer, setPolicy, keyboardPolicy)
            Composables.update(composer, setLocals, keyboardLocals)
            if (composer.inserting || composer.rememberedValue() != keyboardHash) {
                NodeHelpers.applyKeyHash(keyboardHash, composer, keyboardHash, setKeyHash)
            }
            Composables.update(composer, setModifier, keyboardMod)
            composer.startGroup(458940274)
            val viewModel = model as SeriesSearchViewModel
            var rowIndex = 0
            // The rows are chunks of six from SeriesSearchParts.KEY_ROWS. A short last row
            // stretches its keys, since each has weight 1.
            for (row in Iterables.chunked(SeriesSearchParts.KEY_ROWS, 6)) {
                val keys = row as List<*>
                val rowWidth = androidx.compose.foundation.layout.a_2.f(root, 1.0f)
                val keySpacing = 12f
                val rowPadded = androidx.compose.foundation.layout.a_2.o(rowWidth, 0.0f, 0.0f, 0.0f, keySpacing, 7)
                val keyRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(keySpacing), topAlign, composer, 6)
                val keyRowHash = composer.compoundKeyHash
                val keyRowLocals = composer.localMap()
                val keyRowMod = Modifiers.materialize(composer, rowPadded)
                val keyRowCreate = NodeOps.CREATE
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(keyRowCreate)
                } else {
                    composer.useNode()
                }
                Composables.update(composer, NodeOps.SET_MEASURE_POLICY, keyRowPolicy)
                Composables.update(composer, NodeOps.SET_LOCALS, keyRowLocals)
                val keyRowSetHash = NodeOps.SET_KEY_HASH
                if (composer.inserting || composer.rememberedValue() != keyRowHash) {
                    NodeHelpers.applyKeyHash(keyRowHash, composer, keyRowHash, keyRowSetHash)
                }
                Composables.update(composer, NodeOps.SET_MODIFIER, keyRowMod)
                composer.startGroup(-458760831)
                var keyIndex = 0
                for (item in keys) {
                    val key = item as String
                    // The first key takes the screen's initial focus
                    val keyMod = rowScope.weight(root, 1.0f, true)
                        .then(if (rowIndex == 0 && keyIndex == 0) androidx.compose.ui.focus.a_2.b(root, handle as FocusHandle) else root)
                    // Rebuilt when the view model instance or the key changes; BoundAction gets
                    // the code 6 here.
                    composer.startGroup(-606245332)
                    val keyChanged = composer.changedInstance(viewModel) or composer.changed(key)
                    var onKey = composer.rememberedValue()
                    if (keyChanged || onKey === empty) {
                        onKey = BoundAction(viewModel, key, 6)
                        composer.updateRememberedValue(onKey)
                    }
                    composer.endGroup(false)
                    SeriesSearchParts.key(key, keyMod, 0, onKey as Action0, composer, 0, 4)
                    keyIndex++
                }
                composer.endGroup(false)
                composer.endGroup(true)
                // Only row 0, key 0 gets the FocusHandle, because both counters start at 0 and
                // grow afterwards.
                rowIndex++
            }
            composer.endGroup(false)
            val actionRowWidth = androidx.compose.foundation.layout.a_2.f(root, 1.0f)
            val actionRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(12f), topAlign, composer, 6)
            val actionRowHash = composer.compoundKeyHash
            val actionRowLocals = composer.localMap()
            val actionRowMod = Modifiers.materialize(composer, actionRowWidth)
            val nodeCreate = NodeOps.CREATE
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(nodeCreate)
            } else {
                composer.useNode()
            }
            val nodeSetPolicy = NodeOps.SET_MEASURE_POLICY
            Composables.update(composer, nodeSetPolicy, actionRowPolicy)
            val nodeSetLocals = NodeOps.SET_LOCALS
            Composables.update(composer, nodeSetLocals, actionRowLocals)
            val nodeSetHash = NodeOps.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != actionRowHash) {
                NodeHelpers.applyKeyHash(actionRowHash, composer, actionRowHash, nodeSetHash)
            }
            val nodeSetModifier = NodeOps.SET_MODIFIER
            Composables.update(composer, nodeSetModifier, actionRowMod)
            // Space has weight 2 against 1 and 1 for Delete and Clear, so it takes half the row.
            val spaceMod = rowScope.weight(root, 2.0f, true)
            composer.startGroup(696518830)
            val spaceChanged = composer.changedInstance(viewModel)
            var onSpace = composer.rememberedValue()
            if (spaceChanged || onSpace === empty) {
                // The codes 0, 1 and 2 again map to Space, Delete and Clear, this time through
                // SeriesKeyboardAction.
                onSpace = SeriesKeyboardAction(viewModel, 0)
                composer.updateRememberedValue(onSpace)
            }
            composer.endGroup(false)
            SeriesSearchParts.key("Space", spaceMod, 16, onSpace as Action0, composer, 390, 0)
            val deleteMod = rowScope.weight(root, 1.0f, true)
            composer.startGroup(696522414)
            val deleteChanged = composer.changedInstance(viewModel)
            var onDelete = composer.rememberedValue()
            if (deleteChanged || onDelete === empty) {
                onDelete = SeriesKeyboardAction(viewModel, 1)
                composer.updateRememberedValue(onDelete)
            }
            composer.endGroup(false)
            SeriesSearchParts.key("Delete", deleteMod, 16, onDelete as Action0, composer, 390, 0)
            val clearMod = rowScope.weight(root, 1.0f, true)
            composer.startGroup(696525962)
            val clearChanged = composer.changedInstance(viewModel)
            var onClear = composer.rememberedValue()
            if (clearChanged || onClear === empty) {
                onClear = SeriesKeyboardAction(viewModel, 2)
                composer.updateRememberedValue(onClear)
            }
            composer.endGroup(false)
            SeriesSearchParts.key("Clear", clearMod, 16, onClear as Action0, composer, 390, 0)
            composer.endGroup(true)
            composer.endGroup(true)
            // The results column takes the width left after the keyboard and the 40 spacing.
            val resultsArea = rowScope.weight(root, 1.0f, true).then(androidx.compose.foundation.layout.a_2.b)
            val resultsPolicy = Columns.measurePolicy(Arrangements.TOP, start, composer, 0)
            val resultsHash = composer.compoundKeyHash
            val resultsLocals = composer.localMap()
            val resultsMod = Modifiers.materialize(composer, resultsArea)
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(nodeCreate)
            } else {
                composer.useNode()
            }
            Composables.update(composer, nodeSetPolicy, resultsPolicy)
            Composables.update(composer, nodeSetLocals, resultsLocals)
            if (composer.inserting || composer.rememberedValue() != resultsHash) {
                NodeHelpers.applyKeyHash(resultsHash, composer, resultsHash, nodeSetHash)
            }
            Composables.update(composer, nodeSetModifier, resultsMod)
            // A blank query, including one of only spaces, shows the series prompt.
            if (StringOps.isBlank(query.value as String)) {
                composer.startGroup(458985801)
                SeriesSearchParts.message(
                    "Search Series",
                    "Type a series name with the on-screen keyboard.\nResults only include your series library.",
                    composer, 54
                )
                composer.endGroup(false)
            } else {
                val loading = flagState.value as Boolean
                val results = modeState
                // Skeletons appear only while loading with an empty list. Results already present
                // stay visible during a reload.
                if (loading && (results.value as List<*>).isEmpty()) {
                    // Skeleton placeholders while the first results load
                    composer.startGroup(1343940045)
                    val shimmer = Skeletons.shimmerBrush(composer)
                    val skeletonPolicy = Columns.measurePolicy(Arrangements.spacedBy(gap), start, composer, 6)
                    val skeletonHash = Composables.keyHash(composer)
                    val skeletonLocals = composer.currentLocalMap()
                    val skeletonMod = Modifiers.materialize(composer, root)
                    val skeletonCreate = NodeOps.create()
                    composer.startNode()
                    if (composer.insertingNow()) {
                        composer.createNode(skeletonCreate)
                    } else {
                        composer.useNode()
                    }
                    Composables.update(composer, NodeOps.setMeasurePolicy(), skeletonPolicy)
                    Composables.update(composer, NodeOps.setLocals(), skeletonLocals)
                    val skeletonSetHash = NodeOps.setKeyHash()
                    if (composer.insertingNow() || composer.rememberedValue() != skeletonHash) {
                        NodeHelpers.applyKeyHash(skeletonHash, composer, skeletonHash, skeletonSetHash)
                    }
                    Composables.update(composer, NodeOps.setModifier(), skeletonMod)
                    // `chipPadding` is reused as the skeleton line's second argument, as on the
                    // movie screen.
                    Skeletons.line(260f, chipPadding, 390, composer, shimmer)
                    Basics.spacer(composer, androidx.compose.foundation.layout.a_2.h(root, 4f))
                    composer.startGroup(696552602)
                    // Two rows of five placeholder cards sharing one shimmer brush.
                    for (skeletonRow in 0 until 2) {
                        val cardRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(gap), topAlign, composer, 6)
                        val cardRowHash = Composables.keyHash(composer)
                        val cardRowLocals = composer.currentLocalMap()
                        val cardRowMod = Modifiers.materialize(composer, root)
                        val cardRowCreate = NodeOps.create()
                        composer.startNode()
                        if (composer.insertingNow()) {
                            composer.createNode(cardRowCreate)
                        } else {
                            composer.useNode()
                        }
                        val cardRowSetHash = GroupHelpers.applyPolicyAndLocals(composer, cardRowPolicy, composer, cardRowLocals)
                        if (composer.insertingNow() || composer.rememberedValue() != cardRowHash) {
                            NodeHelpers.applyKeyHash(cardRowHash, composer, cardRowHash, cardRowSetHash)
                        }
                        Composables.update(composer, NodeOps.setModifier(), cardRowMod)
                        composer.startGroup(-606196579)
                        for (card in 0 until 5) {
                            Skeletons.card(196f, 284f, 432, composer, shimmer)
                        }
                        composer.endReplaceGroup()
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    // Closes the branch group after the skeleton column and its row group.
                    composer.endReplaceGroup()
                } else if ((results.value as List<*>).isEmpty()) {
                    composer.startGroup(459017384)
                    // Shown when not loading and the list is empty; the query is quoted inside the
                    // message.
                    SeriesSearchParts.message(
                        "No series found",
                        ComposeUtils.concat(
                            "Nothing in your library matches \"", query.value as String,
                            "\".\nTry fewer letters or a different spelling."
                        ), composer, 6
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startGroup(1344927271)
                    // The heading padding reuses `fieldRadius`, matching the movie heading.
                    val headingPadded = androidx.compose.foundation.layout.a_2.o(root, 0.0f, 0.0f, 0.0f, fieldRadius, 7)
                    val headingPolicy = Rows.measurePolicy(Arrangements.START, topAlign, composer, 0)
                    val headingHash = Composables.keyHash(composer)
                    val headingLocals = composer.currentLocalMap()
                    val headingMod = Modifiers.materialize(composer, headingPadded)
                    val headingCreate = NodeOps.create()
                    composer.startNode()
                    if (composer.insertingNow()) {
                        composer.createNode(headingCreate)
                    } else {
                        composer.useNode()
                    }
                    val headingSetHash = GroupHelpers.applyPolicyAndLocals(composer, headingPolicy, composer, headingLocals)
                    if (composer.insertingNow() || composer.rememberedValue() != headingHash) {
                        NodeHelpers.applyKeyHash(headingHash, composer, headingHash, headingSetHash)
                    }
                    Composables.update(composer, NodeOps.setModifier(), headingMod)
                    val labelFont = Fonts.label()
                    val labelWeight = Buttons.labelWeight()
                    val labelSize = Dimensions.sp(14)
                    Texts.text(
                        "RESULTS FOR ", null, Palette.caption(), labelSize, null, labelWeight, labelFont,
                        Dimensions.em(1.2), null, null, 0L, 0, false, 0, 0, null, null, composer, 14355846, 0, 130834
                    )
                    val quoted = ComposeUtils.concat("\"", query.value as String, "\"")
                    val quotedFont = Fonts.label()
                    val quotedWeight = Buttons.labelWeight()
                    val quotedSize = Dimensions.sp(14)
                    Texts.text(
                        quoted, null, Palette.accent(), quotedSize, null, quotedWeight, quotedFont, Dimensions.em(1.2),
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 14355456, 0, 130834
                    )
                    // Same count label as the movie screen, with " SERIES" as the suffix.
                    val countLabel = ComposeUtils.concatCount(" \u00b7 ", " SERIES", (results.value as List<*>).size)
                    val countFont = Fonts.label()
                    val countWeight = Buttons.labelWeight()
                    val countSize = Dimensions.sp(14)
                    Texts.text(
                        countLabel, null, Palette.caption(), countSize, null, countWeight, countFont, Dimensions.em(1.2),
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 14355840, 0, 130834
                    )
                    composer.endNode()
                    val columns = GridColumns()
                    val firstSpacing = Arrangements.spacedBy(gap)
                    val secondSpacing = Arrangements.spacedBy(gap)
                    val gridPadding = androidx.compose.foundation.layout.a_2.b(0.0f, 0.0f, 24f, 7)
                    composer.startGroup(459057225)
                    // Same five-way rebuild check as the movie grid, with every check kept running
                    // by `or`.
                    val resultsChanged = composer.changed(results) or composer.changedInstance(viewModel)
                    val highlight = extraState
                    val highlightChanged = resultsChanged or composer.changed(highlight)
                    val label = textState
                    val labelChanged = highlightChanged or composer.changed(label)
                    val onOpen = selection as Action1
                    val anyChanged = labelChanged or composer.changed(onOpen)
                    var gridContent = composer.rememberedValue()
                    if (anyChanged || gridContent === empty) {
                        // Grid content with code 2 selects the series variant. The new instance is
                        // stored in the slot before being used.
                        val content = ResultsGridContent(results, viewModel, onOpen, highlight, label, 2)
                        composer.updateRememberedValue(content)
                        gridContent = content
                    }
                    composer.endReplaceGroup()
                    Grids.verticalGrid(
                        columns, null, null, gridPadding, false, secondSpacing, firstSpacing, null, false,
                        gridContent as Action1, composer, 1772544
                    )
                    composer.endReplaceGroup()
                }
            }
            // Closes the results column, the body row and the screen column.
            composer.endNode()
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        // Shares the single Done instance with the other draw methods.
        return Done.INSTANCE
    }

    /**
     * Dispatches on `kind`. The scope argument is unused, and flags arrive as a Number that is
     * narrowed to Int. Kind 2 drops the flags entirely, so the player controls are rebuilt
     * whenever this is called. Every value outside 0, 1 and 2 falls through to the series layout.
     */
    override fun call(scope: Any?, composer: Any?, flags: Any?): Any? {
        return when (kind) {
            0 -> drawRecording(composer as UiComposer, (flags as Number).toInt())
            1 -> drawMovies(composer as UiComposer, (flags as Number).toInt())
            2 -> drawPlayerControls(composer as UiComposer)
            else -> drawSeries(composer as UiComposer, (flags as Number).toInt())
        }
    }
}
