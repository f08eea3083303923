/*
 * A callback contract for clicks and long clicks on a tour prompt's target. Each call receives the
 * prompt view, the touch point, the index of the specification and an info object. ClickInfo and
 * LongClickInfo declare no members.
 */
package app.tour;

import android.graphics.Point;
import android.view.View;

public interface TargetListener {

    public void onTargetClicked(View prompt, 
                                Point point, 
                                long specificationIndex, 
                                ClickInfo clickInfo);
    public void onTargetLongClicked(View prompt, 
                                    Point point, 
                                    long specificationIndex, 
                                    LongClickInfo longClickInfo);

    public static interface ClickInfo {
    }

    public static interface LongClickInfo {
    }
}
