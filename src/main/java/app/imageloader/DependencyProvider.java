/*
 * Lazily supplies the image loader's caches, with the value chosen by index. The builder wraps one
 * provider of each kind in an AnnouncementCache. Index 0 builds a new memory cache from the host
 * context on every call. Any other index returns the process-wide disk cache stored in
 * DiskCacheHolder.instance, creating it under that holder's lock only when none is stored yet. The
 * disk cache is placed in a directory derived from the context's cache directory.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.cache2.MemoryCacheBuilder;
import diskcache.DiskCache;
import diskcache.DiskCacheBuilder;
import files.FileTextKt;
import functions.Function0;
import paths.DirectoryFactory;
import programmes.ProgrammeLoader;
import support.BitmapDefaults;
import support.DiskCacheHolder;

public final class DependencyProvider implements Function0 {
    /**
     * 0 makes invoke build a memory cache; every other value makes it return the shared disk
     * cache.
     */
    public final int index;
    public final ImageLoaderBuilder owner;

    public DependencyProvider(ImageLoaderBuilder builder, int index) {
        this.index = index;
        this.owner = builder;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return new MemoryCacheBuilder((Context) owner.host).build();
            default:
                ImageLoaderBuilder builder = owner;
                DiskCacheHolder holderLock = DiskCacheHolder.lock;
                DiskCache cache = null;
                Context context = (Context) builder.host;
                // The null check and the store both happen inside the lock, so two threads
                // arriving together cannot each build and store their own disk cache.
                synchronized (holderLock) {
                    DiskCache instance = DiskCacheHolder.instance;
                    if (instance == null) {
                        DiskCacheBuilder diskCacheBuilder = new DiskCacheBuilder();
                        Bitmap.Config config = BitmapDefaults.CONFIG;
                        File file = context.getCacheDir();
                        File file2 = file;
                        // getCacheDir can return null; that case throws IllegalStateException
                        // instead of building a cache without a directory, and nothing is stored
                        // in the holder.
                        if (file != null) {
                            // The cache directory must exist before the cache file is resolved
                            // inside it.
                            file2.mkdirs();
                            File file3 = FileTextKt.resolveCacheFile(file2);
                            String programmeId = ProgrammeLoader.id;
                            diskCacheBuilder.directory = DirectoryFactory.create(file3);
                            cache = diskCacheBuilder.build();
                            DiskCacheHolder.instance = cache;
                        } else {
                            throw new IllegalStateException("cacheDir == null");
                        }
                    } else {
                        cache = instance;
                    }
                }
                return cache;
        }
    }
}
