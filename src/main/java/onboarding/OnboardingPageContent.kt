package onboarding

import app.announcements.AnnouncementUtils
import graphics.ColorUtil
import layout.Arrangement
import layout.BoxLayout
import layout.ColumnLayout
import layout.RowColumnMeasure
import layout.SpacerComposable
import material.IconButtonComposables
import material.TextComponent
import app.shared.UiHelpers
import node.ComposeNodeFns
import runtime.Composer
import runtime.Updater
import shapes.CornerShapes
import app.common.ComposeInsertHelper
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.TvComposables
import typography.FontWeight
import ui.Alignment
import ui.ComposedModifiers
import ui.ModifierCompanion
import util.BorderModifiers

/** Content of one onboarding page: an icon card beside the title and its bullet lines. */
object OnboardingPageContent : (Int, Composer, Int) -> Unit {
    override fun invoke(index: Int, composer: Composer, changed: Int) {
        // Bits of changed masked by 6 report whether index is already known to be unchanged. When
        // they are zero the composer is asked directly, giving 4 for changed and 2 for same.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(index)) 4 else 2) else changed
        // Mask 0x13 keeps bits 1, 2 and 16. The value 18 (16 + 2) means index is unchanged and bit
        // 16 is set, so the whole page can be skipped when the composer allows it.
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // index must lie in 0..pages.lastIndex, or List.get throws IndexOutOfBoundsException.
            val page = OnboardingPages.pages[index]
            val modifier = ModifierCompanion.INSTANCE
            val rowModifier = androidx.compose.foundation.layout.a_2.m(modifier, 140f, 0.0f, 2)
            val centerVertically = Alignment.centerVertically
            val rowPolicy = RowColumnMeasure.rowMeasurePolicy(Arrangement.spacedBy(70f), centerVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap()
            val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
            val factory = ComposeNodeFns.factory
            // Every emitted node follows this order: open, create or reuse, then set policy,
            // locals, key hash and modifier. The card and each bullet row close with end(true).
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeNodeFns.setMeasurePolicy
            Updater.set(composer, setMeasurePolicy, rowPolicy)
            val setLocalMap = ComposeNodeFns.setLocalMap
            Updater.set(composer, setLocalMap, rowLocals)
            val setCompositeKeyHash = ComposeNodeFns.setCompositeKeyHash
            // The key hash is written only on first insert or when the remembered hash differs, so
            // an unchanged node is not touched again.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposeInsertHelper.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeNodeFns.setModifier
            Updater.set(composer, setModifier, rowMaterialized)

            // Icon card
            val cardWidth = androidx.compose.foundation.layout.a_2.r(modifier, 260f)
            // One radius serves both the clip and the border, so the 1-wide border follows the
            // clipped corners.
            val cornerRadius = 40f
            val clippedCard = UiHelpers.clip(cardWidth, CornerShapes.rounded(cornerRadius))
            val cardColor = ColorPalette.cardBackground
            val rectangle = ColorUtil.rectangle
            // The card is clipped before the background is drawn, so the fill stays inside the
            // rounded shape; the border is applied last.
            val cardModifier = BorderModifiers.border(
                androidx.compose.foundation.a_2.b(clippedCard, cardColor, rectangle),
                1f,
                ColorPalette.cardBorder,
                CornerShapes.rounded(cornerRadius)
            )
            // The box centres its child, so the icon sits in the middle of the card.
            val cardPolicy = BoxLayout.boxMeasurePolicy(Alignment.center, false)
            val cardKeyHash = composer.compoundKeyHash
            val cardLocals = composer.currentCompositionLocalMap()
            val cardMaterialized = ComposedModifiers.materialize(composer, cardModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, cardPolicy)
            Updater.set(composer, setLocalMap, cardLocals)
            if (composer.inserting || composer.rememberedValue() != cardKeyHash) {
                ComposeInsertHelper.updateCompositeKeyHash(cardKeyHash, composer, cardKeyHash, setCompositeKeyHash)
            }
            Updater.set(composer, setModifier, cardMaterialized)
            val icon = page.icon
            val iconTint = ColorPalette.accent()
            // A null content description is passed for the icon.
            IconButtonComposables.icon(icon, null, androidx.compose.foundation.layout.a_2.r(modifier, 120f), iconTint, composer, 432)
            // Closes the card node opened above; the following column becomes the row's second
            // child.
            composer.end(true)

            // Title and bullet lines
            val columnModifier = androidx.compose.foundation.layout.a_2.v(modifier, 900f)
            val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val columnMaterialized = ComposedModifiers.materialize(composer, columnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, setMeasurePolicy, columnPolicy)
            Updater.set(composer, setLocalMap, columnLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposeInsertHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            Updater.set(composer, setModifier, columnMaterialized)
            val displayFont = AppFonts.display
            val bold = FontWeight.Bold
            // Title text is 44 sp, against 20 sp for the body lines.
            val titleSize = TvComposables.sp(44)
            val titleColor = ColorPalette.titleText
            TextComponent.text(page.title, null, titleColor, titleSize, null, bold, displayFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1772928, 0,
                    130962)
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.a_2.h(modifier, 26f))
            // The loop emits a varying number of rows per page, so they sit inside their own
            // replace group.
            composer.startReplaceGroup(-2100809313)
            // An empty body list emits no rows; the title and the spacer below it are still shown.
            for (line in page.body) {
                val bulletRowModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, 14f, 7)
                val top = Alignment.top
                // Children align to the top, so a wrapped text line grows downward from the dot.
                val bulletRowPolicy = RowColumnMeasure.rowMeasurePolicy(Arrangement.start, top, composer, 48)
                val bulletKeyHash = composer.compoundKeyHash
                val bulletLocals = composer.currentCompositionLocalMap()
                val bulletMaterialized = ComposedModifiers.materialize(composer, bulletRowModifier)
                val bulletFactory = ComposeNodeFns.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(bulletFactory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeNodeFns.setMeasurePolicy, bulletRowPolicy)
                Updater.set(composer, ComposeNodeFns.setLocalMap, bulletLocals)
                val bulletSetKeyHash = ComposeNodeFns.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != bulletKeyHash) {
                    ComposeInsertHelper.updateCompositeKeyHash(bulletKeyHash, composer, bulletKeyHash, bulletSetKeyHash)
                }
                Updater.set(composer, ComposeNodeFns.setModifier, bulletMaterialized)
                // Round bullet dot
                BoxLayout.box(androidx.compose.foundation.a_2.b(UiHelpers.clip(androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.a_2.o(modifier,
                        0.0f, 10f, 0.0f, 0.0f, 13), 8f), CornerShapes.circle), ColorPalette.accent(), rectangle), composer, 0)
                SpacerComposable.spacer(composer, androidx.compose.foundation.layout.a_2.v(modifier, 16f))
                val bodyFont = AppFonts.body
                val bodySize = TvComposables.sp(20)
                // Line height 30 for 20 sp text leaves 10 sp of extra space per wrapped line.
                val lineHeight = TvComposables.sp(30)
                TextComponent.text(line, null, ColorPalette.bodyText, bodySize, null, null, bodyFont, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer,
                        1576320, 6, 129970)
                // Closes this bullet row before the next iteration opens another.
                composer.end(true)
            }
            // The row, column and loop replace group opened above are not closed with end before
            // this call.
            AnnouncementUtils.endGroups(composer, false, true, true)
        }
    }
}
