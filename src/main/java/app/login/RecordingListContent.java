/*
 * Carries three object arguments and two ints and, when invoked with a Composer, forwards them to
 * one of three composables chosen by classId. 0 calls RecordingScreens.showRecordingGroup, 1 calls
 * RecordingScreens.showActionSheet, and any other value calls ComposeWidgets.labeledRow. The
 * Recording constructor always sets classId 1; the string constructor takes classId from its last
 * argument.
 */
package app.login;

import android.content.Context;

import J.Composer;
import J.c_2;
import K3.Function2;
import app.model.Recording;
import app.settings.ComposeWidgets;
import x3.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class RecordingListContent implements Function2 {
    public final Object first;
    public final int number;
    public final Object second;
    public final Object third;
    public final int flags;
    public final int classId;

    /**
     * Case 1 casts first to Recording, so with this constructor only classId 0 or a value of 2 or
     * more fits. With 0, third must be an ArrayList and flags feeds updateChangedFlags. With 2 or
     * more, third must be a String, number feeds updateChangedFlags and flags is passed unchanged.
     */
    public RecordingListContent(String str, String str2, Serializable serializable, int i, int i2, int i3) {
        this.classId = i3;
        this.first = str;
        this.second = str2;
        this.third = serializable;
        this.number = i;
        this.flags = i2;
    }

    public RecordingListContent(Recording recording, List list, int i, Context context, int i2) {
        this.classId = 1;
        this.first = recording;
        this.number = i;
        this.second = list;
        this.third = context;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.first;
        Composer composer = (Composer) obj;
        switch (this.classId) {
            case 0:
                ((Integer) obj2).intValue();
                RecordingScreens.showRecordingGroup((String) obj3, (String) this.second, (ArrayList) this.third, this.number, composer, c_2.updateChangedFlags(this.flags | 1));
                break;
            case 1:
                ((Integer) obj2).intValue();
                RecordingScreens.showActionSheet((Recording) obj3, (List) this.second, this.number, (Context) this.third, composer, c_2.updateChangedFlags(this.flags | 1));
                break;
            default:
                ((Integer) obj2).intValue();
                ComposeWidgets.labeledRow((String) obj3, (String) this.second, (String) this.third, composer, c_2.updateChangedFlags(this.number | 1), this.flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
