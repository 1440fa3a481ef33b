/*
 * Draws the gauge inside the largest square that fits the padded area, centred in the view. First
 * comes a light grey 270-degree track, then over it the share of the track the value covers,
 * filled with a diagonal gradient, then nine thin marks that split the track into ten parts. Each
 * setter stores its field and calls invalidate, so the next onDraw uses the new value.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Arc gauge of the dashboard: a grey 270-degree track, the part from the start value to the value
 * filled with a gradient from the point start colour to the point end colour, and ten dividers.
 */
public class CustomGauge extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so the track starts at lower left, passes
     * over the top and ends at lower right (135 + 270 = 405), leaving a 90-degree gap at the
     * bottom.
     */
    private static final int START_ANGLE = 135;
    private static final int SWEEP_ANGLE = 270;
    private static final int DIVIDERS = 10;

    private Paint paint;
    private RectF rect;
    private float strokeWidth;
    private int startValue = 0;
    private int endValue = 100;
    private int value = 0;
    private int pointStartColor = Color.BLUE;
    private int pointEndColor = Color.BLUE;
    private int dividerColor = Color.WHITE;

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels for this screen.
        strokeWidth = 12 * context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.BUTT);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side of the largest square that fits inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + strokeWidth / 2;
        // Inset by half the stroke so the thick arc stays inside the square.
        rect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        // Clearing the shader lets the plain grey colour apply.
        paint.setShader(null);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, paint);

        // The filled part is the value's share of the range; values outside the range fill
        // nothing or the whole track.
        float share = endValue == startValue ? 0 : (float) (value - startValue) / (endValue - startValue);
        // For example start 0, end 100 and value 40 give a share of 0.4, a 108-degree fill; value
        // 150 clamps to 1 and fills all 270 degrees.
        share = Math.max(0, Math.min(1, share));
        if (share > 0) {
            // The gradient runs from the bottom-left corner of the square to the top-right one,
            // whatever part of the arc is filled.
            paint.setShader(new LinearGradient(rect.left, rect.bottom, rect.right, rect.top, pointStartColor, pointEndColor, Shader.TileMode.CLAMP));
            canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * share, false, paint);
            paint.setShader(null);
        }

        paint.setColor(dividerColor);
        // i runs from 1 to 9, so a mark sits every 27 degrees between the two ends, each a
        // 1-degree arc drawn over the track.
        for (int i = 1; i < DIVIDERS; i++) {
            canvas.drawArc(rect, START_ANGLE + SWEEP_ANGLE * i / (float) DIVIDERS, 1, false, paint);
        }
    }

    public void setPointStartColor(int pointStartColor) {
        this.pointStartColor = pointStartColor;
        invalidate();
    }

    public void setPointEndColor(int pointEndColor) {
        this.pointEndColor = pointEndColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
        invalidate();
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
        invalidate();
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }
}
