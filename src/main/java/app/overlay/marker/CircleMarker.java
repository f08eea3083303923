/*
 * Draws a circle marker whose radius is half the larger side of a view's bounds. The radius is
 * computed at construction and again by updateRadius while autoSize is set, and extraRadius is
 * added only at draw time.
 */
package app.overlay.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.view.bounds.ViewBounds;

public class CircleMarker implements Marker {
    public int extraRadius;
    public int radius = 200;
    public boolean autoSize = true;

    public CircleMarker(ViewBounds viewBounds) {
        Rect viewRect = viewBounds.getBounds();
        int measure = Math.max(viewRect.width(), viewRect.height());

        // Integer division rounds down: bounds of 301 by 120 give measure 301 and radius 150.
        radius = measure / 2;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int centerX, int centerY) {
        // A radius of zero, from empty bounds, skips drawing even when extraRadius is positive.
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius + extraRadius, paint);
        }
    }

    @Override
    public int getDiameter() {
        return radius * 2;
    }

    @Override
    public void setExtraRadius(int extraRadius) {
        this.extraRadius = extraRadius;
    }

    @Override
    public void updateRadius(ViewBounds viewBounds) {
        if (autoSize) {
            Rect viewRect = viewBounds.getBounds();
            int measure = Math.max(viewRect.width(), viewRect.height());

            radius = measure / 2;
        }
    }
}
