// Stand-in for the Material Dialogs library's dialog base: a plain android Dialog with content text and an optional progress bar.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class m extends Dialog {
    TextView content;
    ProgressBar progressBar;
    boolean cancelled;

    m(Context context) {
        super(context);
    }

    public void a(CharSequence text) {
        content.setText(text);
        content.setVisibility(View.VISIBLE);
    }

    public void b(int progress) {
        progressBar.setProgress(progress);
    }

    public int d() {
        return progressBar.getProgress();
    }

    public boolean k() {
        return cancelled;
    }
}
