package com.velterex.greenfoot;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Position (x, y) is the centre of the image; getX0 and getY0 give its top-left corner.
 */
public class Actor extends Greenfoot {
    /**
     * One counter is shared by all actors, so each setIdActor call hands out the next number; an
     * actor that never calls it keeps id 0.
     */
    private static int idCounter = 0;
    /**
     * Static, so setAkurat on any actor switches pixel-accurate hit testing for every actor.
     */
    private static boolean akurat = true;
    private int x = 0;
    private int y = 0;
    private int idActor = 0;
    /**
     * Set by Greenfoot.mouseDragged while a press on this actor is active and cleared by
     * mouseDragEnded.
     */
    private boolean terikat = false;

    public final void setIdActor() {
        this.idActor = idCounter;
        idCounter++;
    }

    public final int getActorId() {
        return this.idActor;
    }

    /**
     * Draws the Actor on the canvas
     *
     * @param canvas Canvas use to draw the image
     * @param paint  Paint being use for drawing
     * @param pox    Origin of X coordinate
     * @param poy    Origin of Y coordinate
     */
    public final void canvasDraw(Canvas canvas, Paint paint, float pox, float poy) {
        if (gambar != null) {
            Matrix matrix = new Matrix(); // Matriks
            // Rotation is about the image centre: move the centre to the origin, rotate, then move
            // back and offset by pox, poy, so the unrotated top-left lands at (pox, poy). The
            // halves use integer division, e.g. width 51 gives 25.
            matrix.postTranslate(-gambar.getWidth() / 2, -gambar.getHeight() / 2); // Menggeser Pusat Koordinat Gambar ke pusat benda
            matrix.postRotate(rotation); // Rotasi Gambar
            matrix.postTranslate(gambar.getWidth() / 2 + pox, gambar.getHeight() / 2 + poy); // Menggeser kembali Origin Gambar
            canvas.drawBitmap(gambar, matrix, paint); // Draw bitmap pada Canvas
        }
    } // End-canvasDraw

    /**
     * Determines when the actor is being clicked
     *
     * @param posx Position of X when the mouse is clicked
     * @param posy Possition of Y when the mouse is clicked
     * @return true if the actor has been clicked by mouse
     */
    public boolean onMousePan(float posx, float posy) {
        boolean ada = false;
        // Jika Image ada dan klik didalam area, return true
        if (gambar != null) {
            float xo = getX0();
            float yo = getY0();

            // Tests the unrotated bounding box with strict comparisons, so a press exactly on the
            // left or top edge does not count.
            if ((xo < posx) && (yo < posy) &&
                    (posx < gambar.getWidth() + xo) && (posy < gambar.getHeight() + yo)) {
                // In accurate mode a pixel with alpha 0 is not a hit. The pixel is taken relative
                // to the top-left, e.g. getX0 80 and posx 95 read column 15; rotation is ignored.
                if (akurat) {
                    xo = posx - xo;
                    yo = posy - yo;

                    if (gambar.hasAlpha()) {
                        if (android.graphics.Color.alpha(gambar.getPixel((int) xo, (int) yo)) > 0)
                            ada = true;
                    } else
                        ada = true;
                } else
                    ada = true;
            }
        }

        return ada;
    } // end-onMousePan

    /**
     * Called when the actor has been added to a world
     */
    public void addedToWorld(World world) {
    }

    public final void setBoundedPan(boolean terikat) {
        this.terikat = terikat;
    }

    /**
     * Returns whether the actor is currently bound to a drag
     */
    public final boolean getBoundedPan() {
        return terikat;
    }

    /**
     * Method to define the position of the object, in pixels, from
     * the top left corner of the world.
     *
     * @param posx The x-coordinate of the object's new location.
     * @param posy The y-coordinate of the object's new location.
     */
    public final void setLocation(int posx, int posy) {
        this.x = posx;
        this.y = posy;
    }

    /**
     * Uses the Bitmap directly, so unlike getWidth this needs an image. Example: x 100 and width
     * 40 give left 80 and right 120.
     */
    public final RectF getSpace() {
        return new RectF(x - (gambar.getWidth() * 0.5f), y - (gambar.getHeight() * 0.5f),
                x + (gambar.getWidth() * 0.5f), y + (gambar.getHeight() * 0.5f)
        );
    }

    /**
     * If intersects, returns true, otherwise false
     *
     * @param rect Position of first object
     * @return true if intersect
     */
    public final boolean intersectWith(RectF rect) {
        // True when any corner or the centre of rect lies inside this actor's box, or a corner or
        // the centre of this box lies inside rect. Edges are inclusive, so boxes that only touch
        // count as intersecting.
        float xo, yo;
        xo = x - (getWidth() * 0.5f);
        yo = y - (getHeight() * 0.5f);

        return ((rect.left >= xo) && (rect.top >= yo) &&
                (rect.left <= xo + getWidth()) && (rect.top <= yo + getHeight()))
                ||
                ((rect.right >= xo) && (rect.top >= yo) &&
                        (rect.right <= xo + getWidth()) && (rect.top <= yo + getHeight()))
                ||
                ((rect.left >= xo) && (rect.bottom >= yo) &&
                        (rect.left <= xo + getWidth()) && (rect.bottom <= yo + getHeight()))
                ||
                ((rect.right >= xo) && (rect.bottom >= yo) &&
                        (rect.right <= xo + getWidth()) && (rect.bottom <= yo + getHeight()))
                ||
                ((rect.left <= x) && (rect.top <= y) &&
                        (rect.right >= x) && (rect.bottom >= y))
                ||
                ((rect.left <= xo) && (rect.top <= yo) &&
                        ((xo) <= rect.right) && ((yo) <= rect.bottom))
                ||
                ((rect.left <= xo + getWidth()) && (rect.top <= yo) &&
                        ((xo + getWidth()) <= rect.right) && ((yo) <= rect.bottom))
                ||
                ((rect.left <= xo) && (rect.top <= yo + getHeight()) &&
                        ((xo) <= rect.right) && ((yo + getHeight()) <= rect.bottom))
                ||
                ((rect.left <= xo + getWidth()) && (rect.top <= yo + getHeight()) &&
                        ((xo + getWidth()) <= rect.right) && ((yo + getHeight()) <= rect.bottom))
                ||
                (((rect.left + rect.right) / 2.0f) >= xo) && (((rect.top + rect.bottom) / 2.0f) >= yo) &&
                        (((rect.left + rect.right) / 2.0f) <= xo + getWidth()) && (((rect.top + rect.bottom) / 2.0f) <= yo + getHeight());
    } // End-intersectWith

    /**
     * Method to check if a other object is in a certain range from
     * this object.
     *
     * @param range Distance to check, around this object.
     * @param actor Object to check.
     * @return true if the range is reached false otherwise.
     */
    public final boolean intersectRange(int range, Actor actor) {
        // Compares centres in a square, not a circle, bounds included. Example: range 10 and the
        // other at (50, 50) accepts x and y from 40 to 60.
        return (x >= actor.getX() - range) &&
                (y >= actor.getY() - range) &&
                (x <= actor.getX() + range) &&
                (y <= actor.getY() + range);
    } // End-intersectRange

    public final List getIntersectingObjects(Class cls) {
        List obcs = kertas.getIntersectingObject(this, cls);
        // The actor itself is dropped from the result.
        obcs.remove(this);
        return obcs;
    } // End-getIntersectionObjects

    public final Actor getOneIntersectingObject(Class cls) {
        return kertas.getOneIntersectingObject(this, cls);
    } // End-getOneIntersectingObject

    public final Actor getOneObjectAtOffset(int x, int y, Class cls) {
        // The rectangle runs from this actor's centre to the offset point. With a negative offset,
        // left exceeds right, and the rectangle is passed on as built.
        RectF rect = new RectF(this.x, this.y, this.x + x, this.y + y);
        return kertas.getOneObjectAtOffset(rect, cls, this);
    }

    public final List getObjectsInRange(int range, Class cls) {
        return kertas.getObjectsInRange(this, range, cls);
    }

    public boolean isAkurat() {
        return akurat;
    }

    public void setAkurat(boolean akurat) {
        // Assigns the static field, so it affects all actors.
        Actor.akurat = akurat;
    }

    /**
     * Method to obtain the x-coordinate of the object's current location.
     *
     * @return x-coordinate of the object's current location.
     */
    public final int getX() {
        return x;
    }

    /**
     * Method to obtain the y-coordinate of the object's current location.
     *
     * @return y-coordinate of the object's current location.
     */
    public final int getY() {
        return y;
    }

    /**
     * Method to obtain the x0-coordinate of the object's current location.
     *
     * @return x0-coordinate of the object's current location.
     */
    public final int getX0() {
        // Truncates toward zero, e.g. x 100 and width 41 give 79.5, returned as 79. With no image
        // the result is x.
        return (int) ((1.0f * x) - (0.5f * getWidth()));
    }

    /**
     * Method to obtain the y0-coordinate of the object's current location.
     *
     * @return y0-coordinate of the object's current location.
     */
    public final int getY0() {
        return (int) ((1.0f * y) - (0.5f * getHeight()));
    }
}
