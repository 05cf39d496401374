package com.mancj.slideup;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A panel shown or hidden at the edge its gravity names. A state change applies at once: a shown
 * panel is visible, a hidden one gone.
 */
public class SlideUp {

    final View c;
    final int v;
    int p, q;
    private State state;

    SlideUp(Builder builder) {
        c = builder.view;
        v = builder.gravity;
        state = builder.state;
        c.getViewTreeObserver().addOnGlobalLayoutListener(new a_2(this));
        m();
    }

    public boolean e() {
        return state == State.SHOWN;
    }

    public void a() {
        state = State.HIDDEN;
        m();
    }

    public void f() {
        state = e() ? State.HIDDEN : State.SHOWN;
        m();
    }

    void m() {
        c.setVisibility(e() ? View.VISIBLE : View.GONE);
    }

    public enum State implements Parcelable {
        SHOWN, HIDDEN;

        public static final Parcelable.Creator<State> CREATOR = new c_2();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }
    }

    public static class Builder {
        final View view;
        State state;
        int gravity;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withStartState(State state) {
            this.state = state;
            return this;
        }

        public Builder a(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SlideUp a() {
            return new SlideUp(this);
        }
    }
}
