package com.velterex.greenfoot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * All objects share one static Kertas. setKertas must run before any static helper here, which all
 * dereference it.
 */
public class Greenfoot {
    // ====================================
    // Data & Variables
    // ====================================
    protected static Kertas kertas = null;
    /**
     * Only the most recently started player is referenced here.
     */
    protected static MediaPlayer mediaPlayer = null;
    /**
     * May be null; getWidth and getHeight then return 0.
     */
    protected Bitmap gambar = null;
    protected Color color = new Color(0, 0, 0);
    protected float imgScaleX = 1;
    protected float imgScaleY = 1;
    protected int rotation = 0;

    public Greenfoot() {
    }

    /**
     * Obtain a Bitmap from a drawable resource.
     *
     * @param fileName The filename of the image.
     * @return Bitmap object of the image, or null if it could not be read
     */
    public static Bitmap getResources(String fileName) {
        Bitmap bitmap = null;
        try {
            // membuang ekstense file
            int titik = fileName.indexOf(".");
            if (titik > 0)
                fileName = fileName.substring(0, titik).toLowerCase();

            // Builds an android.resource URI into the package's drawable folder, which the content
            // resolver opens.
            fileName = "android.resource://" + kertas.getContext().getPackageName() + "/drawable/" + fileName;

            Uri uri = Uri.parse(fileName);
            InputStream is = kertas.getContext().getContentResolver().openInputStream(uri);
            BufferedInputStream bis = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (IOException e) {
            Log.e("Greenfoot ", fileName + " File tidak ditemukan!");
        }

        return bitmap;
    }

    /**
     * Play file sound from raw resource
     *
     * @param fileName The filename of the sound.
     */
    public static void playSound(String fileName) {
        // Same extension stripping as getResources; raw resource names carry no extension.
        int titik = fileName.indexOf(".");

        if (titik > 0) {
            fileName = fileName.substring(0, titik).toLowerCase();
        }

        // getIdentifier returns 0 when no raw resource has this name, and create then gives null.
        int resID = kertas.getContext().getResources().getIdentifier(fileName, "raw", kertas.getContext().getPackageName());
        mediaPlayer = MediaPlayer.create(kertas.getContext(), resID);
        if (mediaPlayer == null) return;
        // Each player frees its native resources once its sound has played.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    /**
     * Return information about the position of the mouse.
     *
     * @return MouseInfo obj.
     */
    public static final MouseInfo getMouseInfo() {
        return new MouseInfo();
    } // End-getMouseInfo

    /**
     * Check whether a mouse drag started on this object is currently active.
     *
     * @param actor Actor object
     */
    public static final boolean mouseDragged(Actor actor) {
        // True only while pressed with this actor in focus. The first true call marks the actor as
        // bound, which is what later lets mouseDragEnded report the release, so this must be
        // polled during the press.
        boolean hasil = true;
        if (!(kertas.pressMode && (actor != null) && (kertas.idActorOnFocus == actor.getActorId()))) {
            hasil = false;
        } else if (!actor.getBoundedPan()) {
            actor.setBoundedPan(true);
        }
        return hasil;
    }

    /**
     * Check whether a drag on this object has ended.
     *
     * @param actor The object on which the method operates.
     * @return True if the object was being dragged and the press has been released, false otherwise.
     */
    public static final boolean mouseDragEnded(Actor actor) {
        boolean hasil = false;

        // Reports a release once: clearing the flag makes the next call return false.
        if (actor.getBoundedPan() && (!kertas.pressMode)) {
            actor.setBoundedPan(false);
            hasil = true;
        }
        return hasil;
    }

    /**
     * Check whether a mouse click started on this object is currently active.
     *
     * @param actor Actor object
     * @return True if the mouse click on the object
     */
    public static final boolean mouseClicked(Actor actor) {
        // A null actor consumes any pending tap; an actor consumes it only when it has focus.
        // Because clickMode is cleared, only the first caller per tap sees true.
        boolean hasil = true;
        if ((kertas.clickMode) && (actor == null))
            kertas.clickMode = false;
        else if ((kertas.clickMode) && (kertas.idActorOnFocus == actor.getActorId()))
            kertas.clickMode = false;
        else hasil = false;

        return hasil;
    }

    /**
     * Check whether a mouse moved onto an actor.
     *
     * @param actor The object on which the method operates. This parameter might be null.
     * @return True if the actor is null, or if it is pressed and has the focus, otherwise false.
     */
    public static final boolean mouseMoved(Actor actor) {
        // A null actor always gives true, whatever the mouse state.
        return ((actor == null) || (kertas.pressMode && (kertas.idActorOnFocus == actor.getActorId())));
    } // End-mouseMoved

    /**
     * Method for getting current world.
     *
     * @return world where this object is situated.
     */
    public final World getWorld() {
        return kertas.getWorld();
    }

    /**
     * Return the surface of the Actor
     */
    public static final Kertas getKertas() {
        return kertas;
    } // End-getKertas

    /**
     * Set the drawing surface
     */
    public static final void setKertas(Kertas kertas) {
        Greenfoot.kertas = kertas;
    } // End-setKertas

    // ==========================
    // COLOR
    // ===========================

    /**
     * Set the color of this object. The color is used when drawing
     * shapes on an object.
     * @param warna The new color of this object.
     */
    public void setColor(Color warna) {
        // Stores a copy, so later changes to the passed Color do not reach this object.
        color = new Color(warna.getRed(), warna.getGreen(), warna.getBlue(), warna.getAlpha());
    } // end-setColor()

    /**
     * Return the color of this object.
     * @return The color of this object.
     */
    public final Color getColor() {
        return color;
    } // end-getColor()

    // ================================
    // IMAGE
    // ================================

    /**
     * Return the loaded image of this object as a Bitmap.
     *
     * @return The loaded image of this object, or null if no image is set.
     */
    public final Bitmap getBitmap() {
        return gambar;
    } // end-getBitmap

    /**
     * Return the loaded image of this object as a Image.
     *
     * @return The loaded image of this object.
     */
    public final GreenfootImage getImage() {
        // The wrapper shares this object's Bitmap. A Bitmap stored through setBitmap is mutable,
        // so drawing on the result edits this image in place.
        return new GreenfootImage(gambar);
    } // end-getImage

    /**
     * Set the image of this object from a Bitmap object.
     *
     * @param bmp The image to set.
     */
    public final void setBitmap(Bitmap bmp) {
        if (bmp == null)
            gambar = null;
        else
            gambar = bmp.copy(bmp.getConfig(), true);
    } // end-setBitmap

    /**
     * Set the image of this object from a Image object.
     *
     * @param bmp The image to set.
     */
    public final void setImage(GreenfootImage bmp) {
        if (bmp == null)
            gambar = null;
        else
            setBitmap(bmp.getBitmap());
    } // end-setImage

    /**
     * Set the rotation of the object.
     *
     * @param sudut The new rotation of the object, in degrees.
     */
    public final void setRotation(int sudut) {
        rotation = (int) Math.round(MainSudut.norm360(sudut));
    } // end-setRotation

    /**
     * Return the rotation of the object.
     *
     * @return The rotation of the object, in degrees.
     */
    public final int getRotation() {
        return rotation;
    } // end-getRotation

    /**
     * Return a random integer in a particular range.
     * For example, if the range parameter is 10, this method
     * returns an integer in the range 0 to 9.
     *
     * @param range Defines the (exclusive) range which will be returned.
     * @return A random integer from the range 0 inclusive to range exclusive.
     */
    public static final int getRandomNumber(int range) {
        Random acak = new Random();
        // nextInt throws IllegalArgumentException when range is zero or negative.
        return acak.nextInt(range);
    }

    /**
     * Method to obtain the width of the image of an object.
     *
     * @return The width of the image in pixels.
     */
    public int getWidth() {
        return gambar != null ? gambar.getWidth() : 0;
    } // end-getWidth

    /**
     * Method to obtain the height of the image of an object.
     *
     * @return The height of the image in pixels.
     */
    public int getHeight() {
        return gambar != null ? gambar.getHeight() : 0;
    } // end-getHeight

    /**
     * Act - do whatever the object wants to do.
     */
    public void act() {
    } // end-act
}
