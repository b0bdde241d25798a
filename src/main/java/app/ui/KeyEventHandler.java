package app.ui;

import android.view.KeyEvent;

import app.player.ui.KeyCodes;

import J.c0_2;

import java.util.List;

/** Key handler for a vertical list of actions: moves the selected index and triggers the selected action or a fallback. */
public final class KeyEventHandler implements K3.c_2 {
    public final int kind;
    public final int itemCount;
    public final K3.a_2 onBack;
    public final c0_2 listState;
    public final Object items;
    public final x3.c_2 onSelect;

    /**
     * This constructor builds kind 0. items must be a List, and onSelect receives the list element
     * at the selected index.
     */
    public KeyEventHandler(int itemCount, K3.a_2 onBack, c0_2 listState, List items, K3.c_2 onSelect) {
        this.kind = 0;
        this.itemCount = itemCount;
        this.onBack = onBack;
        this.listState = listState;
        this.items = items;
        this.onSelect = onSelect;
    }

    /**
     * This constructor builds kind 1. items and onSelect both hold no-argument actions, and
     * listState comes last in the parameter order.
     */
    public KeyEventHandler(int itemCount, K3.a_2 onBack, K3.a_2 items, K3.a_2 onSelect, c0_2 listState) {
        this.kind = 1;
        this.itemCount = itemCount;
        this.onBack = onBack;
        this.items = items;
        this.onSelect = onSelect;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                m0.c_2 keyEvent = (m0.c_2) obj;
                KeyEvent event = keyEvent.a;
                // Movement is handled only when m0.d_2.I gives event type 2. Activation is handled
                // only when it gives type 1.
                if (y3.B_2.l(m0.d_2.I(event), 2)) {
                    long keyCode = KeyCodes.toKey(event.getKeyCode());
                    if (m0.b_2.a(keyCode, m0.b_2.c)) {
                        // Key c moves one step up and clamps at 0, so index 0 stays 0.
                        int current = listState.f() - 1;
                        listState.i(current < 0 ? 0 : current);
                    } else {
                        if (m0.b_2.a(keyCode, m0.b_2.d)) {
                            // Key d moves one step down and clamps at itemCount - 1, e.g. with 5
                            // items index 4 stays 4. itemCount must be at least 1, or the clamp
                            // yields -1.
                            int current2 = listState.f() + 1;
                            int max = this.itemCount - 1;
                            listState.i(current2 > max ? max : current2);
                        }
                    }
                } else {
                    if (y3.B_2.l(m0.d_2.I(event), 1)) {
                        long keyCode2 = KeyCodes.toKey(event.getKeyCode());
                        if (m0.b_2.a(keyCode2, m0.b_2.g) || m0.b_2.a(keyCode2, m0.b_2.s)) {
                            int index = listState.f();
                            List actions = (List) this.items;
                            // An index at or past the end of the list runs onBack instead of a
                            // selection.
                            if (index < actions.size()) {
                                Object obj2 = actions.get(index);
                                ((K3.c_2) this.onSelect).invoke(obj2);
                            } else {
                                this.onBack.a();
                            }
                        } else if (m0.b_2.a(keyCode2, m0.b_2.b)) {
                            this.onBack.a();
                        }
                    }
                }
                // TRUE is returned for every event, whether or not a key matched.
                return Boolean.TRUE;
            default:
                m0.c_2 keyEvent2 = (m0.c_2) obj;
                KeyEvent event2 = keyEvent2.a;
                if (y3.B_2.l(m0.d_2.I(event2), 2)) {
                    long keyCode3 = KeyCodes.toKey(event2.getKeyCode());
                    if (m0.b_2.a(keyCode3, m0.b_2.c)) {
                        int current3 = listState.f() - 1;
                        listState.i(current3 < 0 ? 0 : current3);
                    } else {
                        if (m0.b_2.a(keyCode3, m0.b_2.d)) {
                            int current4 = listState.f() + 1;
                            int max2 = this.itemCount - 1;
                            listState.i(current4 > max2 ? max2 : current4);
                        }
                    }
                } else {
                    if (y3.B_2.l(m0.d_2.I(event2), 1)) {
                        long keyCode4 = KeyCodes.toKey(event2.getKeyCode());
                        if (m0.b_2.a(keyCode4, m0.b_2.g) || m0.b_2.a(keyCode4, m0.b_2.s)) {
                            // Activating at index 0 runs onBack. At any other index the action
                            // held in items runs, and nothing happens if it is null. Key b runs
                            // the action held in onSelect.
                            if (listState.f() == 0) {
                                this.onBack.a();
                            } else {
                                K3.a_2 function0 = (K3.a_2) this.items;
                                if (function0 != null) {
                                    function0.a();
                                }
                            }
                        } else if (m0.b_2.a(keyCode4, m0.b_2.b)) {
                            ((K3.a_2) this.onSelect).a();
                        }
                    }
                }
                return Boolean.TRUE;
        }
    }
}
