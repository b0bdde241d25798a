/*
 * Collects settings for an image loader and assembles an OverlayMode in build. Each constructor
 * fills the fields for a different kind of host. build substitutes defaults for any fetcher,
 * fallback fetcher or decoder left null: DependencyProvider indices 0 and 1 back the two fetchers.
 * The two static menu helpers work only on the Menu they are given and touch no builder state.
 */
package app.imageloader;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import animation.HashUtils;

import app.startup.StartupException;

import app.tv.theme.ProviderFactory;

import geometry.FloatRect;

import hosts.HostContext;

import sources.HostSource;

import fallback.FallbackOptions;

import support.CacheOptions;
import support.DefaultCacheFactory;

import core.AnnouncementCache;
import core.Decoder;
import core.DecoderFactory;

import collections.EmptyList;

import requests.ImageCachePolicy;

import functions.Function0;

public final class ImageLoaderBuilder {
    public Object extraDecoder;
    public Object fallbackFetcher;
    public Object fetcher;
    public final Object host;
    public Object options;
    public Object settings;

    public ImageLoaderBuilder(HostContext hostContext) {
        this.host = hostContext;
        this.settings = FloatRect.DEFAULT;
        this.fetcher = null;
        this.fallbackFetcher = null;
        this.extraDecoder = null;
        this.options = null;
    }

    public ImageLoaderBuilder(Context context) {
        // The application context is kept rather than the caller's context, so the loader does not
        // hold on to a shorter-lived context.
        this.host = context.getApplicationContext();
        this.settings = DefaultCacheFactory.INSTANCE;
        this.fetcher = null;
        this.fallbackFetcher = null;
        this.extraDecoder = null;
        this.options = new CacheOptions(true, true, true, 4, 2);
    }

    /**
     * Only host and options are set here; settings, the fetchers and the decoder stay null until
     * assigned.
     */
    public ImageLoaderBuilder(HostSource source) {
        this.host = source;
        this.options = FallbackOptions.INSTANCE;
    }

    /**
     * The item id, its order and its label all come from HashUtils.ordinalOf(index): ordinal 0
     * gives copy, 1 paste, 2 cut and 3 select all, and any other ordinal throws StartupException.
     * setShowAsAction(1) is MenuItem.SHOW_AS_ACTION_IF_ROOM.
     */
    public static void addMenuItem(int index, Menu menu) {
        int orderId = HashUtils.ordinalOf(index);
        int kind = HashUtils.ordinalOf(index);
        int labelRes = switch (kind) {
            case 0 -> android.R.string.copy;
            case 1 -> android.R.string.paste;
            case 2 -> android.R.string.cut;
            case 3 -> android.R.string.selectAll;
            default -> throw new StartupException();
        };
        MenuItem item = menu.add(0, orderId, HashUtils.ordinalOf(index), labelRes);
        item.setShowAsAction(1);
    }

    /**
     * Keeps the item's presence in step with supplier: it adds the item when supplier is non-null
     * and the item is missing, and removes it when supplier is null and the item is present. In
     * every other case the menu is left alone, so repeated calls never add the item twice.
     */
    public static void updateMenuItem(Menu menu, int index, Function0 supplier) {
        if (supplier != null && menu.findItem(HashUtils.ordinalOf(index)) == null) {
            addMenuItem(index, menu);
        } else if (supplier == null && menu.findItem(HashUtils.ordinalOf(index)) != null) {
            menu.removeItem(HashUtils.ordinalOf(index));
        }
    }

    /**
     * Casts host to Context, settings to ImageCachePolicy and options to CacheOptions, so the
     * builder's fields must hold those types or a ClassCastException follows.
     */
    public final OverlayMode build() {
        ImageCachePolicy policy = (ImageCachePolicy) this.settings;
        AnnouncementCache fetcher = (AnnouncementCache) this.fetcher;
        if (fetcher == null) {
            // A default fetcher wraps the provider itself in AnnouncementCache, not a cache built
            // up front.
            fetcher = new AnnouncementCache(new DependencyProvider(this, 0));
        }
        AnnouncementCache fallbackFetcher = (AnnouncementCache) this.fallbackFetcher;
        if (fallbackFetcher == null) {
            fallbackFetcher = new AnnouncementCache(new DependencyProvider(this, 1));
        }
        DecoderFactory configuredDecoder = (DecoderFactory) this.extraDecoder;
        Decoder decoder;
        if (configuredDecoder != null) {
            // A configured DecoderFactory is used as given; only when none is set is a
            // ProviderFactory-backed AnnouncementCache used instead.
            decoder = configuredDecoder;
        } else {
            AnnouncementCache lazyDecoder = new AnnouncementCache(new ProviderFactory(9));
            decoder = lazyDecoder;
        }
        AccountStatus callSite = new AccountStatus(EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE);
        CacheOptions cacheOptions = (CacheOptions) this.options;
        Context context = (Context) this.host;
        OverlayMode loader = new OverlayMode(context, policy, fetcher, fallbackFetcher, decoder, callSite, cacheOptions);
        return loader;
    }
}
