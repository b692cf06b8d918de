// Stand-in for youth Banner 2.x (com.youth.banner.indicator.CircleIndicator): only what the app
// calls. A row of dots, one per page, the current page's dot opaque white, the others grey.
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CircleIndicator extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, gap;
    private int count, current;

    public CircleIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 6 * density;
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        this.count = count;
        current = currentPosition;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : (int) Math.ceil(count * 2 * radius + (count - 1) * gap);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) Math.ceil(2 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // Both colours are fixed in this stub, whereas the library's CircleIndicator takes its
            // normal and selected colours from its IndicatorConfig, which the banner can set.
            paint.setColor(i == current ? Color.WHITE : 0x88888888);
            canvas.drawCircle(radius + i * (2 * radius + gap), radius, radius, paint);
        }
    }
}
