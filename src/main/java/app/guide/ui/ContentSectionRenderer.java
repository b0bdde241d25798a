/*
 * Three-argument composable callback that draws a channel detail panel. It passes its nine stored
 * values, in constructor order, to LiveTvScreen.channelDetailPanel, together with the composer
 * taken from its second argument and 0 as the final argument.
 */
package app.guide.ui;

import K3.Function1;
import K3.Function3;

import app.model.Channel;
import app.model.Recording;

import x3.Unit;

import java.util.List;

public final class ContentSectionRenderer implements Function3 {
    public final Channel layout;
    public final List items;
    public final int columns;
    public final boolean expanded;
    public final boolean compact;
    public final Recording theme;
    public final Function1 header;
    public final Function1 footer;
    public final boolean showHeader;

    /**
     * Parameter names do not match field names: title is stored as layout, onSubmit as header,
     * onRetry as footer and enabled as showHeader. Only the order in which invoke passes them on
     * matters.
     */
    public ContentSectionRenderer(Channel title, List message, int maxRetries, boolean canRetry, boolean isLoading, Recording userReaction, Function1 onSubmit, Function1 onRetry, boolean enabled) {
        this.layout = title;
        this.items = message;
        this.columns = maxRetries;
        this.expanded = canRetry;
        this.compact = isLoading;
        this.theme = userReaction;
        this.header = onSubmit;
        this.footer = onRetry;
        this.showHeader = enabled;
    }

    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        p.s_2 present = (p.s_2)param1;
        J.o_2 composer = (J.o_2)param2;
        ((Number)param3).intValue();
        Function1 onRetry = this.footer;
        boolean showRetry = this.showHeader;
        LiveTvScreen.channelDetailPanel(this.layout, this.items, this.columns, this.expanded, this.compact, this.theme, this.header, onRetry, showRetry, composer, 0);
        return Unit.a;
    }
}
