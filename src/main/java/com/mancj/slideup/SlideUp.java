/*
 * Builder collects a view, a start state and a start gravity; the constructor copies them,
 * registers a one-shot global layout listener on the view and applies the state's visibility at
 * once. When layout runs, the listener records the view's size, sets the pivot on the edge the
 * gravity picks, applies the visibility again and unregisters itself. State is parcelled as its
 * ordinal, and StateCreator restores it by indexing values().
 */
package com.mancj.slideup;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A panel shown or hidden at the edge its gravity names. A state change applies at once: a shown
 * panel is visible, a hidden one gone.
 */
public class SlideUp {

    final View sliderView;
    final int startGravity;
    /**
     * Set only by LayoutListener; both stay 0 until the first layout pass has run.
     */
    int viewHeight, viewWidth;
    /**
     * Null when the Builder got no start state; isVisible then reports false, so the view starts
     * GONE and a toggle moves it to SHOWN.
     */
    private State state;

    SlideUp(Builder builder) {
        sliderView = builder.view;
        startGravity = builder.gravity;
        state = builder.state;
        // Registered here because getHeight and getWidth give 0 before the view is measured; the
        // listener reads them after layout instead.
        sliderView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        updateVisibility();
    }

    public boolean isVisible() {
        return state == State.SHOWN;
    }

    public void hide() {
        state = State.HIDDEN;
        updateVisibility();
    }

    public void toggle() {
        state = isVisible() ? State.HIDDEN : State.SHOWN;
        updateVisibility();
    }

    void updateVisibility() {
        // GONE rather than INVISIBLE, so a hidden panel also gives up its space in the layout.
        sliderView.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
    }

    public enum State implements Parcelable {
        SHOWN, HIDDEN;

        public static final Parcelable.Creator<State> CREATOR = new StateCreator();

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
        /**
         * Stays 0 when withStartGravity is not called, which matches no case in LayoutListener, so
         * no pivot is set.
         */
        int gravity;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withStartState(State state) {
            this.state = state;
            return this;
        }

        public Builder withStartGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }

    /**
     * Global Layout Listener that reads the width and height of the slider view once it
     * has been laid out, sets its pivot according to the start gravity and then removes itself.
     */
    static class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        final SlideUp slideUp;

        LayoutListener(SlideUp slideUp) {
            this.slideUp = slideUp;
        }

        @Override
        public void onGlobalLayout() {

            slideUp.viewHeight = slideUp.sliderView.getHeight();
            slideUp.viewWidth = slideUp.sliderView.getWidth();

            // Gravity.LEFT and RIGHT match no case, because START and END carry the
            // relative-direction flag and are different values.
            switch (slideUp.startGravity) {
                case Gravity.TOP:
                    // TOP pivots on the bottom edge (y = height) and BOTTOM on the top edge (y =
                    // 0); START pivots on x = 0 and END on x = width, e.g. 1080 for a view 1080
                    // pixels wide.
                    slideUp.sliderView.setPivotY(slideUp.viewHeight);
                    break;
                case Gravity.START:                                // LTR direction
                    slideUp.sliderView.setPivotX(0);
                    break;
                case Gravity.END:                                  // LTR direction
                    slideUp.sliderView.setPivotX(slideUp.viewWidth);
                    break;
                case Gravity.BOTTOM:
                    slideUp.sliderView.setPivotY(0);
                    break;
            }

            slideUp.updateVisibility();

            ViewTreeObserver vto = slideUp.sliderView.getViewTreeObserver();

            // removeOnGlobalLayoutListener exists only from API 16, so up to and including
            // JELLY_BEAN the older name is used; removing makes this a one-time run, and later
            // layouts do not update the stored size.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                vto.removeGlobalOnLayoutListener(this);
            } else {
                vto.removeOnGlobalLayoutListener(this);
            }
        }
    }

    static final class StateCreator implements Parcelable.Creator<SlideUp.State> {

        @Override
        public SlideUp.State createFromParcel(Parcel in) {
            // Inverts writeToParcel: HIDDEN is written as 1 and read back as values()[1]. A number
            // outside 0..1 throws ArrayIndexOutOfBoundsException, and reordering the constants
            // changes what saved parcels mean.
            return SlideUp.State.values()[in.readInt()];
        }

        @Override
        public SlideUp.State[] newArray(int size) {
            return new SlideUp.State[size];
        }
    }
}
