// Stands in for PieChart of MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
// a view that draws the slices of its data as a ring, starting at the top and going clockwise, writes each
// value on its slice (and the entry label when asked), the centre text in the hole and a legend of the
// labels below. A touched slice moves out by the selection shift; animateXY grows the slices in.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final float density = getResources().getDisplayMetrics().density;
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawEntryLabels = true;
    private float phase = 1f;
    private int highlighted = -1;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawEntryLabels(boolean draw) {
        drawEntryLabels = draw;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    /**
     * The description is kept but never drawn in this stub, unlike MPAndroidChart, which draws an
     * enabled description's text at the bottom right.
     */
    public Description getDescription() {
        return description;
    }

    /** Sweeps the slices from nothing to full over the longer of the two durations, in ms. */
    public void animateXY(int durationX, int durationY) {
        // MPAndroidChart runs separate X and Y phases, one per duration. This stub uses one phase
        // that scales every sweep.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.getEntries()) {
            total += Math.abs(entry.getValue());
        }
        return total;
    }

    /** Leaves room for the legend at the bottom and the selection shift around the ring. */
    private void layoutOval() {
        float legend = 20 * density;
        float shift = data.getSelectionShift() * density;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom() - legend) - 2 * shift;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - legend) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is handled here. In MPAndroidChart, dragging also turns the ring,
        // since rotation is enabled by default.
        if (data == null || event.getAction() != MotionEvent.ACTION_UP || total() == 0) {
            return data != null;
        }
        float dx = event.getX() - oval.centerX();
        float dy = event.getY() - oval.centerY();
        double distance = Math.hypot(dx, dy);
        int touched = -1;
        if (distance <= oval.width() / 2 && distance >= oval.width() / 4) {
            float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360);
            float start = 0;
            List<PieEntry> entries = data.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float sweep = Math.abs(entries.get(i).getValue()) / total() * 360f;
                if (angle >= start && angle < start + sweep) {
                    touched = i;
                }
                start += sweep;
            }
        }
        highlighted = touched == highlighted ? -1 : touched;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || getWidth() == 0) {
            return;
        }
        layoutOval();
        List<PieEntry> entries = data.getEntries();
        float total = total();
        float radius = oval.width() / 2;
        int drawn = 0;
        for (PieEntry entry : entries) {
            if (entry.getValue() != 0) drawn++;
        }
        // The gap between slices as an angle at the outer edge; a lone slice is a full ring.
        float gap = drawn > 1 && radius > 0 ? (float) Math.toDegrees(data.getSliceSpace() * density / radius) : 0f;
        float start = 270f;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            if (sweep > 0) {
                float mid = (float) Math.toRadians(start + sweep / 2);
                float shift = i == highlighted ? data.getSelectionShift() * density : 0f;
                canvas.save();
                canvas.translate((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                paint.setColor(data.getColor(i));
                canvas.drawArc(oval, start + gap / 2, Math.max(sweep - gap, 0.5f), true, paint);
                canvas.restore();
            }
            start += sweep;
        }
        // The hole, with the centre text in it.
        paint.setColor(Color.WHITE);
        // MPAndroidChart also draws a half-transparent white ring out to 55% of the radius around
        // the hole by default. This stub draws only the hole.
        canvas.drawCircle(oval.centerX(), oval.centerY(), radius / 2, paint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(centerTextSize * density);
        int width = (int) Math.max(radius, 1);
        StaticLayout layout = new StaticLayout(centerText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(oval.centerX() - width / 2f, oval.centerY() - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
        // Values (and labels) halfway across each slice's ring.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(data.getValueTextSize() * density);
        textPaint.setColor(data.getValueTextColor());
        start = 270f;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phase;
            if (entry.getValue() != 0) {
                float mid = (float) Math.toRadians(start + sweep / 2);
                float x = oval.centerX() + (float) Math.cos(mid) * radius * 0.75f;
                float y = oval.centerY() + (float) Math.sin(mid) * radius * 0.75f
                        - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(data.getFormattedValue(entry.getValue()), x, y, textPaint);
                if (drawEntryLabels && entry.getLabel() != null) {
                    canvas.drawText(entry.getLabel(), x, y + textPaint.getTextSize(), textPaint);
                }
            }
            start += sweep;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        drawLegend(canvas, entries);
    }

    /** A colour square and the label of each entry, in a row at the bottom left. */
    private void drawLegend(Canvas canvas, List<PieEntry> entries) {
        float box = 8 * density;
        float x = getPaddingLeft() + 4 * density;
        float baseline = getHeight() - getPaddingBottom() - 6 * density;
        textPaint.setTextSize(11 * density);
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel();
            if (label == null || label.isEmpty()) continue;
            paint.setColor(data.getColor(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + 4 * density;
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + 12 * density;
        }
    }
}
