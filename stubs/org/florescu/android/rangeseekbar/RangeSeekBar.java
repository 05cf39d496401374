// Stand-in for the range seek bar library: a plain view with one draggable thumb that sets the selected maximum.
package org.florescu.android.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One-thumb bar: each touch maps x into the whole range min..max and stores it as the selected
 * maximum, which onDraw paints as a filled track and thumb. Unlike the library's two-thumb bar,
 * the listener is always given min as the selected minimum.
 */
public class RangeSeekBar extends View {
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min, max;
    private Number selectedMax;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        String android = "http://schemas.android.com/apk/res/android";
        min = attrs == null ? 0 : attrs.getAttributeIntValue(android, "min", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue(android, "max", 100);
        selectedMax = max;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMaxValue(Number value) {
        selectedMax = value;
        invalidate();
    }

    public void setRangeValues(Number min, Number max) {
        this.min = min.intValue();
        this.max = max.intValue();
        selectedMax = this.max;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        float fraction = Math.max(0, Math.min(1, (event.getX() - radius) / (getWidth() - 2 * radius)));
        selectedMax = Math.round(min + fraction * (max - min));
        invalidate();
        // Unlike the library, this notifies on every touch event, the first down included.
        if (listener != null) listener.onRangeSeekBarValuesChanged(this, min, selectedMax);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float x = radius + (getWidth() - 2 * radius) * (selectedMax.floatValue() - min) / (max - min);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(radius, radius - 3, getWidth() - radius, radius + 3, paint);
        paint.setColor(0xFF3399CC);
        canvas.drawRect(radius, radius - 3, x, radius + 3, paint);
        canvas.drawCircle(x, radius, radius * 0.7f, paint);
    }
}
