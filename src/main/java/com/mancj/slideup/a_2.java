package com.mancj.slideup;

import android.os.Build;
import android.view.Gravity;
import android.view.ViewTreeObserver;

/**
 * Global Layout Listener that reads the width and height of the slider view once it
 * has been laid out, sets its pivot according to the start gravity and then removes itself.
 */
class a_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    final SlideUp a;

    a_2(SlideUp slideUp) {
        this.a = slideUp;
    }

    @Override
    public void onGlobalLayout() {

        // Sizes are only valid after layout; before that they read 0.
        a.p = a.c.getHeight();
        a.q = a.c.getWidth();

        // Any other gravity leaves the pivot unchanged.
        switch (a.v) {
            case Gravity.TOP:
                a.c.setPivotY(a.p);
                break;
            case Gravity.START:                                // LTR direction
                a.c.setPivotX(0);
                break;
            case Gravity.END:                                  // LTR direction
                a.c.setPivotX(a.q);
                break;
            case Gravity.BOTTOM:
                a.c.setPivotY(0);
                break;
        }

        a.m();

        ViewTreeObserver vto = a.c.getViewTreeObserver();

        // Removing itself makes this run only once; the newer remove method needs API 16, so the
        // older name is used at or below it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeGlobalOnLayoutListener(this);
        } else {
            vto.removeOnGlobalLayoutListener(this);
        }
    }
}
