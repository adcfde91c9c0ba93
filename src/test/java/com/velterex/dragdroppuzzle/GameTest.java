/*
 * Runs MainActivity under Robolectric and plays the puzzle as a player would, checking the result
 * on the board and in drawn pixels. The @Before starts the activity, takes the Kertas it created
 * from Greenfoot, and makes one off-screen bitmap that every frame is drawn into. touch() takes
 * world coordinates and turns them into screen coordinates through the Kertas' focus, pan offset
 * and scale. The gesture helpers draw frames between and after touches, so the game can respond to
 * each step before the next. Expected pictures are built with the game's own classes and compared
 * bitmap to bitmap.
 */
package com.velterex.dragdroppuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.Kertas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The game as a player runs it: the Activity started, pieces moved and buttons pressed by touch,
 * frames drawn as the render thread draws them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<MainActivity> controller;
    private Kertas kertas;
    private Bitmap screen;
    /**
     * Event time in milliseconds, shared by all touches of one test, so every event comes later
     * than the one before it.
     */
    private long time = 0;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so onCreate has already set
        // a Latar on the Kertas.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        kertas = Greenfoot.getKertas();
        screen = Bitmap.createBitmap(kertas.getWidth(), kertas.getHeight(), Bitmap.Config.ARGB_8888);
        // A first frame is drawn before any test touches the board, so touch() maps with the
        // values of a drawn view.
        frames(1);
    }

    @After
    public void close() {
        // Finishing the lifecycle runs MainActivity.onPause, which pauses the Kertas.
        controller.pause().stop().destroy();
    }

    private Latar latar() {
        // Read afresh on each call because NEXT puts a new Latar on the Kertas, so a saved
        // reference would go stale.
        return (Latar) kertas.getWorld();
    }

    private void frames(int n) {
        // Draws on the test thread, each time through a new Canvas over the same bitmap, so screen
        // keeps the last frame.
        for (int i = 0; i < n; i++) kertas.onDrawing(new Canvas(screen));
    }

    private void touch(int action, float wx, float wy) {
        // The inverse of KertasTest.worldX: with no pan (dScaleX 0), the world's centre x maps
        // exactly onto mFocusX, and each world pixel away from it is mScaleFactor screen pixels.
        float sx = kertas.mFocusX + (wx - 0.5f * latar().getWidth() + kertas.dScaleX) * kertas.mScaleFactor;
        float sy = kertas.mFocusY + (wy - 0.5f * latar().getHeight() + kertas.dScaleY) * kertas.mScaleFactor;
        // A new press comes a second after the last gesture, as a player's does.
        time += action == MotionEvent.ACTION_DOWN ? 1000 : 20;
        kertas.dispatchTouchEvent(MotionEvent.obtain(0, time, action, sx, sy, 0));
    }

    private void drag(Actor actor, int wx, int wy) {
        // Pressing on the actor's own centre makes it the dragged one; a frame after each step
        // lets the game see the drag start, the move and the drag end separately.
        touch(MotionEvent.ACTION_DOWN, actor.getX(), actor.getY());
        frames(1);
        touch(MotionEvent.ACTION_MOVE, wx, wy);
        frames(1);
        touch(MotionEvent.ACTION_UP, wx, wy);
        frames(1);
    }

    private void tap(Actor actor) {
        // Down and up come with no frame between them, so the pair is a click and not a drag; the
        // frames after give the click time to be picked and answered.
        touch(MotionEvent.ACTION_DOWN, actor.getX(), actor.getY());
        touch(MotionEvent.ACTION_UP, actor.getX(), actor.getY());
        frames(25);
    }

    /** Puts piece pieceOf[i] into slot i for every slot, then lets the buttons slide in. */
    private void fill(int... pieceOf) {
        for (int i = 0; i < 16; i++) {
            BackFront slot = latar().backfront[i];
            // With no arguments pieceOf is empty and slot i gets piece i, which is the solved
            // board; fill(1, 0, 2, ...) puts piece 1 in slot 0 and piece 0 in slot 1.
            drag(latar().frontimage[pieceOf.length > 0 ? pieceOf[i] : i], slot.getX(), slot.getY());
        }
        frames(60);
    }

    private <T> T only(Class<T> cls) {
        List objects = kertas.getObjects(cls);
        // Fails with the class's simple name when there is not exactly one such actor.
        assertEquals(cls.getSimpleName(), 1, objects.size());
        return cls.cast(objects.get(0));
    }

    private Actor nth(Class<?> cls, int i) {
        // getObjects lists actors in the order they were added, so index 0 is the first Title
        // added.
        return (Actor) kertas.getObjects(cls).get(i);
    }

    private static Bitmap text(String teks) {
        // The expected text is drawn by a Title that is never added to a world, so it matches the
        // game's titles pixel for pixel.
        Title title = new Title(teks);
        title.setGambar(teks);
        return title.getBitmap();
    }

    private static Bitmap button(String teks) {
        BtnClick button = new BtnClick();
        button.setGambar(teks);
        return button.getBitmap();
    }

    private static boolean showsItsPart(String picture, FrontImage piece) {
        GreenfootImage image = new GreenfootImage(picture);
        // Scales the picture the same way FrontImage.setMainImage does, so this part can equal the
        // piece's image exactly.
        image.scale(4 * BackFront.Width, 4 * BackFront.Width);
        int w = BackFront.Width, id = piece.getID();
        int[] part = new int[w * w], shown = new int[w * w];
        // getID is column*4+row, so id/4 gives the column and id%4 the row; id 6 is column 1, row
        // 2, which with Width 80 is the square from x 80, y 160.
        image.getBitmap().getPixels(part, 0, w, id / 4 * w, id % 4 * w, w, w);
        piece.getBitmap().getPixels(shown, 0, w, 0, 0, w, w);
        return Arrays.equals(part, shown);
    }

    @Test
    public void startsOnFirstPuzzleWithShuffledPieces() throws Exception {
        assertTrue(nth(Title.class, 0).getBitmap().sameAs(text("1/13")));
        assertTrue(nth(Title.class, 1).getBitmap().sameAs(text("0")));
        for (Object title : kertas.getObjects(Title.class)) assertTrue(((Actor) title).getY0() >= 0);
        // The world takes the view's proportion to within 0.01.
        assertEquals(1f * kertas.getHeight() / kertas.getWidth(), 1f * latar().getHeight() / latar().getWidth(), 0.01f);
        assertEquals(16, kertas.getObjects(BackFront.class).size());
        assertEquals(16, kertas.getObjects(FrontImage.class).size());
        boolean shuffled = false;
        for (int i = 0; i < 16; i++) {
            FrontImage piece = latar().frontimage[i];
            assertEquals(i, piece.getID());
            assertNull(latar().backfront[i].frontimage);
            // Every piece starts in the tray, more than one slot's width below the centre of the
            // last slot.
            assertTrue(piece.getY() > latar().backfront[15].getY() + BackFront.Width);
            // Set once any piece's x is not piece 0's x plus (i/4) steps of Width+10; piece 5, for
            // example, would have to sit exactly 90 to the right of piece 0.
            shuffled |= piece.getX() != latar().frontimage[0].getX() + (i / 4) * (BackFront.Width + 10);
        }
        assertTrue(shuffled);
        // Both buttons start off the world: NEXT to its left and the answer button to its right.
        assertTrue(only(BtnClick.class).getX() < 0);
        assertTrue(only(BtnAnswer.class).getX() > latar().getWidth());
        // The sand background shows on empty ground left of the tray.
        assertEquals(new GreenfootImage("sand2.jpg").getBitmap().getPixel(0, 0), screen.getPixel(20, 300));

        // The render thread is a private field, so it is read by reflection; it is set while the
        // activity runs and null after pause.
        Field thread = Kertas.class.getDeclaredField("mThread");
        thread.setAccessible(true);
        assertNotNull(thread.get(kertas));
        controller.pause();
        assertNull(thread.get(kertas));
        // Resumed again so the pause in close() finds a running activity.
        controller.resume();
    }

    @Test
    public void pieceDroppedOnSlotIsHeldAndOnGroundGoesHome() {
        FrontImage piece = latar().frontimage[5];
        BackFront slot = latar().backfront[9];
        int homeX = piece.getX(), homeY = piece.getY();
        // While dragged, the piece is taken out of every slot; when dropped, slot 9 takes it and
        // its centre moves to the slot's centre.
        drag(piece, slot.getX(), slot.getY());
        assertSame(piece, slot.frontimage);
        assertEquals(slot.getX(), piece.getX());
        assertEquals(slot.getY(), piece.getY());

        // No slot lies under (30, 380), so the piece goes back to the tray place that positiono
        // stored, and slot 9 stays empty.
        drag(piece, 30, 380);
        assertNull(slot.frontimage);
        assertEquals(homeX, piece.getX());
        assertEquals(homeY, piece.getY());
    }

    @Test
    public void pieceFollowsTheFingerWhileDragged() {
        FrontImage piece = latar().frontimage[0];
        touch(MotionEvent.ACTION_DOWN, piece.getX(), piece.getY());
        frames(1);
        touch(MotionEvent.ACTION_MOVE, 300, 390);
        frames(1);
        // A tolerance of 2 lets the screen-to-world mapping round the finger's position either
        // way.
        assertEquals(300, piece.getX(), 2);
        assertEquals(390, piece.getY(), 2);
    }

    @Test
    public void droppingOnAHeldSlotSendsTheOldPieceHome() {
        FrontImage first = latar().frontimage[3];
        FrontImage second = latar().frontimage[7];
        BackFront slot = latar().backfront[7];
        int homeX = first.getX(), homeY = first.getY();
        drag(first, slot.getX(), slot.getY());
        // The second drop finds slot 7 already holding a piece and sends that piece to its tray
        // place.
        drag(second, slot.getX(), slot.getY());
        assertSame(second, slot.frontimage);
        assertEquals(homeX, first.getX());
        assertEquals(homeY, first.getY());
    }

    @Test
    public void solvedBoardSubmitsRightAndScores() {
        fill();
        BtnClick next = only(BtnClick.class);
        BtnAnswer submit = only(BtnAnswer.class);
        // Positions the buttons reach once a full board has had its 60 frames.
        assertEquals(245, next.getX());
        assertEquals(475, submit.getX());

        tap(submit);
        assertTrue(only(BeriNilai.class).getBitmap().sameAs(new GreenfootImage("benar.png").getBitmap()));
        assertTrue(nth(Title.class, 1).getBitmap().sameAs(text("100")));
        assertNotNull(only(FlyNilai.class));
        // After a submit, the answer button shows QUIT.
        assertTrue(submit.getBitmap().sameAs(button("QUIT")));
    }

    @Test
    public void swappedPairSubmitsWrongWithoutPoints() {
        // Only pieces 0 and 1 trade slots, so the board is full but not solved.
        fill(1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        tap(only(BtnAnswer.class));
        assertTrue(only(BeriNilai.class).getBitmap().sameAs(new GreenfootImage("salah.png").getBitmap()));
        assertTrue(nth(Title.class, 1).getBitmap().sameAs(text("0")));
        // A wrong answer starts no FlyNilai.
        assertTrue(kertas.getObjects(FlyNilai.class).isEmpty());
    }

    @Test
    public void liftingAPieceOutEmptiesItsSlotAndSendsTheButtonsOut() {
        fill();
        // (30, 380) has no slot under it, so piece 0 goes home and the board is no longer full.
        drag(latar().frontimage[0], 30, 380);
        assertNull(latar().backfront[0].frontimage);
        frames(60);
        assertEquals(-1080, only(BtnClick.class).getX());
        assertEquals(1800, only(BtnAnswer.class).getX());
    }

    @Test
    public void eachPieceShowsItsOwnPartOfThePicture() {
        // Every piece of the first puzzle is cut from singa.png.
        for (FrontImage piece : latar().frontimage) assertTrue(showsItsPart("singa.png", piece));
    }

    @Test
    public void quitAfterSubmitFinishesTheActivity() {
        fill();
        BtnAnswer submit = only(BtnAnswer.class);
        tap(submit);
        assertFalse(controller.get().isFinishing());
        // The same button, now QUIT, calls onExit, which finishes the activity.
        tap(submit);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void nextOpensTheNextPuzzleWithTheScoreCarried() {
        fill();
        tap(only(BtnAnswer.class));
        Latar first = latar();
        tap(only(BtnClick.class));
        // NEXT builds a new Latar for the next level and sets it on the Kertas.
        assertNotSame(first, latar());
        assertTrue(nth(Title.class, 0).getBitmap().sameAs(text("2/13")));
        assertTrue(nth(Title.class, 1).getBitmap().sameAs(text("100")));
        // Both checks are needed: the first shows the new picture is in use, the second that the
        // old one is not.
        assertTrue(showsItsPart("babi.png", latar().frontimage[0]));
        assertFalse(showsItsPart("singa.png", latar().frontimage[0]));
    }

    @Test
    public void nextOnTheLastPuzzleShowsTheGameOverPanelWithItsGrade() {
        // Each NEXT raises the level until the thirteenth; on it the level is already LASTLEVEL,
        // so onPlayAgain shows the game-over panel instead.
        for (int level = 0; level < 13; level++) {
            fill();
            tap(only(BtnAnswer.class));
            tap(only(BtnClick.class));
        }
        assertNotNull(only(BackAll.class));
        // 1300 points divided by 100 gives 13 solved, shown as 13/13, and grade(13) returns A.
        BeriGameOver panel = new BeriGameOver("1300", "13/13");
        // Called by hand with no world, so the panel gets the image it has once it is added to a
        // world.
        panel.addedToWorld(null);
        assertTrue(only(BeriGameOver.class).getBitmap().sameAs(panel.getBitmap()));
        BeriGrade grade = new BeriGrade("A");
        grade.addedToWorld(null);
        assertTrue(only(BeriGrade.class).getBitmap().sameAs(grade.getBitmap()));
    }
}
