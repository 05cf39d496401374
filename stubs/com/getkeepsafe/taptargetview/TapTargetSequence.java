// Stand-in for the TapTargetView library's sequence: shows the targets one by one over the activity; a tap moves on.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class TapTargetSequence {
    public interface Listener {
        void a(TapTarget target);

        void b(TapTarget target);

        void onSequenceFinish();
    }

    private final Activity activity;
    private TapTarget[] targets;
    private Listener listener;
    private f_2.a_2 viewListener;

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        this.targets = targets;
        return this;
    }

    public TapTargetSequence a(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TapTargetSequence a(f_2.a_2 listener) {
        viewListener = listener;
        return this;
    }

    public void b() {
        show(0);
    }

    private void show(int index) {
        if (index == targets.length) {
            if (listener != null) listener.onSequenceFinish();
            if (viewListener != null) viewListener.a();
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTarget target = targets[index];
        d_2 view = new d_2(activity, target);
        view.setOnClickListener(v -> {
            decor.removeView(view);
            if (listener != null) listener.a(target);
            if (viewListener != null) viewListener.a(view);
            show(index + 1);
        });
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || !target.cancelable) return false;
            decor.removeView(view);
            if (listener != null) listener.b(target);
            if (viewListener != null) viewListener.b(view);
            return true;
        });
        decor.addView(view);
        view.requestFocus();
    }
}
