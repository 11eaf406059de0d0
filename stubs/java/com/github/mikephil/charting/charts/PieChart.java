/*
 * Draws the whole pie in one onDraw pass, and each setter invalidates the view; unlike the
 * library, it handles no touch and always puts the legend right of the chart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2's PieChart: draws one slice per entry in proportion to its value in
 * the data set's colours, the white hole, the centre text, the description and a legend of the x
 * labels right of the chart. No animation and no slice text.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private float holeRadius = 50f;
    private float centerTextSize = 12f;
    private String centerText;
    private String description = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text;
        invalidate();
    }

    public String getCenterText() {
        return centerText;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /**
     * Does nothing here; the library animates the chart over the given durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    /**
     * The flag is ignored and no slice text is ever drawn, while the library draws the x labels on
     * the slices when this is enabled.
     */
    public void setDrawSliceText(boolean enabled) {
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, where the library shows its no-data text.
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        PieDataSet set = data.getDataSet();
        List<String> labels = data.getXVals();

        // Legend size: a colour square and its label per row.
        paint.setTextSize(12 * dp);
        float box = 8 * dp;
        float gap = 4 * dp;
        float legendWidth = 0;
        for (String label : labels) {
            legendWidth = Math.max(legendWidth, box + gap + paint.measureText(label));
        }
        if (legendWidth > 0) {
            legendWidth += legend.getXEntrySpace() * dp + gap;
        }

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left - legendWidth;
        float height = getHeight() - getPaddingBottom() - top;
        float radius = Math.max(0, Math.min(width, height) / 2 - gap);
        float cx = left + width / 2;
        float cy = top + height / 2;

        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getVal();
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = 360f * set.getEntryForIndex(i).getVal() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);

        paint.setColor(Color.BLACK);
        if (centerText != null) {
            paint.setTextSize(centerTextSize * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
        paint.setTextSize(12 * dp);
        if (description.length() > 0) {
            canvas.drawText(description, left + width - paint.measureText(description),
                    top + height - paint.descent(), paint);
        }

        // Legend right of the chart, centred vertically.
        float row = Math.max(box, paint.descent() - paint.ascent()) + legend.getYEntrySpace() * dp;
        float x = left + width + legend.getXEntrySpace() * dp;
        float y = cy - row * labels.size() / 2;
        for (int i = 0; i < labels.size(); i++) {
            float mid = y + row / 2;
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, mid - box / 2, x + box, mid + box / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(labels.get(i), x + box + gap, mid - (paint.ascent() + paint.descent()) / 2, paint);
            y += row;
        }
    }
}
