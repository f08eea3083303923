/*
 * Reports a view's rectangle and centre in the coordinates of its window, offset by the position
 * that getLocationInWindow writes into a two-element array.
 */
package app.view.bounds;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class WindowViewBounds implements ViewBounds {
    public final View view;

    public WindowViewBounds(View view) {
        this.view = view;
    }

    @Override
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        int left = location[0];
        int top = location[1];
        // Right and bottom come from measured sizes, whereas getCenter uses the laid-out width and
        // height.
        int right = location[0] + view.getMeasuredWidth();
        int bottom = location[1] + view.getMeasuredHeight();

        return new Rect(left, top, right, bottom);
    }

    @Override
    public Point getCenter() {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // An offset of (40, 100) with width 200 and height 60 gives a centre of (140, 130).
        int centerX = location[0] + (view.getWidth() / 2);
        int centerY = location[1] + (view.getHeight() / 2);

        return new Point(centerX, centerY);
    }
}
