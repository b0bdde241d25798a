package framework;

/**
 * RU: excecao que envolve a causa original e transporta um `code` interno.
 */
public final class WrappedDatabaseException extends RuntimeException {
    public final int code;
    public final Throwable cause;

    public WrappedDatabaseException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        this.cause = cause;
    }

    /**
     * Returns the cause kept in this class's own field, the same object passed to super.
     */
    @Override
    public final Throwable getCause() {
        return cause;
    }
}
