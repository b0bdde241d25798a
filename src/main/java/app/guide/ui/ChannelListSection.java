/*
 * Composable lambda that forwards its six stored values to LiveTvScreen.CategoryRow, along with
 * the composer from its second argument and 0 as the final argument.
 */
package app.guide.ui;

import K3.Function3;

import x3.Unit;

import java.util.List;

public final class ChannelListSection implements Function3 {
    public final List channels;
    public final int position;
    public final String title;
    public final List programs;
    public final Long timestamp;
    public final int flags;

    /**
     * Parameter names differ from field names: categoryId is stored as channels and channels is
     * stored as programs. invoke passes the fields on in declaration order.
     */
    public ChannelListSection(List categoryId, int currentPosition, String categoryName, List channels, Long currentTime, int flags) {
        this.channels = categoryId;
        this.position = currentPosition;
        this.title = categoryName;
        this.programs = channels;
        this.timestamp = currentTime;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        p.s_2 present = (p.s_2)param1;
        J.o_2 composer = (J.o_2)param2;
        ((Number)param3).intValue();
        int thisFlags = this.flags;
        LiveTvScreen.CategoryRow(this.channels, this.position, this.title, this.programs, this.timestamp, thisFlags, composer, 0);
        return Unit.a;
    }
}
