package app.view.bounds;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Where a target view stands in its window.
 */
public interface ViewBounds {

    Rect getBounds();

    Point getCenter();
}
