/*
 * Keeps one OverlayMode per process and builds it on first request using double-checked locking.
 * The application supplies the loader when its application context is a MigrationRange; otherwise
 * a default ImageLoaderBuilder makes one.
 */
package app.imageloader;

import android.content.Context;

import com.telvivik.player.TelviVikApp;

public final class ImageLoaders {
    /**
     * volatile, so a loader stored inside the lock is seen fully by threads that read the field
     * without locking.
     */
    public static volatile OverlayMode imageLoader;
    public static final ImageLoaders lock = new ImageLoaders();

    public static final OverlayMode getImageLoader(Context context) {
        OverlayMode loader = imageLoader;
        if (loader == null) {
            synchronized (lock) {
                // Reading the field again under the lock catches a loader stored by another thread
                // between the first check and taking the lock.
                loader = imageLoader;
                if (loader == null) {
                    Context applicationContext = context.getApplicationContext();
                    MigrationRange migrationApp = applicationContext instanceof MigrationRange ? (MigrationRange) applicationContext : null;
                    if (migrationApp != null) {
                        loader = ((TelviVikApp) migrationApp).createImageLoader();
                    } else {
                        loader = new ImageLoaderBuilder(context).build();
                    }
                    imageLoader = loader;
                }
            }
        }
        return loader;
    }
}
