/*
 * An empty final class that declares no fields or methods.
 */
package com.telvivik.player.data.account;

public final class AccountConstants {
}
