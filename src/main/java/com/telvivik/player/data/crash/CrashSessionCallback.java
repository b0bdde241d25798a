/*
 * Takes each value a flow emits, treats it as a screen name and sets it as the reporter's current
 * screen, using the reporter's default screen whenever the value is null.
 */
package com.telvivik.player.data.crash;

import B3.Continuation;
import Z3.FlowCollector;
import x3.Unit;

/** Passes each collected screen name to the crash reporter. */
public final class CrashSessionCallback implements FlowCollector {
    final CrashReporter reporter;
    
    public CrashSessionCallback(CrashReporter reporter) {
        this.reporter = reporter;
    }
    
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is neither a String nor null makes this cast throw ClassCastException.
        String screen = (String) value;
        CrashReporter reporter = this.reporter;
        CrashReporter.setCurrentScreen(reporter, screen == null ? CrashReporter.getDefaultScreen(reporter) : screen);
        return Unit.INSTANCE;
    }
}
