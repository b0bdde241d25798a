/*
 * Wraps one of many parameterless composable calls in a two-argument function object, with the
 * kind fixed at construction choosing the target. invoke takes the composer and an Integer but
 * ignores the Integer's value apart from touching it. It passes the composable the stored changed
 * flags after forcing their lowest bit and running them through Updater.updateChangedFlags.
 * Because kind is final, one class serves many call sites that differ only in which composable
 * they render.
 */
package app.tv.theme;

import runtime.Composer;
import runtime.Updater;

import app.login.RecordingScreens;

import app.guide.ProgrammeGuideKt;

import app.guide.ui.ChannelUiComponents;
import app.guide.ui.InputComposables;
import app.guide.ui.LiveTvScreen;

import app.player.ui.PlayerUiKt;
import app.player.ui.ScreenHelpers;
import app.player.ui.SearchKeyboardComponents;
import app.player.ui.UiComponents;

import app.series.SeriesCardsKt;
import app.series.SeriesScreens;

import app.settings.ComposeWidgets;
import app.settings.SettingsScreens;
import settings.SettingsWidgets;

import v4.ButtonComposables;

import core.Unit;

import functional.Function2;

import composable.ComposableLambda;

import injection.LambdaCache;

import app.ui.channel.ChannelUiKt;
import app.channelgrid.ChannelGridKt;
import app.common.AppHelpers;
import app.tv.ui.TvComposables;

public final class ComposeLambda implements Function2 {
    /**
     * Flags supplied at construction; invoke always builds from these, never from the Integer it
     * receives.
     */
    public final int changed;
    /**
     * Selects the composable in invoke. Values 0 through 25 each map to one call, and any other
     * value, including a negative one, falls to ScreenHelpers.MainScreen.
     */
    public final int kind;

    /**
     * The single-argument form fixes kind at 0, the ButtonComposables.preview case; the
     * LambdaCache.content read keeps no result.
     */
    public ComposeLambda(int changed) {
        this.kind = 0;
        ComposableLambda content = LambdaCache.content;
        this.changed = changed;
    }

    /**
     * i is the changed flags and i2 the kind, in that order.
     */
    public ComposeLambda(int i, int i2) {
        this.kind = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        final Composer composer = (Composer) composerArg;
        Integer num = (Integer) flagsArg;
        Unit unit = Unit.INSTANCE;
        // Bit 0 is set before the update, so a changed value of 0 goes in as 1. For example,
        // changed 6 becomes 7 before Updater.updateChangedFlags sees it.
        int updatedFlags = Updater.updateChangedFlags(this.changed | 1);
        switch (this.kind) {
            case 0: {
                // The result is discarded, but getClass or intValue throws NullPointerException
                // when the flags argument is null, so a null never reaches the composable.
                num.getClass();
                ComposableLambda content = LambdaCache.content;
                ButtonComposables.preview(composer, updatedFlags);
                return unit;
            }
            case 1:
                num.intValue();
                AppHelpers.LoadingSkeleton(composer, updatedFlags);
                return unit;
            case 2:
                num.intValue();
                RecordingScreens.showRecordingIndicator(composer, updatedFlags);
                return unit;
            case 3:
                num.intValue();
                RecordingScreens.showAppIcon(composer, updatedFlags);
                return unit;
            case 4:
                num.intValue();
                TvComposables.ShowEmptyCategories(composer, updatedFlags);
                return unit;
            case 5:
                num.intValue();
                TvComposables.ShowEmptyChannels(composer, updatedFlags);
                return unit;
            case 6:
                num.intValue();
                ProgrammeGuideKt.LoadingSpinner(composer, updatedFlags);
                return unit;
            case 7:
                num.intValue();
                ChannelUiKt.LoadingSpinner(composer, updatedFlags);
                return unit;
            case 8:
                num.intValue();
                LiveTvScreen.LiveBadge(composer, updatedFlags);
                return unit;
            case 9:
                num.intValue();
                LiveTvScreen.RecordingBadge(composer, updatedFlags);
                return unit;
            case 10:
                num.intValue();
                LiveTvScreen.Spacer(composer, updatedFlags);
                return unit;
            case 11:
                num.intValue();
                LiveTvScreen.LoadingSpinner(composer, updatedFlags);
                return unit;
            case 12:
                num.intValue();
                InputComposables.BlinkingCaret(composer, updatedFlags);
                return unit;
            case 13:
                num.intValue();
                ChannelUiComponents.showRecIndicator(composer, updatedFlags);
                return unit;
            case 14:
                num.intValue();
                ChannelUiComponents.showFavouriteIcon(composer, updatedFlags);
                return unit;
            case 15:
                num.intValue();
                UiComponents.Divider(composer, updatedFlags);
                return unit;
            case 16:
                num.intValue();
                SearchKeyboardComponents.drawCaret(composer, updatedFlags);
                return unit;
            case 17:
                // Same null check as the intValue calls, written with getClass.
                num.getClass();
                PlayerUiKt.showLoadingSpinner(composer, updatedFlags);
                return unit;
            case 18:
                num.intValue();
                SeriesCardsKt.Divider(composer, updatedFlags);
                return unit;
            case 19:
                num.intValue();
                SeriesScreens.drawCaret(composer, updatedFlags);
                return unit;
            case 20:
                num.getClass();
                SettingsWidgets.InfoNote(composer, updatedFlags);
                return unit;
            case 21:
                num.intValue();
                ComposeWidgets.divider(composer, updatedFlags);
                return unit;
            case 22:
                num.intValue();
                SettingsScreens.AboutSection(composer, updatedFlags);
                return unit;
            case 23:
                num.intValue();
                SettingsScreens.AnnouncementSettings(composer, updatedFlags);
                return unit;
            case 24:
                num.intValue();
                SettingsScreens.MultiViewSettings(composer, updatedFlags);
                return unit;
            case 25:
                num.intValue();
                ChannelGridKt.RepairCompleteMessage(composer, updatedFlags);
                return unit;
            // Every kind outside 0 to 25 lands here, so a mistyped kind renders MainScreen instead
            // of failing.
            default:
                num.intValue();
                ScreenHelpers.MainScreen(composer, updatedFlags);
                return unit;
        }
    }
}
