/*
 * Holds every argument of one MediaCardKt.mediaCard call so that call can be made later, possibly
 * many times, through the two-argument K3.e_2 method g. The fields are set once in the constructor
 * and never reassigned, so each call draws the card with the same channel, metadata, weight,
 * modifier, paddings, enabled flag and click handlers.
 */
package app.player.ui;

import app.model.Channel;
import app.model.MovieMetadata;

public final class ControlsWrapper implements K3.e_2 {

    public final Channel item;
    public final MovieMetadata style;
    public final Float weight;
    public final V.o_2 modifier;
    public final float paddingStart;
    public final float paddingEnd;
    public final boolean enabled;
    public final K3.a_2 onClick;
    public final K3.a_2 onLongClick;
    public final int changedA;
    public final int changedB;

    public ControlsWrapper(Channel item, MovieMetadata style, Float weight, V.o_2 modifier, float paddingStart, float paddingEnd, boolean enabled, K3.a_2 onClick, K3.a_2 onLongClick, int changedA, int changedB) {
        this.item = item;
        this.style = style;
        this.weight = weight;
        this.modifier = modifier;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        V.o_2 modifier;
        J.o_2 composer = (J.o_2) obj;
        ((Integer) obj2).getClass();
        Channel channel = this.item;
        MovieMetadata style = this.style;
        Float weight = this.weight;
        modifier = this.modifier;
        float paddingStart = this.paddingStart;
        float paddingEnd = this.paddingEnd;
        boolean enabled = this.enabled;
        K3.a_2 onClick = this.onClick;
        K3.a_2 onLongClick = this.onLongClick;
        // Passes every captured field through unchanged, plus the J.o_2 argument. changedA goes
        // through J.c_2.a0 with its lowest bit forced on, so 6 becomes 7. changedB is passed as it
        // is.
        MediaCardKt.mediaCard(channel, style, weight, modifier, paddingStart, paddingEnd, enabled, onClick, onLongClick, composer, J.c_2.a0(this.changedA | 1), this.changedB);
        return x3.B_2.a;
    }
}
