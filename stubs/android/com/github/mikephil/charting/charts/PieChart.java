// Stand-in for MPAndroidChart's PieChart, which no registry serves: a View that draws one slice
// per entry of its data set (sweep proportional to the value, in the data set's colours) and the
// description text in the lower right corner.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/**
 * Slices are drawn as full wedges, with no centre hole, slice value labels or legend, all of which
 * the library's PieChart draws by default; the data's x labels are never drawn.
 */
public class PieChart extends View {
    private PieData data;
    private String description = "";
    private float descriptionTextSize = 12f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null && data.getDataSet() != null) {
            List<Entry> entries = data.getDataSet().getEntries();
            int[] colors = data.getDataSet().getColors();
            float total = 0;
            for (Entry e : entries) {
                total += e.getVal();
            }
            if (total > 0) {
                float size = Math.min(getWidth(), getHeight()) * 0.8f;
                float left = (getWidth() - size) / 2f;
                float top = (getHeight() - size) / 2f;
                oval.set(left, top, left + size, top + size);
                paint.setStyle(Paint.Style.FILL);
                float start = -90f;
                for (int i = 0; i < entries.size(); i++) {
                    float sweep = entries.get(i).getVal() / total * 360f;
                    paint.setColor(colors[i % colors.length]);
                    canvas.drawArc(oval, start, sweep, true, paint);
                    start += sweep;
                }
            }
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(descriptionTextSize * getResources().getDisplayMetrics().density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 8, getHeight() - 8, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
