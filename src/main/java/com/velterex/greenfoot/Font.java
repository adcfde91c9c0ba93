package com.velterex.greenfoot;

import android.graphics.Paint;

/**
 * Wraps a Paint. BOLD maps to a filled paint style and any other style value to a stroked one; no
 * typeface weight is set.
 */
public class Font {
    public static final int PLAIN = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public Paint paint = new Paint();
    private int tebal = 0;

    /**
     * Derive a new Font from an existing one.
     *
     * @param stile     The required style
     * @param size      The required size
     */
    public final Font deriveFont(int stile, int size) {
        // Every deriveFont starts from a fresh Paint, so colour and other settings of this font
        // are not carried over, only the size or style passed in.
        Font font = new Font();
        Paint painto = new Paint();
        painto.setTextSize(size);
        font.paint = painto;
        font.setStyle(stile);
        return font;
    }

    /**
     * Derive a new Font from an existing one.
     *
     * @param stile The required style
     */
    public final Font deriveFont(int stile) {
        Font font = new Font();
        Paint painto = new Paint();
        font.paint = painto;
        font.setStyle(stile);
        return font;
    }

    /**
     * Derive a new Font from an existing one.
     *
     * @param size  the requested size
     */
    public final Font deriveFont(float size) {
        // The style is not set here, so getStyle reports PLAIN (0) while the new Paint keeps its
        // default fill style.
        Font font = new Font();
        Paint painto = new Paint();
        painto.setTextSize(size);
        font.paint = painto;
        return font;
    }

    public final void setStyle(int stile) {
        tebal = stile;
        // PLAIN and ITALIC both draw as outlines.
        if (tebal == BOLD) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    } // End-setStyle

    public final int getSize() {
        // Rounds to the nearest whole size, e.g. 12.5 gives 13.
        return Math.round(paint.getTextSize());
    } // end-getSize

    public final void setTextSize(float ukuran) {
        paint.setTextSize(ukuran);
    } // End-setTextSize

    public final int getStyle() {
        return tebal;
    } // End-getStyle

    public final float getTextSize() {
        return paint.getTextSize();
    } // End-getTextSize

}
