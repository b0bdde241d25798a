/*
 * Builds two lookup tables once, when the class loads. One covers AccountStatus and one covers
 * AccountProblem, and each is sized to its enum's constant count.
 */
package com.telvivik.player.data.account;

import model.AccountProblem;
import model.AccountStatus;

// Tables mapping enum ordinals to switch case numbers
public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // AccountStatus ordinals 1 to 4 map to 1 to 4. Ordinal 0 keeps the array default of 0, so
        // it matches no numbered case.
        int[] iArr = new int[AccountStatus.values().length];
        try {
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
        // AccountProblem ordinals are shifted up by one. For example, ordinal 2 maps to 3, and any
        // ordinal past 2 stays 0.
        int[] iArr2 = new int[AccountProblem.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused7) {
        }
        $EnumSwitchMapping$1 = iArr2;
    }
}
