// Stand-in for the Material Dialogs library's dialog: title, content, custom view, progress, single-choice list and buttons in a plain android Dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private View customView;
    private TextView content;
    private ProgressBar progressBar;
    private boolean cancelled;

    MaterialDialog(Builder b) {
        super(b.context);
        builder = b;
        Context context = b.context;
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView title = new TextView(context);
        title.setTextSize(20);
        if (b.title != 0) title.setText(b.title);
        root.addView(title);
        content = new TextView(context);
        content.setVisibility(b.content == 0 ? View.GONE : View.VISIBLE);
        if (b.content != 0) content.setText(b.content);
        root.addView(content);
        if (b.customLayout != 0) {
            customView = LayoutInflater.from(context).inflate(b.customLayout, root, false);
            if (b.wrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
            } else {
                root.addView(customView);
            }
        }
        if (b.progressMax != null) {
            progressBar = b.indeterminate ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(b.indeterminate);
            progressBar.setMax(b.progressMax);
            root.addView(progressBar);
        }
        if (b.items != 0) {
            CharSequence[] items = context.getResources().getTextArray(b.items);
            RadioGroup list = new RadioGroup(context);
            for (int i = 0; i < items.length; i++) {
                RadioButton item = new RadioButton(context);
                item.setText(items[i]);
                int which = i;
                item.setOnClickListener(v -> {
                    builder.listCallback.onSelection(this, v, which, items[which]);
                    dismiss();
                });
                list.addView(item);
                item.setChecked(i == b.selectedIndex);
            }
            root.addView(list);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, b.negativeText, DialogAction.NEGATIVE);
        addButton(buttons, b.positiveText, DialogAction.POSITIVE);
        root.addView(buttons);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        setCancelable(b.cancelable);
        setOnCancelListener(dialog -> {
            cancelled = true;
            if (builder.cancelListener != null) builder.cancelListener.onCancel(dialog);
        });
    }

    private void addButton(LinearLayout buttons, int text, DialogAction action) {
        if (text == 0) return;
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
            if (callback != null) callback.onClick(this, action);
            dismiss();
        });
        buttons.addView(button);
    }

    public View getCustomView() {
        return customView;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setContent(CharSequence text) {
        content.setText(text);
        content.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public int getCurrentProgress() {
        return progressBar.getProgress();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public static class Builder {
        final Context context;
        int title, content, customLayout, positiveText, negativeText, items;
        boolean wrapInScroll, indeterminate, cancelable = true, canceledOnTouchOutside = true;
        Integer progressMax;
        int selectedIndex = -1;
        ListCallbackSingleChoice listCallback;
        SingleButtonCallback onPositive, onNegative;
        DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = titleRes;
            return this;
        }

        public Builder content(int contentRes) {
            content = contentRes;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customLayout = layoutRes;
            wrapInScroll = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = positiveRes;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = negativeRes;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.indeterminate = indeterminate;
            progressMax = max;
            return this;
        }

        /**
         * Ignores `showMinMax`. In Material Dialogs, this flag makes the progress dialog show
         * min/max labels; here nothing is added.
         */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            return progress(indeterminate, max);
        }

        public Builder items(int itemsRes) {
            items = itemsRes;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selected, ListCallbackSingleChoice callback) {
            selectedIndex = selected;
            listCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
