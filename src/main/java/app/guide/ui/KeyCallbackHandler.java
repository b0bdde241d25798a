/*
 * Acts as a key listener, a cancellation handler or an HTTP callback, depending on how it is
 * built. Used as a function, mode 0 turns key events into the primary or secondary action, and any
 * other mode cancels the RealCall held in primary. Used as a Callback, the outcome of a call goes
 * into the Sink held in secondary. A response is put into the sink as is, and a failure is wrapped
 * in a Failure.
 */
package app.guide.ui;

import android.view.KeyEvent;

import app.common.AppHelpers;
import app.common.KeyEventWrapper;
import app.common.KeyMap;
import app.player.ui.KeyCodes;
import concurrency.Sink;
import connection.RealCall;
import core.Failure;
import core.Unit;
import functions.Function0;
import functions.Function1;
import http.Call;
import http.Callback;
import http.Response;
import input.BorderModifiers;

import java.io.IOException;

public final class KeyCallbackHandler implements Function1, Callback {
    public final int mode;
    public final Object primary;
    public final Object secondary;

    public KeyCallbackHandler(Object primary, Object secondary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object invoke(Object item) {
        switch (mode) {
            case 0:
                // Key handler: select keys run the primary action, the other key the secondary one
                KeyEvent keyEvent = ((KeyEventWrapper) item).event;
                int eventKind = AppHelpers.getKeyEventKind(keyEvent);
                // Only events of the matched kind can trigger an action. All other events still
                // fall through to return TRUE, so every event reaching this handler is reported as
                // consumed.
                if (BorderModifiers.matches(eventKind, 1)) {
                    // The Android key code is turned into a key id before it is compared with the
                    // KeyMap entries. A key matching none of them runs nothing.
                    long id = KeyCodes.toKeyId(keyEvent.getKeyCode());
                    if (KeyMap.matches(id, KeyMap.SELECT_KEY_1) || KeyMap.matches(id, KeyMap.SELECT_KEY_2)) {
                        ((Function0) primary).invoke();
                    } else if (KeyMap.matches(id, KeyMap.SELECT_KEY_3)) {
                        ((Function0) primary).invoke();
                    } else if (KeyMap.matches(id, KeyMap.ALT_KEY)) {
                        ((Function0) secondary).invoke();
                    }
                }
                return Boolean.TRUE;
            default:
                // Cancellation handler: cancels the pending call
                Throwable cause = (Throwable) item;
                // Any throwable from cancel is dropped, so this branch always returns Unit
                // normally.
                try {
                    ((RealCall) primary).cancel();
                } catch (Throwable th) {
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure is forwarded only when the call was not canceled, so a cancel made through the
        // cancellation branch does not put a Failure into the sink.
        if (!((RealCall) call).canceled) {
            ((Sink) secondary).put(new Failure(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The response is passed on whatever its status code, and no check is made here.
        Sink sink = (Sink) secondary;
        sink.put(response);
    }
}
