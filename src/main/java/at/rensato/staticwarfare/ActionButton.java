package at.rensato.staticwarfare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Touchable button drawn from a bitmap, with a fill for readiness, a highlight once full and a
 * short flash; touches are matched against its bounds without the offset.
 */
public class ActionButton {

    public interface ClickListener {
        void onClick(ActionButton button);
    }

    private final RectF bounds;
    private Bitmap bitmap;
    private ClickListener listener;

    private boolean enabled = true;
    private boolean visible = true;
    private boolean active = false;

    private boolean highlighted = false;
    private int highlightColor;
    private float highlightWidth;

    /**
     * 0 draws the button empty and 1 or more full; buttons that never set it stay full.
     */
    private float progress = 1;

    /**
     * 0 means no tint; the add pass is then skipped.
     */
    private int tint = 0;
    private int flashColor;
    private int flashTicks = 0;
    private float offset = 0;

    private String text;
    private boolean bold;
    private boolean alignTop;

    private final Paint paint = new Paint();
    private final Paint textPaint = new Paint();
    private static final PorterDuffXfermode addMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
    /**
     * The bounds shifted by the offset, reused on every draw.
     */
    private final RectF shown = new RectF();

    public ActionButton(float x, float y, float width, float height, Bitmap bitmap) {
        bounds = new RectF(x, y, x + width, y + height);
        this.bitmap = bitmap;
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * True when the button is visible, enabled and the point lies inside it; the listener is
     * then called.
     */
    public boolean isTouched(float x, float y) {
        return isTouched(x, y, true);
    }

    /**
     * Like isTouched(x, y), but the listener is only called when notify is set.
     */
    public boolean isTouched(float x, float y, boolean notify) {
        // Hidden or disabled buttons return before the listener, so they never report a click.
        if (!visible || !enabled || !bounds.contains(x, y)) return false;
        if (notify && listener != null) {
            listener.onClick(this);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        if (!visible) return;
        shown.set(bounds);
        // Only the drawn rectangle moves. isTouched still tests the unshifted bounds, so a slid
        // button answers touches at its old place.
        shown.offset(offset, 0);

        // Disabled buttons are dimmed.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(enabled ? 255 : 90);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, shown, paint);
        } else {
            // setColor replaces the alpha set above, so the disabled colour carries its own alpha
            // of 0x5A, which is 90.
            paint.setColor(enabled ? 0xFF6B6B5A : 0x5A6B6B5A);
            canvas.drawRect(shown, paint);
        }

        // The tint is added to the colours under it, so dark text on the bitmap stays readable.
        if (tint != 0) {
            paint.setColor(tint);
            paint.setXfermode(addMode);
            canvas.drawRect(shown, paint);
            // The paint is shared by every later step, so the add mode must be cleared before the
            // shade, frames and flash.
            paint.setXfermode(null);
        }

        // The part not yet filled is shaded from the top down.
        float fill = Math.max(0, Math.min(1, progress));
        if (fill < 1) {
            paint.setColor(0xA0000000);
            // With height 100 and progress 0.25 the shade runs from the top to bottom - 25, so 75
            // units stay dark.
            canvas.drawRect(shown.left, shown.top, shown.right, shown.bottom - shown.height() * fill, paint);
        } else if (highlighted) {
            drawFrame(canvas, highlightColor, highlightWidth);
        }

        if (active) {
            // The active frame is 8% of the height wide, e.g. 8 at height 100, and is drawn over
            // any highlight.
            drawFrame(canvas, 0xFFDD1111, shown.height() * 0.08f);
        }

        if (flashTicks > 0) {
            // The count drops once per draw and only while visible, so a hidden button keeps its
            // flash for later.
            flashTicks--;
            paint.setColor(flashColor);
            canvas.drawRect(shown, paint);
        }

        if (text != null) {
            textPaint.setTextSize(shown.height() * 0.3f);
            textPaint.setFakeBoldText(bold);
            // Text size is 30% of the height: at height 100 the top-aligned baseline sits at top +
            // 30 and the centred one at centerY + 10.5.
            float y = alignTop ? shown.top + textPaint.getTextSize()
                    : shown.centerY() + textPaint.getTextSize() * 0.35f;
            canvas.drawText(text, shown.centerX(), y, textPaint);
        }
    }

    /**
     * Restores FILL afterwards because the next steps draw filled rectangles with the same paint.
     */
    private void drawFrame(Canvas canvas, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawRect(shown, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * The highlight is a frame of the given colour and width, drawn while the button is full.
     */
    public void setHighlight(boolean highlighted, int color, float width) {
        this.highlighted = highlighted;
        this.highlightColor = color;
        this.highlightWidth = width;
    }

    public void setTint(int color) {
        this.tint = color;
    }

    /** Colour of the text. */
    public void setColor(int color) {
        textPaint.setColor(color);
    }

    public void setText(String text, boolean bold, boolean alignTop) {
        this.text = text;
        this.bold = bold;
        this.alignTop = alignTop;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** Marks the button, e.g. while a strike is being aimed. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Covers the button with the colour for the next given number of draws. */
    public void flash(int color, int ticks) {
        this.flashColor = color;
        this.flashTicks = ticks;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }

    public void setX(float x) {
        bounds.offsetTo(x, bounds.top);
    }

    public void setY(float y) {
        bounds.offsetTo(bounds.left, y);
    }

    /**
     * Keeps the left edge and moves the right; setHeight does the same with top and bottom.
     */
    public void setWidth(float width) {
        bounds.right = bounds.left + width;
    }

    public void setHeight(float height) {
        bounds.bottom = bounds.top + height;
    }

    public float getX() {
        return bounds.left;
    }

    public float getY() {
        return bounds.top;
    }

    public float getTop() {
        return bounds.top;
    }

    public float getHeight() {
        return bounds.height();
    }

    /**
     * Returns the field itself, so changing the rectangle moves both the touch area and the
     * drawing.
     */
    public RectF getBounds() {
        return bounds;
    }
}
