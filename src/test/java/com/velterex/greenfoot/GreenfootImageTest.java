/*
 * Draws on GreenfootImage objects as the game's actors do, under Robolectric, and reads pixels
 * back with getColorAt. Colours are compared as packed ARGB ints, so alpha counts as well as red,
 * green and blue. Only the loading test starts MainActivity, and it does so before loading
 * kura.png by its file name.
 */
package com.velterex.greenfoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velterex.dragdroppuzzle.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drawing on images as the game's actors do.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenfootImageTest {
    private static final Color RED = new Color(200, 0, 0);
    private static final Color BLUE = new Color(0, 0, 255);

    private static GreenfootImage filled(int w, int h, Color color) {
        GreenfootImage image = new GreenfootImage(w, h);
        image.setColor(color);
        image.fill();
        return image;
    }

    private static void assertColor(Color expected, Color actual) {
        // Compares the packed ints, so a difference in any one channel, alpha included, fails.
        assertEquals(expected.getAndColor(), actual.getAndColor());
    }

    @Test
    public void loadsADrawableByItsFileName() {
        // create() runs only onCreate, which creates the game's Kertas.
        Robolectric.buildActivity(MainActivity.class).create();
        GreenfootImage kura = new GreenfootImage("kura.png");
        assertEquals(200, kura.getWidth());
        assertColor(new Color(46, 139, 87), kura.getColorAt(100, 100));
        assertColor(Color.WHITE, kura.getColorAt(2, 2));
        // A loaded bitmap is immutable, so setting a pixel works on a copy.
        kura.setColorAt(100, 100, RED);
        assertColor(RED, kura.getColorAt(100, 100));
        // A name with no drawable gives an image with a null bitmap rather than throwing.
        assertNull(new GreenfootImage("nothing.png").getBitmap());
    }

    @Test
    public void drawsFramesAndCentredTextInItsColour() {
        GreenfootImage image = filled(100, 60, Color.WHITE);
        image.setColor(BLUE);
        image.drawRect(0, 0, 99, 59);
        Font font = image.getFont();
        font.setStyle(Font.BOLD);
        image.setFont(font.deriveFont(40f));
        image.drawStringCentered("I", 50, 30);
        // The frame's hairline is anti-aliased across the edge pixel: blue, but only partly.
        assertEquals(255, image.getColorAt(0, 30).getBlue());
        assertTrue(image.getColorAt(0, 30).getRed() < 255);
        boolean stem = false;
        // The stem is searched within three pixels either side of x 50, since the glyph's exact
        // position may round.
        for (int x = 47; x <= 53; x++) stem |= image.getColorAt(x, 30).getAndColor() == BLUE.getAndColor();
        assertTrue(stem);
        assertColor(Color.WHITE, image.getColorAt(20, 30));
        // (50, 5) lies above a 40-point letter centred on y 30, so it keeps the fill colour.
        assertColor(Color.WHITE, image.getColorAt(50, 5));
        image.clear();
        // clear() leaves the pixels fully transparent.
        assertEquals(0, image.getColorAt(50, 30).getAlpha());
    }

    @Test
    public void scalesMirrorsAndFades() {
        GreenfootImage image = filled(100, 40, Color.WHITE);
        image.setColorAt(0, 0, RED);
        assertColor(RED, image.getColorAt(0, 0));
        image.mirrorHorizontally();
        // Mirroring moves column 0 to column 99, the last column of a 100-wide image.
        assertColor(RED, image.getColorAt(99, 0));
        assertColor(Color.WHITE, image.getColorAt(0, 0));
        image.scale(50, 20);
        assertEquals(50, image.getWidth());
        assertEquals(0.5f, image.getScaleX(), 0f);
        image.setTransparency(128);
        // The transparency shows up as each pixel's alpha.
        assertEquals(128, image.getColorAt(10, 10).getAlpha());
    }

    @Test
    public void drawsAScaledImageAtItsOwnSize() {
        GreenfootImage piece = filled(10, 10, RED);
        piece.scale(20, 20);
        GreenfootImage board = filled(40, 40, Color.WHITE);
        // The 10-pixel piece scaled to 20 and drawn at (5, 5) covers 5 to 24, so (24, 24) is red
        // and (26, 26) is still white.
        board.drawImage(piece, 5, 5);
        assertColor(RED, board.getColorAt(24, 24));
        assertColor(Color.WHITE, board.getColorAt(26, 26));
    }
}
