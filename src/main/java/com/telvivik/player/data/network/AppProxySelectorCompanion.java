/*
 * Empty companion holder, kept in AppProxySelector's Companion field.
 */
package com.telvivik.player.data.network;

public final class AppProxySelectorCompanion {}
