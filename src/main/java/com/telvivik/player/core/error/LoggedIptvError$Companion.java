/*
 * Supplies the serializer for logged errors: serializer() returns the shared
 * LoggedIptvErrorSerializer.INSTANCE object.
 */
package com.telvivik.player.core.error;

import app.error.LoggedIptvErrorSerializer;

import kotlinx.serialization.KSerializer;

public final class LoggedIptvError$Companion {
    public final KSerializer serializer() {
        return LoggedIptvErrorSerializer.INSTANCE;
    }
}
