/*
 * Builds the single shared instance once, setting its field b to a new y3.j_2 before it is
 * published.
 */
package app.json;

public final class JsonPrinterHolder extends androidx.datastore.preferences.protobuf.j_2 {
    public static final JsonPrinterHolder instance;

    static {
        final JsonPrinterHolder holder = new JsonPrinterHolder();
        holder.b = new y3.j_2();
        instance = holder;
    }
}
