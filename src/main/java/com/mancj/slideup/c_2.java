package com.mancj.slideup;

import android.os.Parcel;
import android.os.Parcelable;

final class c_2 implements Parcelable.Creator<SlideUp.State> {

    @Override
    public SlideUp.State createFromParcel(Parcel in) {
        // Expects the ordinal as written; reordering the State constants restores the wrong value.
        return SlideUp.State.values()[in.readInt()];
    }

    @Override
    public SlideUp.State[] newArray(int size) {
        return new SlideUp.State[size];
    }
}
