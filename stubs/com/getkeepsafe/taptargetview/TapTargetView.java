// Stand-in for the TapTargetView library's target view: a dimmed overlay that rings the target and shows its title and description.
package com.getkeepsafe.taptargetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapTargetView extends LinearLayout {
    final TapTarget target;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TapTargetView(Context context, TapTarget target) {
        super(context);
        this.target = target;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setFocusableInTouchMode(true);
        addText(target.title, 24);
        addText(target.description, 16);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    private void addText(String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        addView(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] own = new int[2], at = new int[2];
        getLocationInWindow(own);
        target.view.getLocationInWindow(at);
        float w = target.view.getWidth(), h = target.view.getHeight();
        // This stub draws the ring once with no animation and keeps the text centred on the
        // screen, unlike the library, which animates its circles and places the text beside the
        // target.
        canvas.drawCircle(at[0] - own[0] + w / 2, at[1] - own[1] + h / 2, Math.max(w, h) / 2 + 12, paint);
    }
}
