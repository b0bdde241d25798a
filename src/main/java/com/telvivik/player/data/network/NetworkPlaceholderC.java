package com.telvivik.player.data.network;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class NetworkPlaceholderC {}
