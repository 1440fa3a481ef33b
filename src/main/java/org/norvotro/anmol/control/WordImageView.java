package org.norvotro.anmol.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An image button that the code shows and hides: its word (the content description) is drawn
 * before its art, inside the view, so the word comes and goes with the button.
 */
public class WordImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setColor(Color.DKGRAY);
        setPadding((int) paint.measureText(String.valueOf(getContentDescription())) + 8, 0, 16, 0);
        setMinimumHeight((int) paint.getFontSpacing());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(String.valueOf(getContentDescription()), 0, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }
}
