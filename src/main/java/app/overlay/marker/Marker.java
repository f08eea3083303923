/*
 * Contract for shapes drawn at a given centre, sized from view bounds, with an adjustable extra
 * radius.
 */
package app.overlay.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.view.bounds.ViewBounds;

public interface Marker {

    void draw(Canvas canvas, Paint paint, int centerX, int centerY);

    int getDiameter();

    void setExtraRadius(int extraRadius);

    void updateRadius(ViewBounds viewBounds);
}
