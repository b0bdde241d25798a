/*
 * Holds one shared INSTANCE and the constant $stable set to 0, with no other state.
 */
package com.telvivik.player.data.epg;

public final class EpgConstants {

    public static final EpgConstants INSTANCE = new EpgConstants();

    public static final int $stable = 0;

}
