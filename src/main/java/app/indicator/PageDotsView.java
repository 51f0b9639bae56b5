package app.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.alvaria.visionarylauncher.Launcher;

import java.util.ArrayList;

/**
 * Dots for the pages of a pager, one per entry of dots, laid out in a grid of twelve cells.
 */
public class PageDotsView extends View {
    public ArrayList dots;
    public Paint dotPaint;
    public RectF dotBounds;
    public RectF bounds;
    public ArrayList<RectF> cellBounds;
    public ArrayList<RectF> dotPositions;

    public PageDotsView(Launcher launcher) {
        super(launcher);
    }

    /** Puts one dot in each cell, in order, for as many dots as there are (twelve at most). */
    public void buildDots() {
        dotPositions.clear();
        for (int i = 0; i < dots.size() && i < cellBounds.size(); i++) {
            dotPositions.add(cellBounds.get(i));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RectF cell : dotPositions) {
            dotBounds.set(cell);
            dotBounds.inset(cell.width() / 4, cell.height() / 4);
            canvas.drawOval(dotBounds, dotPaint);
        }
    }
}
