package announcement;

import android.view.KeyEvent;
import app.announcements.Announcement;
import app.announcements.AnnouncementCategory;
import app.announcements.AnnouncementEvent;
import app.announcements.AnnouncementFilter;
import app.announcements.AnnouncementStatus;
import java.util.ArrayList;

/**
 * Key handler with two focus areas: rowIndex steps over the filters and columnIndex steps over the
 * items.
 */
public final class KeyEventHandler2 implements K3.c_2 {
    public final E3.b_2 filters;
    public final ArrayList items;
    public final AnnouncementCenterViewModel viewModel;
    public final K3.a_2 onBack;
    public final J.Y_2 overlayState;
    public final J.Y_2 focusArea;
    public final J.c0_2 rowIndex;
    public final J.c0_2 columnIndex;
    public final K3.c_2 onPlay;

    public KeyEventHandler2(E3.b_2 filters, ArrayList arrayList, AnnouncementCenterViewModel announcementCenterViewModel, K3.a_2 onBack, J.Y_2 overlayState, J.Y_2 focusArea, J.c0_2 rowIndex, J.c0_2 columnIndex, K3.c_2 onPlay) {
        this.filters = filters;
        this.items = arrayList;
        this.viewModel = announcementCenterViewModel;
        this.onBack = onBack;
        this.overlayState = overlayState;
        this.focusArea = focusArea;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.onPlay = onPlay;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent keyEvent = ((m0.c_2) obj).a;
        J.Y_2 overlayState = this.overlayState;
        Boolean handled;
        // While a status overlay is set, every key is reported unhandled.
        if (((AnnouncementStatus) overlayState.getValue()) != null) {
            handled = Boolean.FALSE;
        } else {
            // Movement is handled on key down, selection and back on key up.
            boolean keyDown = y3.B_2.l(m0.d_2.I(keyEvent), 2);
            ArrayList items = this.items;
            J.Y_2 focusArea = this.focusArea;
            int bound = 0;
            E3.b_2 filters = this.filters;
            J.c0_2 rowIndex = this.rowIndex;
            J.c0_2 columnIndex = this.columnIndex;
            if (keyDown) {
                // Ordinal 0 moves rowIndex over the filters, ordinal 1 moves columnIndex over the
                // items; any other value throws.
                int ordinal = ((LoginStatusComposables) focusArea.getValue()).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new O1.c_2();
                    }
                    long key = f3.m0_2.d(keyEvent.getKeyCode());
                    if (m0.b_2.a(key, m0.b_2.c)) {
                        // At column 0 this key hands focus to FILTERS instead of taking the column
                        // below 0.
                        if (columnIndex.f() == 0) {
                            focusArea.setValue(LoginStatusComposables.FILTERS);
                        } else {
                            columnIndex.i(columnIndex.f() - 1);
                        }
                    } else if (m0.b_2.a(key, m0.b_2.d)) {
                        int next = columnIndex.f() + 1;
                        int lastIndex = y3.m_2.u(items);
                        // bound stays 0 for an empty list, so the column is capped at 0, not -1.
                        if (lastIndex >= 0) {
                            bound = lastIndex;
                        }
                        columnIndex.i(next > bound ? bound : next);
                    }
                } else {
                    long key = f3.m0_2.d(keyEvent.getKeyCode());
                    if (m0.b_2.a(key, m0.b_2.e)) {
                        // bound is still 0 on this path, so moving up from row 0 stays at 0 rather
                        // than wrapping.
                        int previous = rowIndex.f() - 1;
                        rowIndex.i(previous >= 0 ? previous : bound);
                    } else if (m0.b_2.a(key, m0.b_2.f)) {
                        int next = rowIndex.f() + 1;
                        int last = filters.a() - 1;
                        rowIndex.i(next > last ? last : next);
                    } else if (m0.b_2.a(key, m0.b_2.d) && !items.isEmpty()) {
                        focusArea.setValue(LoginStatusComposables.LIST);
                    }
                }
            } else if (y3.B_2.l(m0.d_2.I(keyEvent), 1)) {
                long key = f3.m0_2.d(keyEvent.getKeyCode());
                // Either select key activates the focused entry; m0.b_2.b runs onBack; other keys
                // do nothing but are still consumed.
                if (!m0.b_2.a(key, m0.b_2.g) && !m0.b_2.a(key, m0.b_2.s)) {
                    if (m0.b_2.a(key, m0.b_2.b)) {
                        this.onBack.a();
                    }
                } else {
                    int ordinal = ((LoginStatusComposables) focusArea.getValue()).ordinal();
                    AnnouncementCenterViewModel announcementCenterViewModel = this.viewModel;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new O1.c_2();
                        }
                        // A null result does nothing.
                        AnnouncementStatus announcementStatus = (AnnouncementStatus) y3.l_2.N(columnIndex.f(), items);
                        if (announcementStatus != null) {
                            // Only unread items start MarkCurrentChannelLambda, so selecting a
                            // read item launches nothing.
                            if (!announcementStatus.read) {
                                W3.w_2.u(androidx.lifecycle.T_2.h(announcementCenterViewModel), null, 0, new MarkCurrentChannelLambda(announcementCenterViewModel, announcementStatus, null), 3);
                            }
                            Announcement announcement = announcementStatus.announcement;
                            AnnouncementEvent announcementEvent = announcement.event;
                            AnnouncementCategory ppvEvent = AnnouncementCategory.PPV_EVENT;
                            // PPV events with event data play the event target directly;
                            // everything else opens the overlay with a copy of the status.
                            if (announcement.category == ppvEvent && announcementEvent != null) {
                                String target = announcementEvent.target;
                                this.onPlay.invoke(target);
                            } else {
                                overlayState.setValue(AnnouncementStatus.copy(announcementStatus, true, false, 13));
                            }
                        }
                    } else {
                        AnnouncementFilter announcementFilter = (AnnouncementFilter) filters.get(rowIndex.f());
                        Z3.r0 uiState = announcementCenterViewModel.uiState;
                        // uiState is written only when the filter changes, but the column is reset
                        // to 0 either way.
                        if (((AnnouncementCenterState) uiState.getValue()).filter != announcementFilter) {
                            uiState.n(null, AnnouncementCenterState.copy$default((AnnouncementCenterState) uiState.getValue(), 0, false, announcementFilter, null, 27));
                        }
                        columnIndex.i(0);
                    }
                }
            }
            // Once no overlay is set, every event is reported handled, including keys that matched
            // nothing.
            handled = Boolean.TRUE;
        }
        return handled;
    }
}
