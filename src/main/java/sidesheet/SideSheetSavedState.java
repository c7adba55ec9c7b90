/*
 * Keeps a side sheet's state value across parceling. One constructor copies behavior.h beside the
 * superclass state, the other reads it back from a parcel, and writeToParcel writes it right after
 * the superclass data so the read order matches.
 */
package sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import savedstate.ParcelableState;
import savedstate.StateCreator;

public final class SideSheetSavedState extends ParcelableState {
    public final int state;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        state = source.readInt();
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior<?> behavior) {
        super(superState);
        state = behavior.h;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(state);
    }

    public static final Parcelable.Creator<SideSheetSavedState> CREATOR =
            new StateCreator(7);
}
