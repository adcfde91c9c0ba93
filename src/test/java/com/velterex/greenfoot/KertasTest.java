/*
 * Starts MainActivity to get a live Kertas, then sets test worlds and Probe actors on it to check
 * worlds, touch, picking, actor queries, pan and zoom. Tests that never call setWorld run on the
 * game's own Latar. touch() and fingers() send MotionEvents in screen pixels; worldX and worldY
 * invert the view's transform from its public focus, pan offset and scale, so a test can see which
 * world point lies at a screen edge. Frames are drawn on the test thread into a bitmap the size of
 * the view.
 */
package com.velterex.greenfoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.velterex.dragdroppuzzle.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The engine on the game's Kertas: the world, touch, actor queries, pan and zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class KertasTest {
    private ActivityController<MainActivity> controller;
    private Kertas kertas;
    private Bitmap screen;
    private long time = 0;

    /** An actor with a filled square image that tells when it is added. */
    static class Probe extends Actor {
        /**
         * Set by addedToWorld to the world passed in, so a test can check that addObject tells the
         * actor which world it joined.
         */
        World addedTo;

        Probe(int side) {
            setImage(filled(side, new Color(200, 0, 0)));
        }

        @Override
        public void addedToWorld(World world) {
            addedTo = world;
        }
    }

    /**
     * A subclass of Probe, with a 10-pixel square.
     */
    static class Other extends Probe {
        Other() {
            super(10);
        }
    }

    @Before
    public void start() {
        // No frame is drawn here; each test draws its first frame itself, so one that sets its own
        // world draws that world first.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        kertas = Greenfoot.getKertas();
        screen = Bitmap.createBitmap(kertas.getWidth(), kertas.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static GreenfootImage filled(int side, Color color) {
        GreenfootImage image = new GreenfootImage(side, side);
        image.setColor(color);
        image.fill();
        return image;
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) kertas.onDrawing(new Canvas(screen));
    }

    private void touch(int action, float x, float y) {
        // A new press comes a second after the last gesture, as a player's does.
        time += action == MotionEvent.ACTION_DOWN ? 1000 : 20;
        // Coordinates here are screen pixels, unlike GameTest's touch, which takes world
        // coordinates.
        kertas.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /** Two fingers on a vertical line through the view's centre, spread from span0 to span1. */
    private void pinch(float span0, float span1) {
        // Fingers sit at cy minus and plus half the span; pinch(400, 800) starts them at cy-200
        // and cy+200.
        float cx = kertas.getWidth() / 2f, cy = kertas.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, cx, cy - span0 / 2);
        // The action carries pointer index 1 in its index bits, so the event says the second
        // finger went down.
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, span0, 2);
        // The gesture begins once the span has moved past the slop, and scales from there.
        fingers(MotionEvent.ACTION_MOVE, cx, cy, span0 + Math.signum(span1 - span0) * 40, 2);
        fingers(MotionEvent.ACTION_MOVE, cx, cy, span1, 2);
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, span1, 2);
        touch(MotionEvent.ACTION_UP, cx, cy - span1 / 2);
    }

    /** Fingers 0 and 1 span a vertical line through (cx, cy); a third lies 100 to its right. */
    private void fingers(int action, float cx, float cy, float span, int count) {
        // Each pointer gets id equal to its index, so ids stay the same across the events of one
        // gesture.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i < 2 ? cx : cx + 100;
            coords[i].y = i < 2 ? cy + (i == 0 ? -span : span) / 2 : cy;
        }
        // A new press comes a second after the last gesture, as a player's does.
        time += action == MotionEvent.ACTION_DOWN ? 1000 : 20;
        // Built with xPrecision and yPrecision of 1, and metaState, buttonState, deviceId,
        // edgeFlags, source and flags all 0.
        kertas.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private float worldX(float screenX) {
        // With no pan (dScaleX 0), screen x mFocusX gives the world's centre x; each screen pixel
        // away from it is 1/mScaleFactor world pixels.
        return 0.5f * kertas.getWorld().getWidth() - kertas.dScaleX + (screenX - kertas.mFocusX) / kertas.mScaleFactor;
    }

    private float worldY(float screenY) {
        return 0.5f * kertas.getWorld().getHeight() - kertas.dScaleY + (screenY - kertas.mFocusY) / kertas.mScaleFactor;
    }

    private void assertInsideWorld() {
        // Half a pixel of slack at each edge allows for float rounding in the mapping.
        assertTrue(worldX(0) >= -0.5f);
        assertTrue(worldY(0) >= -0.5f);
        assertTrue(worldX(kertas.getWidth()) <= kertas.getWorld().getWidth() + 0.5f);
        assertTrue(worldY(kertas.getHeight()) <= kertas.getWorld().getHeight() + 0.5f);
    }

    @Test
    public void worldAddsActorsWithIdsAndRemovesThem() {
        World world = new World(320, 470, 1, true);
        kertas.setWorld(world);
        assertTrue(kertas.getObjects(Probe.class).isEmpty());
        Probe a = new Probe(20), b = new Probe(20);
        world.addObject(a, 50, 60);
        world.addObject(b, 100, 100);
        assertEquals(50, a.getX());
        assertEquals(60, a.getY());
        assertSame(world, a.addedTo);
        // Each added actor gets its own id.
        assertTrue(a.getActorId() != b.getActorId());
        // Listed in the order they were added.
        assertEquals(Arrays.asList(a, b), kertas.getObjects(Probe.class));
        world.removeObject(a);
        assertEquals(Arrays.asList(b), kertas.getObjects(Probe.class));

        world.setBackground(filled(8, new Color(0, 0, 255)));
        frames(1);
        // The 8-pixel background still fills (300, 300), far beyond its own size.
        assertEquals(0xff0000ff, screen.getPixel(300, 300));
        // Screen pixel (100, 100) shows the red probe b.
        assertEquals(0xffc80000, screen.getPixel(100, 100));

        // A new world of the same size shows its own background.
        World next = new World(320, 470, 1, true);
        next.setBackground(filled(8, new Color(0, 255, 0)));
        kertas.setWorld(next);
        frames(1);
        assertEquals(0xff00ff00, screen.getPixel(300, 300));
    }

    @Test
    public void emptyWorldTakesTheViewSize() {
        kertas.setWorld(new World());
        frames(1);
        assertEquals(kertas.getWidth(), kertas.getWorld().getWidth());
        assertEquals(kertas.getHeight(), kertas.getWorld().getHeight());
    }

    @Test
    public void touchIsMappedToTheWorldAndDragsTheActorUnderIt() {
        // Twice the view's size: the world is shown at half scale.
        World world = new World(2 * kertas.getWidth(), 2 * kertas.getHeight(), 1, true);
        kertas.setWorld(world);
        Probe a = new Probe(40);
        world.addObject(a, 200, 100);
        frames(1);
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        frames(1);
        assertTrue(Greenfoot.mouseDragged(a));
        assertTrue(Greenfoot.mouseMoved(a));
        assertEquals(200, Greenfoot.getMouseInfo().getX());
        assertEquals(100, Greenfoot.getMouseInfo().getY());
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        frames(1);
        assertEquals(300, Greenfoot.getMouseInfo().getX());
        assertEquals(200, Greenfoot.getMouseInfo().getY());
        assertFalse(Greenfoot.mouseDragEnded(a));
        touch(MotionEvent.ACTION_UP, 150, 100);
        frames(1);
        // After the finger lifts, the actor no longer reports the mouse moving.
        assertFalse(Greenfoot.mouseMoved(a));
        assertTrue(Greenfoot.mouseDragEnded(a));
        // The drag end is reported once; reading it again gives false.
        assertFalse(Greenfoot.mouseDragEnded(a));
    }

    @Test
    public void pressPicksTheTopmostActorWhosePixelIsNotClear() {
        World world = new World(320, 470, 1, true);
        kertas.setWorld(world);
        Probe bottom = new Probe(60), top = new Probe(60);
        GreenfootImage half = new GreenfootImage(60, 60);
        half.setColor(new Color(0, 200, 0));
        // Only the right half, x 30 to 59, is filled; the left half stays clear.
        half.fillRect(30, 0, 30, 60);
        top.setImage(half);
        world.addObject(bottom, 100, 100);
        world.addObject(top, 100, 100);
        frames(1);

        // With both probes centred at 100, the 60-wide image runs from 70, so x 115 is at 45 in
        // top's filled half and x 85 is at 15 in its clear half.
        touch(MotionEvent.ACTION_DOWN, 115, 100);
        frames(1);
        assertTrue(Greenfoot.mouseDragged(top));
        assertFalse(Greenfoot.mouseDragged(bottom));
        touch(MotionEvent.ACTION_UP, 115, 100);
        frames(6);

        // The tap before keeps picking for a click, so this press is picked a few frames late.
        touch(MotionEvent.ACTION_DOWN, 85, 100);
        frames(5);
        assertTrue(Greenfoot.mouseDragged(bottom));
        assertFalse(Greenfoot.mouseDragged(top));
        touch(MotionEvent.ACTION_UP, 85, 100);
        frames(6);

        // A tap picks the actor once for one click.
        touch(MotionEvent.ACTION_DOWN, 115, 100);
        touch(MotionEvent.ACTION_UP, 115, 100);
        frames(6);
        assertFalse(Greenfoot.mouseClicked(bottom));
        assertTrue(Greenfoot.mouseClicked(top));
        assertFalse(Greenfoot.mouseClicked(top));
    }

    @Test
    public void actorQueriesFindTheirNeighbours() {
        World world = new World(320, 470, 1, true);
        kertas.setWorld(world);
        Probe a = new Probe(40), b = new Probe(40), far = new Probe(40);
        Other other = new Other();
        world.addObject(a, 100, 100);
        world.addObject(b, 120, 120);
        world.addObject(far, 300, 300);
        world.addObject(other, 110, 110);

        // a at (100, 100) and b at (120, 120), both 40 wide, overlap by 20 each way; far at (300,
        // 300) overlaps nothing.
        assertEquals(Arrays.asList(b), a.getIntersectingObjects(Probe.class));
        assertSame(b, a.getOneIntersectingObject(Probe.class));
        assertNull(far.getOneIntersectingObject(Probe.class));
        assertSame(b, a.getOneObjectAtOffset(0, 0, Probe.class));
        assertNull(far.getOneObjectAtOffset(0, 0, Probe.class));
        // b is sqrt(800), about 28.3, from a and other sqrt(200), about 14.1, so both are in range
        // 30 but only other is in range 15.
        assertEquals(Arrays.asList(b, other), a.getObjectsInRange(30, Probe.class));
        assertEquals(Arrays.asList(other), a.getObjectsInRange(15, Actor.class));
    }

    @Test
    public void panStopsAtTheWorldsEdges() {
        frames(1);
        // The world fills the view at the fitted zoom, so it is zoomed in to leave room to pan.
        pinch(400, 800);
        // The world point under screen x 20, before the pan.
        float before = worldX(20);
        // Empty sand left of the board, where no actor takes the press.
        touch(MotionEvent.ACTION_DOWN, 20, 100);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, 60, 100);
        // Moving the finger 40 screen pixels to the right moves that point by 40/mScaleFactor
        // world pixels.
        assertEquals(before - 40 / kertas.mScaleFactor, worldX(20), 1f);
        touch(MotionEvent.ACTION_MOVE, 400, 100);
        // A far larger move stops with world x 0 at the screen's left edge.
        assertEquals(0f, worldX(0), 0.5f);
        touch(MotionEvent.ACTION_MOVE, -400, 100);
        // A far move the other way stops with the world's right edge at the screen's right edge.
        assertEquals(kertas.getWorld().getWidth(), worldX(kertas.getWidth()), 0.5f);
        assertInsideWorld();
        touch(MotionEvent.ACTION_UP, -400, 100);
    }

    @Test
    public void pinchZoomStaysWithinItsLimits() {
        frames(1);
        // The zoom the view starts at: the view's height over the world's height.
        float fit = 1f * kertas.getHeight() / kertas.getWorld().getHeight();
        assertEquals(fit, kertas.mScaleFactor, 0.001f);
        pinch(400, 800);
        // Scaling starts after the step that passes the slop, at span 440, so the zoom grows by
        // 800/440 rather than 800/400.
        assertEquals(fit * 800 / 440, kertas.mScaleFactor, 0.01f);
        assertInsideWorld();
        pinch(400, 4000);
        // A far wider spread stops at a zoom of 5.
        assertEquals(5f, kertas.mScaleFactor, 0.001f);
        assertInsideWorld();
        pinch(4000, 200);
        // Pinching in a long way stops at the starting zoom and goes no lower.
        assertEquals(fit, kertas.mScaleFactor, 0.001f);
        assertInsideWorld();

        // A third finger lands and lifts while pinching: each restarts the gesture with no scale
        // step before it ends, and drawing still goes on after it.
        float cx = kertas.getWidth() / 2f, cy = kertas.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, cx, cy - 200);
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 400, 2);
        fingers(MotionEvent.ACTION_MOVE, cx, cy, 440, 2);
        // The third pointer, index 2, goes down while fingers 0 and 1 stay on the screen.
        fingers(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 440, 3);
        fingers(MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 440, 3);
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 440, 2);
        touch(MotionEvent.ACTION_UP, cx, cy - 220);
        assertFalse(kertas.pausedMode);
    }

    @Test
    public void soundWithNoRawResourceDoesNotCrash() {
        // Called with a name that has no raw resource; the test passes if the call does not throw.
        Greenfoot.playSound("nothing.wav");
    }
}
