/*
 * A contract for something that reports whether it is running and can be shut down.
 */
package app.net;

public interface ConnectionPool {
    boolean isRunning();

    void shutdown();
}
