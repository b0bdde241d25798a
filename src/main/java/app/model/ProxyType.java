package app.model;

public enum ProxyType {
    DISABLED("Disabled"),
    HTTP("HTTP proxy"),
    SOCKS5("SOCKS5 proxy"),
    TOR("Orbot / Tor (SOCKS)");

    /**
     * Fixed text given per constant in its declaration.
     */
    public final String label;

    ProxyType(String label) {
        this.label = label;
    }
}
