/*
 * Draws either the favorites screen or the live channel search screen through one K3.f_2 object
 * whose d method branches on variant. The favorites branch lays out a side rail, a title row with
 * a count, a tab control and a channel or category list. The search branch lays out a top bar with
 * a query display, an on-screen keyboard, and a results column that shows an intro message,
 * placeholders, a no-results message or a list. Each constructor fixes the variant and fills the
 * same shared fields, several of which hold different kinds of state per variant, so d casts them
 * back to the type its branch expects. Callbacks and list content are built once, stored with
 * composer.d0, and rebuilt only when a composer check on their inputs reports a change.
 */
package app.pin

import I0.y_2
import J.S_2
import J.Y_2
import app.guide.ui.InputComposables
import app.guide.ui.SearchQueryAction
import app.guide.ui.SearchResultsContent
import app.guide.ui.SearchViewModel
import app.ui.StateSetter
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.theme.ThemeAction
import com.telvivik.player.data.repository.ActionThunk
import app.player.ui.D_2
import w.F_2
import w.H
import x3.B_2

/**
 * Composable content of the favorites screen (variant 0) and of the live channel search screen (variant 1).
 */
class ChannelSearchContent : K3.f_2 {
    /**
     * Chooses the branch in d: the favorites constructor sets 0 and the search constructor sets 1.
     * Any value other than 0 falls into the search branch, but neither constructor sets one.
     */
    @JvmField val variant: Int
    /**
     * Invoked by the back control in both variants: the rail's Back icon button in variant 0, and
     * the round focusable box in variant 1.
     */
    @JvmField val onBack: K3.a_2
    /**
     * Variant 0: state whose value is a nullable list of favorite channels. Variant 1: state whose
     * value is the query String, cast with no null check, so any other value type throws
     * ClassCastException inside d.
     */
    @JvmField val channelsOrQuery: Y_2
    /**
     * State whose value is read as a List in both variants. In the search variant its size feeds
     * the CATEGORIES count and its emptiness helps decide the no-results message, and it is cast
     * there with no null check.
     */
    @JvmField val categoryResults: Y_2
    /**
     * State holding the channel result list. The search variant casts its value to List with no
     * null check, and its emptiness, together with the loading flag, picks between placeholders
     * and results.
     */
    @JvmField val channelResults: Y_2
    /**
     * Holds a FavoritesController in variant 0 and an x.y_2 list state in variant 1. Each branch
     * casts to its own type, so an object of the other kind here fails at the cast.
     */
    @JvmField val controllerOrListState: Any
    /**
     * Zero-argument callback passed into the list content builders: FavoriteChannelsContent in
     * variant 0 and SearchResultsContent in variant 1.
     */
    @JvmField val onListAction: K3.a_2
    /**
     * Variant 0: state with a nullable list of categories for the second tab. Variant 1: state
     * with the Boolean loading flag, cast with no null check when the query is not handled by
     * T3.o_2.j0.
     */
    @JvmField val categoriesOrLoading: Y_2
    /**
     * Single-argument callback handed to FavoriteCategoriesContent in variant 0 and to
     * SearchResultsContent in variant 1. The favorites channels tab does not pass it on.
     */
    @JvmField val onItemSelect: K3.c_2
    /**
     * Variant 0: Y_2 state holding the selected FavoritesTab, written back through
     * StateSetter(tabState, 17). Variant 1: the SearchViewModel around which every keyboard key
     * action and the results content are built.
     */
    @JvmField val tabOrKeyboard: Any
    /**
     * In variant 0 passed only to FavoriteChannelsContent. In variant 1 attached to the first key
     * of the first keyboard row.
     */
    @JvmField val focusRequester: a0.o_2

    /**
     * Builds the favorites variant. The tab state goes into the shared Any field and is cast back
     * to Y_2 in d. The categories state goes into the field that the search variant uses for its
     * loading flag.
     */
    constructor(
        onBack: K3.a_2,
        channels: Y_2,
        categoryResults: Y_2,
        channelResults: Y_2,
        controller: FavoritesController,
        onListAction: K3.a_2,
        categories: Y_2,
        onItemSelect: K3.c_2,
        tab: Y_2,
        focusRequester: a0.o_2,
    ) {
        variant = 0
        this.onBack = onBack
        channelsOrQuery = channels
        this.categoryResults = categoryResults
        this.channelResults = channelResults
        controllerOrListState = controller
        this.onListAction = onListAction
        categoriesOrLoading = categories
        this.onItemSelect = onItemSelect
        tabOrKeyboard = tab
        this.focusRequester = focusRequester
    }

    /**
     * Renders the chosen variant into composerArg and returns B_2.a from both branches. changed is
     * read as a Number and masked with 0x11 before anything is drawn. Fields and layout helpers
     * used by both branches are loaded into locals first: the fill modifiers, the row scope H.a
     * and the sentinel J.k_2.a.
     */
    override fun d(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        val unit = B_2.a
        val controllerOrListState = this.controllerOrListState
        val categoriesOrLoading = this.categoriesOrLoading
        val fillModifier = androidx.compose.foundation.layout.a_2.b
        val tabOrKeyboard = this.tabOrKeyboard
        // Sentinel compared by identity with the value composer.K() returns. When they match, a
        // fresh callback or content object is built and passed to composer.d0; otherwise the
        // object already returned is reused as is.
        val empty = J.k_2.a
        val rowScope = H.a
        val fillMaxModifier = androidx.compose.foundation.layout.a_2.c
        when (variant) {
            0 -> {
                val composer = composerArg as J.o_2
                // When changed masked with 0x11 equals 16 and composer.B() returns true, only
                // composer.O() runs and this branch draws nothing. Example: changed = 16 gives 16,
                // so the outcome rests on composer.B(); changed = 17 gives 17 and always draws.
                if (((changed as Number).toInt() and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = V.l_2.a
                    // The background has two layers: a solid ColorPalette.background fill over the
                    // full size, then a three-stop gradient on top whose last stop is
                    // ColorPalette.gradientEnd, passed with 1700f.
                    val baseBackground = androidx.compose.foundation.a_2.b(fillMaxModifier, ColorPalette.background, c0.p_2.a_3)
                    val topColor = c0.p_2.d(4279639080L)
                    val topStop = c0.u(topColor)
                    val middleColor = c0.p_2.d(4278914580L)
                    val middleStop = c0.u(middleColor)
                    val bottomColor = ColorPalette.gradientEnd
                    val gradientBackground = androidx.compose.foundation.a_2.a(baseBackground,
                            androidx.lifecycle.S_2.p(y3.m_2.v(arrayOf(topStop, middleStop, c0.u(bottomColor))), 1700.0f, 10))
                    // Every layout node here follows one order: measure policy, composer.P as key,
                    // composer.m() as locals, the modifier through V.a_2.d, composer.X(), then
                    // composer.l(nodeFactory) if composer.O is true or composer.g0() otherwise,
                    // and finally the J.c_2.W writes. The u0.f_2 setters each pair with one value:
                    // e with the policy, d with the locals, f with the key and c with the
                    // modifier.
                    val screenPolicy = F_2.a(w.h_2.a, V.b_2.m, composer, 0)
                    val screenKey = composer.P
                    val screenLocals = composer.m()
                    val screenModifier = V.a_2.d(composer, gradientBackground)
                    val nodeFactory = u0.f_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setPolicy = u0.f_2.e
                    J.c_2.W(composer, setPolicy, screenPolicy)
                    val setLocals = u0.f_2.d
                    J.c_2.W(composer, setLocals, screenLocals)
                    val setKeyHash = u0.f_2.f
                    // The key setter runs only when composer.O is true or composer.K() returns
                    // something other than the key read before the node began. Otherwise no key
                    // write happens.
                    if (composer.O || composer.K() != screenKey) {
                        m0.a_2.z(screenKey, composer, screenKey, setKeyHash)
                    }
                    val setModifier = u0.f_2.c
                    J.c_2.W(composer, setModifier, screenModifier)
                    // Side rail with the back and favorites buttons
                    val railWidth = androidx.compose.foundation.layout.a_2.v(fillModifier, 120f)
                    val edgePadding = 44f
                    val railPadding = androidx.compose.foundation.layout.a_2.m(railWidth, 0.0f, edgePadding, 1)
                    val railAlignment = V.b_2.q
                    val railPolicy = w.t_2.a(w.h_2.g(22f), railAlignment, composer, 54)
                    val railKey = composer.P
                    val railLocals = composer.m()
                    val railModifier = V.a_2.d(composer, railPadding)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, railPolicy)
                    J.c_2.W(composer, setLocals, railLocals)
                    if (composer.O || composer.K() != railKey) {
                        m0.a_2.z(railKey, composer, railKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, railModifier)
                    val backIcon = a.a_2.u()
                    // Both rail buttons use this 62f size. The Back button passes false where the
                    // Favorites button passes true, and the two calls pass different trailing
                    // integers.
                    val railButtonSize = 62f
                    v4.k_2.k(backIcon, "Back", onBack, null, railButtonSize, 0L, false, composer, 24624, 104)
                    w.b_2.b(composer, m0.a_2.F(modifier))
                    val favoritesIcon = M3.a_2.V()
                    // The Favorites action is a ThemeAction(5) created only when the sentinel
                    // comes back. No input is checked, so the same object is reused on every later
                    // pass.
                    composer.T(-325528829)
                    var favoritesClick = composer.K()
                    if (favoritesClick === empty) {
                        favoritesClick = ThemeAction(5)
                        composer.d0(favoritesClick)
                    }
                    val onFavoritesClick = favoritesClick as K3.a_2
                    composer.p(false)
                    v4.k_2.k(favoritesIcon, "Favorites", onFavoritesClick, null, railButtonSize, 0L, true, composer, 1597872, 40)
                    w.b_2.b(composer, m0.a_2.F(modifier))
                    // This p(true) matches the composer.X() opened for the rail, so the content
                    // column that follows is the rail's sibling.
                    composer.p(true)
                    // The content column takes the width the rail leaves through rowScope.a with
                    // weight 1f and fill true.
                    val contentPadding = androidx.compose.foundation.layout.a_2.o(rowScope.a(modifier, 1.0f, true), 0.0f, edgePadding, edgePadding, edgePadding, 1)
                    val contentPolicy = w.t_2.a(w.h_2.b, V.b_2.p, composer, 0)
                    val contentKey = composer.P
                    val contentLocals = composer.m()
                    val contentModifier = V.a_2.d(composer, contentPadding)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, contentPolicy)
                    J.c_2.W(composer, setLocals, contentLocals)
                    if (composer.O || composer.K() != contentKey) {
                        m0.a_2.z(contentKey, composer, contentKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, contentModifier)
                    val centerVertically = V.b_2.n
                    val listSpacing = 16f
                    val titleRowPolicy = F_2.a(w.h_2.g(listSpacing), centerVertically, composer, 54)
                    val titleRowKey = composer.P
                    val titleRowLocals = composer.m()
                    val titleRowModifier = V.a_2.d(composer, modifier)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, titleRowPolicy)
                    J.c_2.W(composer, setLocals, titleRowLocals)
                    if (composer.O || composer.K() != titleRowKey) {
                        m0.a_2.z(titleRowKey, composer, titleRowKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, titleRowModifier)
                    val titleFamily = AppFonts.displayFamily
                    val titleWeight = y_2.k
                    // The title is the fixed text Favorites at size 30 in the display family. The
                    // count label shares its row, spaced with listSpacing (16f), which both tab
                    // lists below also use for item spacing.
                    val titleSize = a.a_2.B(30)
                    Q1.m_2.b("Favorites", null, ColorPalette.titleText, titleSize, null, titleWeight, titleFamily, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 199686, 0, 130962)
                    val tabState = tabOrKeyboard as Y_2
                    // Ordinal 0 counts the channels state and ordinal 1 the categories state; any
                    // other ordinal reaches the throw of O1.c_2(). A null list leaves countLabel
                    // null, so no count text is drawn.
                    val ordinal = (tabState.getValue() as FavoritesTab).ordinal
                    val channels = channelsOrQuery
                    val countLabel: String?
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw O1.c_2()
                        }
                        val value = categoriesOrLoading.getValue() as List<*>?
                        if (value != null) {
                            // Only a size of exactly 1 takes the singular. Example: 1 gives "1
                            // category", 3 gives "3 categories", and 0 gives "0 categories".
                            countLabel = "${value.size} categor" + (if (value.size == 1) "y" else "ies")
                        } else {
                            countLabel = null
                        }
                    } else {
                        val value = channels.getValue() as List<*>?
                        if (value != null) {
                            // Same rule for channels: 1 gives "1 channel", while 0 and 2 give "0
                            // channels" and "2 channels".
                            countLabel = "${value.size} channel" + (if (value.size == 1) "" else "s")
                        } else {
                            countLabel = null
                        }
                    }
                    // The optional count text sits between composer.T(1336590153) and
                    // composer.p(false), so the same pair is called whether or not a label exists.
                    composer.T(1336590153)
                    if (countLabel != null) {
                        val countFamily = AppFonts.bodyFamily
                        val countSize = a.a_2.B(16)
                        Q1.m_2.b(countLabel, null, ColorPalette.secondaryText, countSize, null, null, countFamily, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer, 3072, 0, 130994)
                    }
                    composer.p(false)
                    // Matches the composer.X() of the title row. The two p(true) calls near the
                    // end of the branch match the content column and the screen row.
                    composer.p(true)
                    val sectionGap = 18f
                    // A sectionGap of 18f separates the title row from the tab control, and the
                    // same gap follows the tab control before the list.
                    w.b_2.b(composer, androidx.compose.foundation.layout.a_2.h(modifier, sectionGap))
                    val selectedTab = tabState.getValue() as FavoritesTab
                    composer.T(-325497427)
                    // The tab change callback wraps tabState in StateSetter(tabState, 17). Nothing
                    // is checked, so it is built once and reused.
                    var tabChange = composer.K()
                    if (tabChange === empty) {
                        tabChange = StateSetter(tabState, 17)
                        composer.d0(tabChange)
                    }
                    val onTabChange = tabChange as K3.c_2
                    composer.p(false)
                    // a.a_2.g receives the tab read just above and onTabChange.
                    a.a_2.g(selectedTab, onTabChange, composer, 48)
                    w.b_2.b(composer, androidx.compose.foundation.layout.a_2.h(modifier, sectionGap))
                    // The tab is read again here rather than reusing ordinal, with the same rule:
                    // 0 is channels, 1 is categories. Any other value calls composer.p(false) for
                    // the group it just opened and then throws.
                    val tabOrdinal = (tabState.getValue() as FavoritesTab).ordinal
                    val controller = controllerOrListState as FavoritesController
                    val channelResults = this.channelResults
                    if (tabOrdinal != 0) {
                        if (tabOrdinal != 1) {
                            composer.T(-325492905)
                            composer.p(false)
                            throw O1.c_2()
                        }
                        composer.T(-325454080)
                        // Three cases for the categories tab, each in its own T/p(false) group
                        // with a distinct key: a null list draws nothing, an empty list calls
                        // a.a_2.a, and a non-empty list builds the lazy list content.
                        if (categoriesOrLoading.getValue() == null) {
                            composer.T(-325452923)
                            composer.p(false)
                        } else if ((categoriesOrLoading.getValue() as List<*>).isEmpty()) {
                            composer.T(-325450886)
                            a.a_2.a(composer, 0)
                            composer.p(false)
                        } else {
                            composer.T(-325448460)
                            val listArrangement = w.h_2.g(listSpacing)
                            composer.T(-325446538)
                            // Kotlin's Boolean or does not short-circuit, so composer.f and
                            // composer.h run for every input on each pass. The content is rebuilt
                            // when any check returns true or the slot still holds the sentinel.
                            val inputsChanged = composer.f(categoriesOrLoading) or composer.f(channelResults)
                            val onItemSelect = this.onItemSelect
                            val invalid = inputsChanged or composer.f(onItemSelect) or composer.h(controller)
                            var content = composer.K()
                            if (invalid || content === empty) {
                                // FavoriteCategoriesContent receives the categories state itself,
                                // not its current value, along with the selection callback, the
                                // controller and the channel results state.
                                content = FavoriteCategoriesContent(categoriesOrLoading, onItemSelect, controller, channelResults)
                                composer.d0(content)
                            }
                            val listContent = content as K3.c_2
                            composer.p(false)
                            // Both favorites lists pass null as the second argument of D_2.c. Only
                            // the search results list passes a list state there.
                            D_2.c(null, null, null, false, listArrangement, null, null, false, listContent, composer, 24576, 239)
                            composer.p(false)
                        }
                        composer.p(false)
                    } else {
                        composer.T(-325491972)
                        // The channels tab has the same three cases: null draws nothing, empty
                        // calls a.a_2.b, and non-empty builds FavoriteChannelsContent.
                        if (channels.getValue() == null) {
                            composer.T(-325491451)
                            composer.p(false)
                        } else if ((channels.getValue() as List<*>).isEmpty()) {
                            composer.T(-325488079)
                            a.a_2.b(composer, 0)
                            composer.p(false)
                        } else {
                            composer.T(-325485608)
                            val listArrangement = w.h_2.g(listSpacing)
                            composer.T(-325483686)
                            val channelsChanged = composer.f(channels)
                            val categoryResults = this.categoryResults
                            // Five inputs are checked: channels, categoryResults, channelResults,
                            // the controller and onListAction. focusRequester is passed into the
                            // content without a check, so a different requester alone does not
                            // cause a rebuild.
                            val inputsChanged = channelsChanged or composer.f(categoryResults) or composer.f(channelResults) or composer.h(controller)
                            val onListAction = this.onListAction
                            val invalid = inputsChanged or composer.f(onListAction)
                            var content = composer.K()
                            if (invalid || content === empty) {
                                content = FavoriteChannelsContent(channels, focusRequester, controller, onListAction, categoryResults, channelResults)
                                composer.d0(content)
                            }
                            val listContent = content as K3.c_2
                            composer.p(false)
                            D_2.c(null, null, null, false, listArrangement, null, null, false, listContent, composer, 24576, 239)
                            composer.p(false)
                        }
                        composer.p(false)
                    }
                    // These two p(true) calls match, in order, the content column's composer.X()
                    // and the outer screen row's composer.X().
                    composer.p(true)
                    composer.p(true)
                }
                return unit
            }
            else -> {
                val composer = composerArg as J.o_2
                // The search branch tests the inverse of the favorites condition. When this test
                // is false, the code at the end of the branch calls composer.O() and returns
                // without drawing.
                if (((changed as Number).toInt() and 0x11) != 16 || !composer.B()) {
                    val modifier = V.l_2.a
                    val backgroundColor = ColorPalette.background
                    val backgroundShape = c0.p_2.a_3
                    val baseBackground = androidx.compose.foundation.a_2.b(fillMaxModifier, backgroundColor, backgroundShape)
                    // A two-stop gradient runs from topColor down to the same background color
                    // used for the solid fill, passed with 1500f where the favorites variant uses
                    // 1700f.
                    val topColor = c0.p_2.d(4279636767L)
                    val gradientBackground = androidx.compose.foundation.a_2.a(baseBackground,
                            androidx.lifecycle.S_2.p(y3.m_2.v(arrayOf(c0.u(topColor), c0.u(backgroundColor))), 1500.0f, 10))
                    // sidePadding (56f) is also the back button's size, so changing it changes
                    // both the screen's horizontal padding and that button.
                    val sidePadding = 56f
                    val screenPadding = androidx.compose.foundation.layout.a_2.l(gradientBackground, sidePadding, 44f)
                    val topArrangement = w.h_2.b
                    val startAlignment = V.b_2.p
                    val screenPolicy = w.t_2.a(topArrangement, startAlignment, composer, 0)
                    val screenKey = composer.P
                    val screenLocals = composer.m()
                    val screenModifier = V.a_2.d(composer, screenPadding)
                    val nodeFactory = u0.f_2.b
                    composer.X()
                    // For this variant categoriesOrLoading holds the Boolean loading flag. It is
                    // kept in a local here and read only in the results column.
                    val loadingState = categoriesOrLoading
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    val setPolicy = u0.f_2.e
                    J.c_2.W(composer, setPolicy, screenPolicy)
                    val setLocals = u0.f_2.d
                    J.c_2.W(composer, setLocals, screenLocals)
                    val setKeyHash = u0.f_2.f
                    if (composer.O || composer.K() != screenKey) {
                        m0.a_2.z(screenKey, composer, screenKey, setKeyHash)
                    }
                    val setModifier = u0.f_2.c
                    J.c_2.W(composer, setModifier, screenModifier)
                    // Top bar: back button, search field and the live TV chip
                    val centerVertically = V.b_2.n
                    val topBarPolicy = F_2.a(w.h_2.g(20f), centerVertically, composer, 54)
                    val topBarKey = composer.P
                    val topBarLocals = composer.m()
                    val topBarModifier = V.a_2.d(composer, modifier)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, topBarPolicy)
                    J.c_2.W(composer, setLocals, topBarLocals)
                    if (composer.O || composer.K() != topBarKey) {
                        m0.a_2.z(topBarKey, composer, topBarKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, topBarModifier)
                    // backFocused is a Boolean state that starts at false and is created only
                    // once. StateSetter(backFocused, 27) is the callback passed to
                    // androidx.compose.ui.focus.a_2.c along with the clipped circle modifier.
                    composer.T(-122064359)
                    var focusedHolder = composer.K()
                    if (focusedHolder === empty) {
                        focusedHolder = J.c_2.O(false, S_2.i)
                        composer.d0(focusedHolder)
                    }
                    val backFocused = focusedHolder as Y_2
                    composer.p(false)
                    val backSize = androidx.compose.foundation.layout.a_2.r(modifier, sidePadding)
                    val circle = B.e_2.a
                    val backClip = U1.a_2.t(backSize, circle)
                    composer.T(-122059403)
                    var focusChange = composer.K()
                    if (focusChange === empty) {
                        focusChange = StateSetter(backFocused, 27)
                        composer.d0(focusChange)
                    }
                    val onFocusChange = focusChange as K3.c_2
                    composer.p(false)
                    // backFocused is read three times to pick the fill color, the border width (2f
                    // when true, 1f when false) and the border color (ColorPalette.accent() versus
                    // ColorPalette.borderColor).
                    val backDecorated = y3.B_2.f(androidx.compose.foundation.a_2.b(androidx.compose.ui.focus.a_2.c(backClip, onFocusChange),
                            if (backFocused.getValue() as Boolean) c0.p_2.c(872415231) else c0.p_2.c(268435455),
                            backgroundShape), if (backFocused.getValue() as Boolean) 2f else 1f,
                            if (backFocused.getValue() as Boolean) ColorPalette.accent() else ColorPalette.borderColor, circle)
                    // e2.d_2.M receives onBack and the decorated modifier. The box built from the
                    // result holds a 28f Back icon in primaryText and is closed by the p(true)
                    // just after the icon.
                    val backButton = e2.d_2.M(1, composer, onBack, backDecorated, false)
                    val boxPolicy = w.m_2.e(V.b_2.h, false)
                    val backKey = composer.P
                    val backLocals = composer.m()
                    val backModifier = V.a_2.d(composer, backButton)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, boxPolicy)
                    J.c_2.W(composer, setLocals, backLocals)
                    if (composer.O || composer.K() != backKey) {
                        m0.a_2.z(backKey, composer, backKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, backModifier)
                    val backIcon = a.a_2.u()
                    val iconColor = ColorPalette.primaryText
                    Q1.g_2.a(backIcon, "Back", androidx.compose.foundation.layout.a_2.r(modifier, 28f), iconColor, composer, 432)
                    composer.p(true)
                    // The search field takes the row's leftover width through weight 1f with fill
                    // true and is 72f tall. fieldRadius (18f) shapes both its clip and its border,
                    // and it reappears as a padding value of the results header.
                    val fieldHeight = androidx.compose.foundation.layout.a_2.h(rowScope.a(modifier, 1.0f, true), 72f)
                    val fieldRadius = 18f
                    val fieldBackground = androidx.compose.foundation.a_2.b(U1.a_2.t(fieldHeight, B.e_2.b(fieldRadius)), c0.p_2.c(268435455),
                            backgroundShape)
                    val borderWidth = 1f
                    val fieldPadding = androidx.compose.foundation.layout.a_2.m(y3.B_2.f(fieldBackground, borderWidth, c0.p_2.c(620756991),
                            B.e_2.b(fieldRadius)), 22f, 0.0f, 2)
                    // iconSpacing (16f) also sizes the live icon in the chip and spaces the
                    // loading placeholders, so these change together.
                    val iconSpacing = 16f
                    val fieldPolicy = F_2.a(w.h_2.g(iconSpacing), centerVertically, composer, 54)
                    val fieldKey = composer.P
                    val fieldLocals = composer.m()
                    val fieldModifier = V.a_2.d(composer, fieldPadding)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, fieldPolicy)
                    J.c_2.W(composer, setLocals, fieldLocals)
                    if (composer.O || composer.K() != fieldKey) {
                        m0.a_2.z(fieldKey, composer, fieldKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, fieldModifier)
                    val searchIcon = W1.u.y()
                    val searchIconTint = ColorPalette.iconTint
                    Q1.g_2.a(searchIcon, null, androidx.compose.foundation.layout.a_2.r(modifier, 26f), searchIconTint, composer, 432)
                    val queryState = channelsOrQuery
                    val query = queryState.getValue() as String
                    // An empty query shows placeholder text in secondaryText; any other query
                    // shows the query itself in primaryText. Example: "" gives "Search channels…",
                    // and "news" gives "news".
                    val shownText = if (query.length == 0) "Search channels\u2026" else query
                    val queryFamily = AppFonts.displayFamily
                    val queryWeight = y_2.j
                    val querySize = a.a_2.B(26)
                    Q1.m_2.b(shownText, null, if ((queryState.getValue() as String).length == 0) ColorPalette.secondaryText else iconColor, querySize, null, queryWeight, queryFamily, 0L,
                            null, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122770)
                    // The caret is drawn after the text whatever the query holds, so it also
                    // follows the placeholder.
                    InputComposables.BlinkingCaret(composer, 0)
                    // A spacer weighted 1f with fill true sits between the caret and the chip
                    // inside the field row.
                    w.b_2.b(composer, rowScope.a(modifier, 1.0f, true))
                    val chipHeight = androidx.compose.foundation.layout.a_2.h(modifier, 38f)
                    val chipRadius = 10f
                    val chipBackground = y3.B_2.f(androidx.compose.foundation.a_2.b(U1.a_2.t(chipHeight, B.e_2.b(chipRadius)), ColorPalette.chipBackground(),
                            backgroundShape), borderWidth, c0.p_2.c(1727374628), B.e_2.b(chipRadius))
                    // chipPaddingX (14f) is also passed as the second argument of the first
                    // loading placeholder.
                    val chipPaddingX = 14f
                    val chipPadding = androidx.compose.foundation.layout.a_2.m(chipBackground, chipPaddingX, 0.0f, 2)
                    val chipPolicy = F_2.a(w.h_2.g(8f), centerVertically, composer, 54)
                    val chipKey = composer.P
                    val chipLocals = composer.m()
                    val chipModifier = V.a_2.d(composer, chipPadding)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, chipPolicy)
                    J.c_2.W(composer, setLocals, chipLocals)
                    if (composer.O || composer.K() != chipKey) {
                        m0.a_2.z(chipKey, composer, chipKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, chipModifier)
                    val liveIcon = android.support.v4.media.session.b_2.y()
                    val accent = ColorPalette.accent()
                    Q1.g_2.a(liveIcon, null, androidx.compose.foundation.layout.a_2.r(modifier, iconSpacing), accent, composer, 432)
                    val chipFamily = AppFonts.bodyFamily
                    val chipWeight = y_2.k
                    val chipTextSize = a.a_2.B(14)
                    Q1.m_2.b("Live TV only", null, ColorPalette.accent(), chipTextSize, null, chipWeight, chipFamily, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 199686, 0, 130962)
                    T2.m_2.z(composer, true, true, true)
                    // Body: on-screen keyboard on the left, results on the right
                    val bodyPadding = m0.a_2.F(androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 32f, 0.0f, 0.0f, 13))
                    val bodyArrangement = w.h_2.g(40f)
                    val topAlignment = V.b_2.m
                    val bodyPolicy = F_2.a(bodyArrangement, topAlignment, composer, 6)
                    val bodyKey = composer.P
                    val bodyLocals = composer.m()
                    val bodyModifier = V.a_2.d(composer, bodyPadding)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, bodyPolicy)
                    J.c_2.W(composer, setLocals, bodyLocals)
                    if (composer.O || composer.K() != bodyKey) {
                        m0.a_2.z(bodyKey, composer, bodyKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, bodyModifier)
                    // The keyboard column has a fixed 540f width. The results column takes what
                    // remains of the body row through weight 1f.
                    val keyboardWidth = androidx.compose.foundation.layout.a_2.v(modifier, 540f)
                    val keyboardPolicy = w.t_2.a(topArrangement, startAlignment, composer, 0)
                    val keyboardGroupKey = composer.P
                    val keyboardLocals = composer.m()
                    val keyboardModifier = V.a_2.d(composer, keyboardWidth)
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, setPolicy, keyboardPolicy)
                    J.c_2.W(composer, setLocals, keyboardLocals)
                    if (composer.O || composer.K() != keyboardGroupKey) {
                        m0.a_2.z(keyboardGroupKey, composer, keyboardGroupKey, setKeyHash)
                    }
                    J.c_2.W(composer, setModifier, keyboardModifier)
                    composer.T(-2136320532)
                    // Rows come from y3.l_2.I applied to InputComposables.KeyboardRows with 6.
                    // Each row becomes its own row node, and every key in it gets weight 1f, so
                    // the keys share the row width equally after the 12f gaps.
                    val keyboardRows = y3.l_2.I(InputComposables.KeyboardRows, 6)
                    val keyboard = tabOrKeyboard as SearchViewModel
                    keyboardRows.forEachIndexed { rowIndex, row ->
                        val rowWidth = androidx.compose.foundation.layout.a_2.f(modifier, 1.0f)
                        val keyGap = 12f
                        val rowPadding = androidx.compose.foundation.layout.a_2.o(rowWidth, 0.0f, 0.0f, 0.0f, keyGap, 7)
                        val rowPolicy = F_2.a(w.h_2.g(keyGap), topAlignment, composer, 6)
                        val rowKey = composer.P
                        val rowLocals = composer.m()
                        val rowModifier = V.a_2.d(composer, rowPadding)
                        val rowNodeFactory = u0.f_2.b
                        composer.X()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.g0()
                        }
                        J.c_2.W(composer, u0.f_2.e, rowPolicy)
                        J.c_2.W(composer, u0.f_2.d, rowLocals)
                        val rowSetKeyHash = u0.f_2.f
                        if (composer.O || composer.K() != rowKey) {
                            m0.a_2.z(rowKey, composer, rowKey, rowSetKeyHash)
                        }
                        J.c_2.W(composer, u0.f_2.c, rowModifier)
                        composer.T(-411520005)
                        (row as List<*>).forEachIndexed { keyIndex, item ->
                            val key = item as String
                            // The first key receives the initial focus
                            val keyModifier = rowScope.a(modifier, 1.0f, true)
                                    .i(if (rowIndex == 0 && keyIndex == 0) androidx.compose.ui.focus.a_2.b(modifier, focusRequester) else modifier)
                            composer.T(-1625099284)
                            // Each key's action is an ActionThunk(keyboard, key, 2). It is rebuilt
                            // when the check on the keyboard or on the key text reports a change,
                            // or when the sentinel comes back.
                            val keyChanged = composer.h(keyboard) or composer.f(key)
                            var keyClick = composer.K()
                            if (keyChanged || keyClick === empty) {
                                keyClick = ActionThunk(keyboard, key, 2)
                                composer.d0(keyClick)
                            }
                            val onKeyClick = keyClick as K3.a_2
                            composer.p(false)
                            InputComposables.KeyboardKey(key, keyModifier, 0, onKeyClick, composer, 0, 4)
                        }
                        composer.p(false)
                        composer.p(true)
                    }
                    // Closes the group opened by composer.T(-2136320532) around all generated
                    // rows. The fixed bottom row below is outside that group.
                    composer.p(false)
                    val bottomRowWidth = androidx.compose.foundation.layout.a_2.f(modifier, 1.0f)
                    val bottomKeyGap = 12f
                    val bottomRowPolicy = F_2.a(w.h_2.g(bottomKeyGap), topAlignment, composer, 6)
                    val bottomRowKey = composer.P
                    val bottomRowLocals = composer.m()
                    val bottomRowModifier = V.a_2.d(composer, bottomRowWidth)
                    val bodyNodeFactory = u0.f_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(bodyNodeFactory)
                    } else {
                        composer.g0()
                    }
                    val bodySetPolicy = u0.f_2.e
                    J.c_2.W(composer, bodySetPolicy, bottomRowPolicy)
                    val bodySetLocals = u0.f_2.d
                    J.c_2.W(composer, bodySetLocals, bottomRowLocals)
                    val bodySetKeyHash = u0.f_2.f
                    if (composer.O || composer.K() != bottomRowKey) {
                        m0.a_2.z(bottomRowKey, composer, bottomRowKey, bodySetKeyHash)
                    }
                    val bodySetModifier = u0.f_2.c
                    J.c_2.W(composer, bodySetModifier, bottomRowModifier)
                    // Bottom row weights are Space 2f, Delete 1f and Clear 1f. Space therefore
                    // gets 2/(2+1+1), half the row, and each of the other two keys gets a quarter,
                    // before the 12f gaps.
                    val spaceModifier = rowScope.a(modifier, 2.0f, true)
                    composer.T(1717054894)
                    val spaceChanged = composer.h(keyboard)
                    var spaceClick = composer.K()
                    if (spaceChanged || spaceClick === empty) {
                        // SearchQueryAction codes follow the labels: 0 for Space, 1 for Delete and
                        // 2 for Clear. Each action is rebuilt only when the keyboard check reports
                        // a change or the sentinel comes back.
                        spaceClick = SearchQueryAction(keyboard, 0)
                        composer.d0(spaceClick)
                    }
                    val onSpace = spaceClick as K3.a_2
                    composer.p(false)
                    InputComposables.KeyboardKey("Space", spaceModifier, 16, onSpace, composer, 390, 0)
                    val deleteModifier = rowScope.a(modifier, 1.0f, true)
                    composer.T(1717058286)
                    val deleteChanged = composer.h(keyboard)
                    var deleteClick = composer.K()
                    if (deleteChanged || deleteClick === empty) {
                        deleteClick = SearchQueryAction(keyboard, 1)
                        composer.d0(deleteClick)
                    }
                    val onDelete = deleteClick as K3.a_2
                    composer.p(false)
                    InputComposables.KeyboardKey("Delete", deleteModifier, 16, onDelete, composer, 390, 0)
                    val clearModifier = rowScope.a(modifier, 1.0f, true)
                    composer.T(1717061642)
                    val clearChanged = composer.h(keyboard)
                    var clearClick = composer.K()
                    if (clearChanged || clearClick === empty) {
                        clearClick = SearchQueryAction(keyboard, 2)
                        composer.d0(clearClick)
                    }
                    val onClear = clearClick as K3.a_2
                    composer.p(false)
                    InputComposables.KeyboardKey("Clear", clearModifier, 16, onClear, composer, 390, 0)
                    // The first p(true) matches the bottom row and the second the keyboard column.
                    // The results column then opens as the keyboard column's sibling in the body
                    // row.
                    composer.p(true)
                    composer.p(true)
                    // The results column takes the remaining body width with weight 1f and fill
                    // true, and adds the fill modifier through i.
                    val resultsModifier = rowScope.a(modifier, 1.0f, true).i(fillModifier)
                    val resultsPolicy = w.t_2.a(w.h_2.b, startAlignment, composer, 0)
                    val resultsKey = composer.P
                    val resultsLocals = composer.m()
                    val resultsMaterialized = V.a_2.d(composer, resultsModifier)
                    composer.X()
                    if (composer.O) {
                        composer.l(bodyNodeFactory)
                    } else {
                        composer.g0()
                    }
                    J.c_2.W(composer, bodySetPolicy, resultsPolicy)
                    J.c_2.W(composer, bodySetLocals, resultsLocals)
                    if (composer.O || composer.K() != resultsKey) {
                        m0.a_2.z(resultsKey, composer, resultsKey, bodySetKeyHash)
                    }
                    J.c_2.W(composer, bodySetModifier, resultsMaterialized)
                    // When T3.o_2.j0 returns true for the query, only the intro message is drawn.
                    // Neither the loading flag nor either result list is read in that case.
                    if (T3.o_2.j0(queryState.getValue() as String)) {
                        composer.T(-2136275777)
                        InputComposables.SearchMessage("Search Live TV",
                                "Type a channel name with the on-screen keyboard.\nResults only include live channels.",
                                composer, 54)
                        composer.p(false)
                    } else {
                        // Placeholders appear only while loading is true and there are no channel
                        // results. Category results are not consulted here. Example: loading true,
                        // 0 channels and 3 categories still shows placeholders; once one channel
                        // result exists, the list is drawn even while loading stays true.
                        val loading = loadingState.getValue() as Boolean
                        val channelResults = this.channelResults
                        if (loading && (channelResults.getValue() as List<*>).isEmpty()) {
                            // Loading placeholders
                            composer.T(-1799774564)
                            // One shimmer value from U1.a_2.I feeds all seven placeholder calls:
                            // one with 260 and 14f, a 4f spacer, then six with 520 and 64f.
                            val shimmer = U1.a_2.I(composer)
                            val skeletonPolicy = w.t_2.a(w.h_2.g(iconSpacing), startAlignment, composer, 6)
                            val skeletonKey = composer.P
                            val skeletonLocals = composer.m()
                            val skeletonModifier = V.a_2.d(composer, modifier)
                            composer.X()
                            if (composer.O) {
                                composer.l(bodyNodeFactory)
                            } else {
                                composer.g0()
                            }
                            J.c_2.W(composer, bodySetPolicy, skeletonPolicy)
                            J.c_2.W(composer, bodySetLocals, skeletonLocals)
                            if (composer.O || composer.K() != skeletonKey) {
                                m0.a_2.z(skeletonKey, composer, skeletonKey, bodySetKeyHash)
                            }
                            J.c_2.W(composer, bodySetModifier, skeletonModifier)
                            U1.a_2.m(260, chipPaddingX, 390, composer, shimmer)
                            w.b_2.b(composer, androidx.compose.foundation.layout.a_2.h(modifier, 4f))
                            composer.T(1717087723)
                            for (index in 0 until 6) {
                                U1.a_2.m(520, 64f, 390, composer, shimmer)
                            }
                            T2.m_2.z(composer, false, true, false)
                        } else {
                            // The no-results message appears only when both result lists are
                            // empty. Example: the query "abc" with 0 channels and 0 categories
                            // puts "abc" into the sentence built by C.m_2.q. With 0 channels and 2
                            // categories, the header and list are drawn.
                            val noChannels = (channelResults.getValue() as List<*>).isEmpty()
                            val categoryResults = this.categoryResults
                            if (noChannels && (categoryResults.getValue() as List<*>).isEmpty()) {
                                composer.T(-2136251214)
                                InputComposables.SearchMessage("No results found",
                                        C.m_2.q("Nothing in your channels or categories matches \"",
                                        queryState.getValue() as String, "\".\nTry fewer letters or a different spelling."),
                                        composer, 6)
                                composer.p(false)
                            } else {
                                composer.T(-1798922870)
                                val headerPadding = androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, fieldRadius, 7)
                                val headerPolicy = F_2.a(w.h_2.a, topAlignment, composer, 0)
                                val headerKey = composer.P
                                val headerLocals = composer.m()
                                val headerModifier = V.a_2.d(composer, headerPadding)
                                composer.X()
                                if (composer.O) {
                                    composer.l(bodyNodeFactory)
                                } else {
                                    composer.g0()
                                }
                                J.c_2.W(composer, bodySetPolicy, headerPolicy)
                                J.c_2.W(composer, u0.f_2.e(), headerLocals)
                                val headerSetKeyHash = u0.f_2.b()
                                if (composer.A() || composer.K() != headerKey) {
                                    m0.a_2.z(headerKey, composer, headerKey, headerSetKeyHash)
                                }
                                J.c_2.W(composer, u0.f_2.d(), headerModifier)
                                val labelFamily = AppFonts.labelFamily()
                                val labelWeight = v4.k_2.A()
                                val labelSize = a.a_2.B(14)
                                // The header row holds three texts at size 14 in the label family
                                // with the same a.a_2.A(1.2) value: a fixed label in mutedText,
                                // the quoted query in accent, and the counts summary in mutedText.
                                Q1.m_2.b("RESULTS FOR ", null, ColorPalette.mutedText(), labelSize, null, labelWeight, labelFamily, a.a_2.A(1.2), null,
                                        null, 0L, 0, false, 0, 0, null, null, composer, 12782598, 0, 130834)
                                val quotedQuery = C.m_2.q("\"", queryState.getValue() as String, "\"")
                                val queryLabelFamily = AppFonts.labelFamily()
                                val queryLabelWeight = v4.k_2.A()
                                val queryLabelSize = a.a_2.B(14)
                                Q1.m_2.b(quotedQuery, null, ColorPalette.accent(), queryLabelSize, null, queryLabelWeight, queryLabelFamily, a.a_2.A(1.2), null, null, 0L, 0,
                                        false, 0, 0, null, null, composer, 12782592, 0, 130834)
                                // Example: 2 category results and 5 channel results give " · 2
                                // CATEGORIES · 5 CHANNELS". With no category results the middle
                                // part is dropped, giving " · 5 CHANNELS". The channel count is
                                // always appended, so 2 categories and no channels give " · 2
                                // CATEGORIES · 0 CHANNELS".
                                val summary = StringBuilder(" \u00b7 ")
                                if (!(categoryResults.getValue() as List<*>).isEmpty()) {
                                    summary.append("${(categoryResults.getValue() as List<*>).size} CATEGORIES \u00b7 ")
                                }
                                val summaryText = summary.append("${(channelResults.getValue() as List<*>).size} CHANNELS").toString()
                                val summaryFamily = AppFonts.labelFamily()
                                val summaryWeight = v4.k_2.A()
                                val summarySize = a.a_2.B(14)
                                Q1.m_2.b(summaryText, null, ColorPalette.mutedText(), summarySize, null, summaryWeight, summaryFamily, a.a_2.A(1.2), null, null, 0L, 0,
                                        false, 0, 0, null, null, composer, 12782592, 0, 130834)
                                composer.r()
                                val listArrangement = w.h_2.g(bottomKeyGap)
                                val listPadding = androidx.compose.foundation.layout.a_2.b(0.0f, 0.0f, 24f, 7)
                                composer.T(-2136196750)
                                val categoriesChanged = composer.f(categoryResults)
                                val onItemSelect = this.onItemSelect
                                // The results content is rebuilt when the check on
                                // categoryResults, onItemSelect, channelResults, the keyboard or
                                // onListAction reports a change. All five checks run on each pass
                                // because or does not short-circuit.
                                val inputsChanged = categoriesChanged or composer.f(onItemSelect) or composer.f(channelResults) or composer.h(keyboard)
                                val onListAction = this.onListAction
                                val invalid = inputsChanged or composer.f(onListAction)
                                var content = composer.K()
                                if (invalid || content === empty) {
                                    content = SearchResultsContent(categoryResults, onItemSelect, channelResults, keyboard, onListAction)
                                    composer.d0(content)
                                }
                                val resultsContent = content as K3.c_2
                                composer.s()
                                // Unlike the favorites lists, this list receives the x.y_2 state
                                // held in controllerOrListState and the listPadding built with
                                // 24f.
                                D_2.c(null, controllerOrListState as x.y_2, listPadding, false, listArrangement, null, null, false, resultsContent, composer, 24960, 233)
                                composer.s()
                            }
                        }
                    }
                    composer.r()
                    composer.r()
                    composer.r()
                    return unit
                }
                // Reached only when changed masked with 0x11 equals 16 and composer.B() returns
                // true. Nothing in this branch is drawn.
                composer.O()
                return unit
            }
        }
    }

    /**
     * Builds the search variant. The query state goes into channelsOrQuery, the keyboard into
     * tabOrKeyboard, the list state into controllerOrListState and the loading flag into
     * categoriesOrLoading. d's search branch casts each of them back to these types.
     */
    constructor(
        onBack: K3.a_2,
        query: Y_2,
        focusRequester: a0.o_2,
        keyboard: SearchViewModel,
        listState: x.y_2,
        categoryResults: Y_2,
        onItemSelect: K3.c_2,
        channelResults: Y_2,
        onListAction: K3.a_2,
        loading: Y_2,
    ) {
        variant = 1
        this.onBack = onBack
        channelsOrQuery = query
        this.focusRequester = focusRequester
        tabOrKeyboard = keyboard
        controllerOrListState = listState
        this.categoryResults = categoryResults
        this.onItemSelect = onItemSelect
        this.channelResults = channelResults
        this.onListAction = onListAction
        categoriesOrLoading = loading
    }
}
