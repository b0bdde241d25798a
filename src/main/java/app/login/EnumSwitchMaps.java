/*
 * Builds, once in its static initializer, tables that turn an enum constant's ordinal into a case
 * number starting at 1, for RecordingStatus, RecordingAction, RecordingDialogState and
 * RecordingFilter. Each table is sized to its enum's values().length, so every ordinal has a slot,
 * and slots never assigned stay 0. Each assignment sits in its own try, so a NoSuchFieldError for
 * one constant leaves only that slot at 0 and the other entries are still filled.
 */
package app.login;

import app.model.RecordingStatus;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by RecordingStatus ordinal and holding 1 to 9; for example, ordinal 4 maps to 1,
     * ordinal 0 to 5 and ordinal 8 to 9.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indices of this table are the ordinals of RecordingStatus.
        int[] iArr = new int[RecordingStatus.values().length];
        // These entries name fixed ordinals instead of constants, so the numbers follow
        // RecordingStatus declaration order, and writing up to index 8 needs at least nine
        // constants for the initializer to finish.
        try {
            iArr[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[1] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[0] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[7] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[6] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            RecordingStatus status = RecordingStatus.SCHEDULED;
            iArr[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
        // RecordingAction numbers equal ordinal plus one, in declaration order: PLAY, ordinal 0,
        // gives 1 and CLOSE, ordinal 8, gives 9.
        int[] iArr2 = new int[RecordingAction.values().length];
        try {
            iArr2[RecordingAction.PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.EDIT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.CANCEL.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.RETRY.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.RENAME.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.DETAILS.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.DELETE.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[RecordingAction.CLOSE.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        // RecordingDialogState numbers do not follow its declaration order: EDIT_START, ordinal 4,
        // gives 1, then EDIT_END 2, DETAILS 3, RENAME 4, POPUP 5, CHIPS, ordinal 0, gives 6 and
        // LIST 7.
        int[] iArr3 = new int[RecordingDialogState.values().length];
        try {
            iArr3[RecordingDialogState.EDIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[RecordingDialogState.EDIT_END.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[RecordingDialogState.DETAILS.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[RecordingDialogState.RENAME.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[RecordingDialogState.POPUP.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[RecordingDialogState.CHIPS.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr3[RecordingDialogState.LIST.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        // RecordingFilter gets ALL 1, RECORDING 2, SCHEDULED 3, COMPLETED 4 and FAILED 5, looked
        // up by ordinal, so reordering that enum keeps these numbers.
        int[] iArr4 = new int[RecordingFilter.values().length];
        try {
            iArr4[RecordingFilter.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr4[RecordingFilter.RECORDING.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr4[RecordingFilter.SCHEDULED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr4[RecordingFilter.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr4[RecordingFilter.FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
