// Stand-in for the TapTargetView library's sequence: shows the targets one by one over the activity; a tap moves on.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class TapTargetSequence {
    public interface Listener {
        void onSequenceStep(TapTarget lastTarget, boolean targetClicked);

        void onSequenceCanceled(TapTarget lastTarget);

        void onSequenceFinish();
    }

    private final Activity activity;
    private TapTarget[] targets;
    private Listener listener;

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        this.targets = targets;
        return this;
    }

    public TapTargetSequence listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        show(0);
    }

    private void show(int index) {
        if (index == targets.length) {
            if (listener != null) listener.onSequenceFinish();
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTarget target = targets[index];
        TapTargetView view = new TapTargetView(activity, target);
        // Any tap on the overlay counts as clicking the target in this stub; in the library, a tap
        // must land on the target itself to move the sequence on.
        view.setOnClickListener(v -> {
            decor.removeView(view);
            if (listener != null) listener.onSequenceStep(target, true);
            show(index + 1);
        });
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || !target.cancelable) return false;
            decor.removeView(view);
            if (listener != null) listener.onSequenceCanceled(target);
            return true;
        });
        decor.addView(view);
        view.requestFocus();
    }
}
