/*
 * Builds a full-window overlay that dims the activity, erases a shape round a target view and
 * stacks up to three white texts on the side away from it. The target, shape and animation factory
 * must be set before show, because its delayed step uses all three. That step adds the overlay to
 * the decor view and animates it in. When dismiss-on-touch is on, a touch animates it out, removes
 * it and reports to the detached listener.
 */
package app.tour;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay.marker.Marker;
import app.view.bounds.ViewBounds;

/**
 * Laid over the activity's window: dims it except a circle round its target, with its texts
 * beside it.
 */
public class TourPrompt extends FrameLayout {
    public Marker shape;
    public ViewBounds target;
    public AnimationFactory animationFactory;
    public boolean useDefaultAnimation = false;
    public int shapePadding = 10;

    public final TextView primaryView, secondaryView, dismissView;
    public final LinearLayout texts;
    /**
     * CLEAR mode: whatever the shape draws with this paint becomes transparent in the dim layer.
     */
    public final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean dismissOnTouch = false;
    /**
     * Set on the first dismissing touch, so further touches during the fade-out start no second
     * fade-out or second removal.
     */
    public boolean dismissing = false;
    public long delay = 0;
    public DetachedListener detachedListener;

    public TourPrompt(Activity activity) {
        super(activity);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels. The three texts stack vertically in the order they are added, with
        // sizes in sp.
        texts.setPadding(48, 48, 48, 48);
        primaryView = addText(20);
        secondaryView = addText(16);
        dismissView = addText(16);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView addText(int size) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(size);
        texts.addView(text);
        return text;
    }

    public static void setPrimaryText(TourPrompt prompt, String text) {
        setText(prompt.primaryView, text);
    }

    public static void setSecondaryText(TourPrompt prompt, String text) {
        setText(prompt.secondaryView, text);
    }

    public static void setDismissText(TourPrompt prompt, String text) {
        setText(prompt.dismissView, text);
    }

    private static void setText(TextView view, String text) {
        // TextUtils.isEmpty treats null and "" alike, so either hides the line and frees its
        // space.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * The Boolean is unboxed here, so a null argument throws.
     */
    public static void setDismissOnTouch(TourPrompt prompt, Boolean dismissOnTouch) {
        prompt.dismissOnTouch = dismissOnTouch;
    }

    public void setTarget(ViewBounds target) {
        this.target = target;
    }

    public void setShape(Marker shape) {
        this.shape = shape;
    }

    public void setAnimationFactory(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    public void setConfig(TourConfig config) {
        delay = config.delay;
    }

    public void setDetachedListener(DetachedListener detachedListener) {
        this.detachedListener = detachedListener;
    }

    /** After the delay, sizes the circle to the target, lays this over the window and fades it in. */
    public void show(final Activity activity) {
        // The delay comes from setConfig, in milliseconds; 0 posts to the next pass of the main
        // loop.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
                shape.updateRadius(target);
                // The texts go opposite the target. In a 1920-pixel window, a target centred at y
                // 1500 is past 960, so the texts sit at the top; at y 400 they sit at the bottom.
                boolean targetLow = target.getCenter().y > window.getHeight() / 2;
                ((LayoutParams) texts.getLayoutParams()).gravity = targetLow ? Gravity.TOP : Gravity.BOTTOM;
                window.addView(TourPrompt.this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                animationFactory.animateIn(TourPrompt.this);
            }
        }, delay);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dim colour and the hole are drawn in an offscreen layer, so the CLEAR paint erases
        // only the dim colour and not the activity beneath. Restoring composites the layer, and
        // then the texts draw on top.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xE0202050);
        Point center = target.getCenter();
        int[] here = new int[2];
        getLocationInWindow(here);
        // The target centre is in window coordinates; subtracting this view's own window offset
        // moves it into canvas coordinates. A centre at (500, 800) with the view at (0, 72) draws
        // at (500, 728).
        shape.draw(canvas, eraser, center.x - here[0], center.y - here[1]);
        canvas.restoreToCount(layer);
        super.dispatchDraw(canvas);
    }

    /** With dismiss-on-touch, a touch fades it out, takes it off and tells the detached listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && !dismissing && event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissing = true;
            animationFactory.animateOut(this, new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) getParent()).removeView(TourPrompt.this);
                    if (detachedListener != null) {
                        detachedListener.onPromptDetached(TourPrompt.this);
                    }
                }
            });
        }
        // Every touch is consumed, so nothing beneath the overlay gets it, even with
        // dismiss-on-touch off.
        return true;
    }
}
