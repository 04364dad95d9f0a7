package com.bravolor.mainmodel.thirdparty;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.style.LineBackgroundSpan;
import android.widget.TextView;

/**
 * Rounded badge: fills the part of [start, end) that lies on each line with a rounded rectangle of
 * the given colour, behind the text. The TextView's layout gives the x positions, so spans that
 * change the text size inside the range are measured right.
 */
public class LBS implements LineBackgroundSpan {

    private final TextView textView;
    private final int start;
    private final int end;
    private final int color;
    private final RectF rect = new RectF();

    public LBS(TextView textView, int start, int end, int color) {
        this.textView = textView;
        this.start = start;
        this.end = end;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int lineStart, int lineEnd, int lineNumber) {
        int from = Math.max(start, lineStart);
        int to = Math.min(end, lineEnd);
        if (from >= to) return;

        float x1, x2;
        Layout layout = textView.getLayout();
        if (layout != null) {
            x1 = layout.getPrimaryHorizontal(from);
            x2 = to == lineEnd ? layout.getLineRight(lineNumber) : layout.getPrimaryHorizontal(to);
        } else {
            x1 = left + paint.measureText(text, lineStart, from);
            x2 = x1 + paint.measureText(text, from, to);
        }
        float padding = (bottom - top) / 8f;
        rect.set(Math.min(x1, x2) - padding, top + padding, Math.max(x1, x2) + padding, bottom - padding);

        int oldColor = paint.getColor();
        paint.setColor(color);
        float radius = rect.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(oldColor);
    }
}
