package com.telvivik.player.data.crash;

/**
 * Reports an uncaught exception, then hands it on to the previous handler.
 */
public final class CrashUncaughtHandler implements Thread.UncaughtExceptionHandler {
    
    public final CrashReporter reporter;
    
    public final Thread.UncaughtExceptionHandler defaultHandler;
    
    /**
     * defaultHandler may be null; then nothing further runs once the report is done.
     */
    public CrashUncaughtHandler(CrashReporter reporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }
    
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        CrashReporter reporter = this.reporter;
        try {
            // Reporting runs first because the previous handler may end the process, which would
            // leave no chance to report.
            CrashReporter.reportCrash(reporter, throwable);
        } catch (Throwable ignored) {
            // reporting must never stop the previous handler from running
        }
        Thread.UncaughtExceptionHandler handler = defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
