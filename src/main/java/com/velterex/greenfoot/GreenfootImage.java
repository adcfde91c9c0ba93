package com.velterex.greenfoot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Drawing methods first swap an immutable Bitmap for a mutable ARGB_8888 copy, so after a draw
 * call gambar may no longer be the Bitmap passed in. All draw calls share one Paint and leave
 * their style set on it.
 */
public final class GreenfootImage extends Greenfoot {
    private Paint paint = new Paint();

    /**
     * Creates an image without a bitmap.
     */
    public GreenfootImage() {
    }

    /**
     * Constructor for GreenfootImage obj
     *
     * @param w The width of the image, in pixels.
     * @param h The height of the image, in pixels.
     */
    public GreenfootImage(int w, int h) {
        // A zero or negative size leaves gambar null, and later drawing calls then throw
        // NullPointerException.
        if ((w > 0) && (h > 0)) {
            gambar = createEmpty(w, h);
        }
        resetScale();
    } // end-GreenfootImage

    /**
     * Creates a new GreenfootImage object with the specified Bitmap.
     *
     * @param image The Bitmap to use for the initial image. Note that
     *              the image is not copied, only referenced.
     */
    public GreenfootImage(Bitmap image) {
        // A mutable Bitmap is drawn on directly, changing it for every holder; an immutable one is
        // replaced by a copy on the first draw.
        gambar = image;
    }

    /**
     * Creates an image without a bitmap; the actor is not used.
     *
     * @param actor An actor.
     */
    public GreenfootImage(Actor actor) {
    }

    /**
     * Creates a new GreenfootImage object from the given image object
     *
     * @param image The Image object to base this image on.
     */
    public GreenfootImage(GreenfootImage image) {
        if (image != null) {
            // Shares the source image's Bitmap under the same rule.
            gambar = image.getBitmap();
        } else {
            gambar = null;
        }
    }

    /**
     * Constructs an image from the specified file.
     *
     * @param fileName The name of the image file to load.
     */
    public GreenfootImage(String fileName) {
        gambar = Greenfoot.getResources(fileName);
    }

    /**
     * Method to create an empty image for drawing
     *
     * @param w Panjang gambar
     * @param h Lebar gambar
     * @return Bitmap mutable
     */
    private final Bitmap createEmpty(int w, int h) {
        // ARGB_8888 keeps an alpha channel; a new Bitmap starts fully transparent.
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        return Bitmap.createBitmap(w, h, conf);
    }

    /**
     * Returns 1 unless the image is larger than requested, otherwise the larger rounded ratio.
     * Example: 2000x1000 requested as 500x500 gives ratios 2 and 4, so 4.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // Choose the larger ratio as inSampleSize value
            if (heightRatio > widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }

        return inSampleSize;
    } // end-calculateInSampleSize

    /**
     * Clear the image to fully transparent
     */
    public final void clear() {
        // Replaces the Bitmap with a blank one of the same size, ending any sharing with other
        // holders. Needs an existing image.
        gambar = createEmpty(gambar.getWidth(), gambar.getHeight());
    } // END-clearImg

    /**
     * Set a new size for the image.
     *
     * @param scalex New width of image, must be a positive number
     * @param scaley New height of image, must be a positive number
     */
    public final void scale(int scalex, int scaley) {
        // Factors are relative to the size just before this call, e.g. 100 wide scaled to 50 gives
        // 0.5, even if an earlier scale already changed the width.
        imgScaleX = (1.0f * scalex) / gambar.getWidth();
        imgScaleY = (1.0f * scaley) / gambar.getHeight();
        // Filtered scaling; createScaledBitmap throws IllegalArgumentException for a zero or
        // negative size.
        gambar = Bitmap.createScaledBitmap(gambar, scalex, scaley, true);
    } // END-SCALE

    /**
     * reset scale image
     */
    public final void resetScale() {
        imgScaleX = 1;
        imgScaleY = 1;
    } // End-resetScale

    /**
     * Method for obtain the current drawing style - paint
     *
     * @return current paint
     */
    public final Paint getPaint() {
        return paint;
    } // END-getPaint

    /**
     * Method for set the current drawing style
     *
     * @param paint
     */
    public final void setPaint(Paint paint) {
        this.paint = paint;
    } // END-setPaint

    /**
     * Get the factor by which the image is scaled in the x direction.
     * Default is 1, unless changed by {@link #scale(int, int)}
     *
     * @return the scaling in x direction
     */
    public final float getScaleX() {
        return imgScaleX;
    } // END-getScaleX

    /**
     * Get the factor by which the image is scaled in the y direction.
     * Default is 1, unless changed by {@link #scale(int, int)}
     *
     * @return the scaling in y direction
     */
    public final float getScaleY() {
        return imgScaleY;
    } // END-getScaleY

    /**
     * Create a mutable Bitmap if needed
     *
     * @param bmp source bitmap
     * @return bitmap mutable
     */
    private final Bitmap createMutable(Bitmap bmp) {
        // Copies only when needed, and the copy is ARGB_8888 whatever the source config.
        return !bmp.isMutable() ? bmp.copy(Bitmap.Config.ARGB_8888, true) : bmp;
    } // END createMutable

    /**
     * Draws the specified image onto this image.
     *
     * @param image The image to be drawn onto this image.
     * @param x     The destination x-coordinate.
     * @param y     The destination y-coordinate.
     */
    public final void drawImage(GreenfootImage image, int x, int y) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        Matrix matrixo = new Matrix();
        // Rotation is about the source's top-left corner, so at 90 degrees the source lies to the
        // left of x. The source's scale is already in its bitmap, so it is not applied again.
        matrixo.postRotate(image.getRotation());
        matrixo.postTranslate(x, y);
        canvas.drawBitmap(image.getBitmap(), matrixo, null);
    }

    /**
     * Draw the outline of a circular or elliptical arc covering the specified rectangle.
     *
     * @param x      the x - coordinate of the oval to be drawn.
     * @param y      the y - coordinate of the oval to be drawn.
     * @param width  the width of the oval to be drawn.
     * @param height the height of the oval to be drawn.
     */
    public final void drawOval(int x, int y, int width, int height) {
        RectF rect = new RectF(x, y, x + width, y + height);

        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(rect, paint);

    } // END-drawOval

    /**
     * Fill an oval bounded by the specified rectangle with the current color.
     *
     * @param x      The x-coordinate of the upper left of the oval.
     * @param y      The y-coordinate of the upper left of the oval.
     * @param width  The width of the oval in pixels.
     * @param height The height of the oval in pixels.
     */
    public final void fillOval(int x, int y, int width, int height) {
        RectF rect = new RectF(x, y, x + width, y + height);

        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(rect, paint);
    } // End-fillOval


    /**
     * Draw a line from (x1,y1) to (x2,y2), using the current color.
     *
     * @param x1 The x coordinate of the start
     * @param y1 The y coordinate of the start
     * @param x2 The x coordinate of the end
     * @param y2 The y coordinate of the end
     */
    public final void drawLine(int x1, int y1, int x2, int y2) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x1, y1, x2, y2, paint);
    } // End-drawLine

    /**
     * Method to draw geometry line, coordination with good accuracy floating.
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     */
    public final void drawLine(float x1, float y1, float x2, float y2) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x1, y1, x2, y2, paint);
    } // End-drawLine

    /**
     * Draw a polygon with the specified amount of vertices using the
     * specified coordinate arrays for establishing the corners of the
     * polygon.
     *
     * @param xPoints X coordinates for the vertices of the polygon
     * @param yPoints Y coordinates for the vertices of the polygon
     * @param nPoints Amount of vertices
     */
    public final void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        // At least one point is needed: index 0 is read even when nPoints is 0. Indices beyond
        // either array are skipped rather than throwing.
        path.moveTo(xPoints[0], yPoints[0]);

        for (int i = 1; i < nPoints; i++) {
            if ((i < xPoints.length) && (i < yPoints.length)) {
                path.lineTo(xPoints[i], yPoints[i]);
            }
        }

        // Returning to the first vertex closes the outline.
        path.lineTo(xPoints[0], yPoints[0]);
        canvas.drawPath(path, paint);

    } // End-draPolygon

    /**
     * Fill a polygon with the specified amount of vertices using the
     * specified coordinate arrays for establishing the corners of the
     * polygon, using the current color.
     *
     * @param xPoints X coordinates for the vertices of the polygon
     * @param yPoints Y coordinates for the vertices of the polygon
     * @param nPoints Amount of vertices
     */
    public final void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // Same point rules as drawPolygon.
        path.moveTo(xPoints[0], yPoints[0]);

        for (int i = 1; i < nPoints; i++) {
            if ((i < xPoints.length) && (i < yPoints.length)) {
                path.lineTo(xPoints[i], yPoints[i]);
            }
        }

        path.lineTo(xPoints[0], yPoints[0]);
        canvas.drawPath(path, paint);
    } // END-fillPolygon

    /**
     * Draw the outline of a rectangle bounded by the specified points.
     *
     * @param x      The x-coordinate of the upper left of the rectangle.
     * @param y      The y-coordinate of the upper left of the rectangle.
     * @param width  The width of the rectangle in pixels.
     * @param height The height of the rectangle in pixels.
     */
    public final void drawRect(int x, int y, int width, int height) {
        RectF rect = new RectF(x, y, x + width, y + height);

        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);
    } // End-drawRect

    /**
     * Fill a rectangle bounded by the specified points with the current color.
     *
     * @param x      The x-coordinate of the upper left of the rectangle.
     * @param y      The y-coordinate of the upper left of the rectangle.
     * @param width  The width of the rectangle in pixels.
     * @param height The height of the rectangle in pixels.
     */
    public final void fillRect(int x, int y, int width, int height) {
        RectF rect = new RectF(x, y, x + width, y + height);

        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
    } // END-fillRect

    /**
     * Draw the specified string on this image, using the current paint.
     *
     * @param string The text to draw.
     * @param x      The x-coordinate where the text starts
     *               (in pixels, from the left).
     * @param y      The y-coordinate of the text baseline
     *               (in pixels, from the top).
     */
    public final void drawString(String string, int x, int y) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        // Anti-aliasing and fill style stay set on the shared paint after this call.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(string, x, y, paint);
    }

    /**
     * Draw the specified string on this image, centered on the given point,
     * using the current paint.
     *
     * @param string The text to draw.
     * @param x      The x-coordinate of the location where the text should
     *               be centered horizontally (in pixels, from the left).
     * @param y      The y-coordinate of the location where the text should
     *               be centered vertically (in pixels, from the top).
     */
    public void drawStringCentered(String string, int x, int y) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Rect textBounds = new Rect();
        Canvas canvas = new Canvas(gambar);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Centres the measured glyph box, not the advance width, on (x, y). Example: bounds top
        // -36 and bottom 0 give exactCenterY -18, so the baseline goes to y + 18.
        paint.getTextBounds(string, 0, string.length(), textBounds);
        canvas.drawText(string, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), paint);
    } // End- drawStringCentered

    /**
     * Set the font used for drawing text on this image.
     *
     * @param font The font to use.
     */
    public final void setFont(Font font) {
        if (paint != null) {
            paint.setStyle(Paint.Style.STROKE);
            // The font's own paint receives this colour as a side effect. After the copy only the
            // colour remains from the old paint; style, size and the rest come from the font.
            font.paint.setColor(paint.getColor());
            paint.set(font.paint);
        }
    }

    /**
     * Return the font used for drawing text on this image.
     *
     * @return a Font sharing this image's paint
     */
    public final Font getFont() {
        // The returned Font shares this image's Paint, so setStyle or setTextSize on it changes
        // this image at once; deriveFont on it does not.
        Font font = new Font();
        if (paint != null) {
            font.paint = paint;
            font.setTextSize(paint.getTextSize());
        }
        return font;
    } // end-getFont

    /**
     * Set the transparency of this image. This is an "all-or-nothing" transparency,
     * which means that the whole image is either there or not there. A "range" of
     * transparency settings is permitted to facilitate fading effects, etc.
     * <p/>
     * If you require fine-grained transparent drawing (e.g. you want some parts of
     * an object to be transparent, but not others) then you can use the PNG image
     * file format to achieve this effect.
     *
     * @param t The new transparency value of this image, in the range 0 to 255,
     *          where 0 represents fully transparent, and 255 represents fully
     *          'there'.
     */
    public final void setTransparency(int t) {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Canvas canvas = new Canvas(gambar);
        // Only the low 8 bits count, e.g. 300 acts as 44. DST_IN multiplies the existing alpha by
        // t/255, so calls compound: 128 twice leaves about a quarter, and 255 does not restore
        // lost opacity.
        int colour = (t & 0xff) << 24; //bare in mind alpha is the higher bits in an int.
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
    } // END SetTransparency

    /**
     * Flip the whole image horizontally, i.e. around a
     * vertical axis.
     */
    public final void mirrorHorizontally() {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Matrix matriks = new Matrix();  // flips the image
        matriks.preScale(-1.0f, 1.0f);
        // createBitmap with a matrix returns an immutable Bitmap, so the next drawing call copies
        // it again.
        gambar = Bitmap.createBitmap(gambar, 0, 0, gambar.getWidth(), gambar.getHeight(), matriks, false);
    } // end-  mirrorHorizontally


    /**
     * Flip the whole image vertically, i.e. around a
     * horizontal axis.
     */
    public final void mirrorVertically() {
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        Matrix matriks = new Matrix();
        matriks.preScale(1.0f, -1.0f); // flips the image
        // Same immutable result as mirrorHorizontally.
        gambar = Bitmap.createBitmap(gambar, 0, 0, gambar.getWidth(), gambar.getHeight(), matriks, false);
    }

    /**
     * Returns the color of the pixel at the given position.
     */
    public final Color getColorAt(int i, int j) {
        // getPixel throws for coordinates outside the image. Alpha is copied only when the Bitmap
        // has an alpha channel.
        int warna = gambar.getPixel(i, j);
        Color color = new Color(android.graphics.Color.red(warna), android.graphics.Color.green(warna), android.graphics.Color.blue(warna));
        if (gambar.hasAlpha()) {
            color.setAlpha(android.graphics.Color.alpha(warna));
        }
        return color;
    }

    /**
     * Set the current drawing colour
     * @param col
     */
    @Override
    public void setColor(Color col) {
        super.setColor(col);
        // Keeps the paint in step with the stored colour, so later draw calls use it.
        paint.setColor(col.getAndColor());
    }

    /**
     * change the color of the pixel at the given coordinates.
     */
    public final void setColorAt(int i, int j, Color color) {
        // Like the draw methods, an immutable Bitmap is swapped for a mutable copy first.
        if (!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
        gambar.setPixel(i, j, color.getAndColor());
    }

    /**
     * Fills the current image content with the given colour.
     */
    public final void fill() {
        // clear first swaps in a fresh mutable Bitmap, so eraseColor can always write; the image
        // stops sharing its old Bitmap.
        clear();
        gambar.eraseColor(paint.getColor());
    }
}
