/*
 * Runs a pan-and-zoom game view: a background thread repeatedly locks the surface, lets the world
 * and each actor act once, then draws them under a translate-then-scale transform. Touch events
 * arrive on the UI thread and update shared pan and press state (mFocusX/Y, mLastTouchX/Y,
 * pressMode), which the next frame reads to hit-test actors. The scale listener changes zoom
 * through public fields. setWorld, reached from every constructor, sets mAwal so the first frame
 * afterwards fits the world to the view. The order of the actor list is both the draw order and
 * the reverse of the hit-test order, and the collision queries here scan that same list.
 */
package com.velterex.greenfoot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Kertas extends SurfaceView implements Runnable {

    // contains a dynamic array of actor objects
    private ArrayList<Actor> actors = new ArrayList<Actor>();
    /**
     * These are fit modes for lookScale: in vertical mode the zoom cannot drop below the ratio of
     * view height to world height, and in horizontal mode below the ratio of the widths.
     */
    public static final int RATAAN_VERTICAL = 0;
    public static final int RATAAN_HORIZONTAL = 1;
    private SurfaceHolder mHolder;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    public float mScaleFactor = 1.f;
    /**
     * Static, so every Kertas instance shares whichever world was set last.
     */
    protected static World world;
    // Mengetahui posisi titik sebelumnya dr sentuhan
    private float mLastTouchX = 0, mLastTouchY = 0;
    // Posisi dari titik fokus
    public float mFocusX = 0.f , mFocusY = 0.f;
    /**
     * These are world-unit offsets of the zoom pivot. getMouseX/Y and setBoundScreen use them, the
     * first frame resets them to zero, and the scale listener shifts them in step with mCenterX/Y.
     */
    public float dScaleX = 0f , dScaleY = 0f;
    public float mCenterX = 0f, mCenterY = 0f;
    private float minScreenX = 0f , minScreenY = 0f, maxScreenX=0f, maxScreenY=0f;
    /**
     * Canvas-space top-left of the world after translate and scale: mCenter minus half the world
     * size, so the world centre sits mCenter away from the focus.
     */
    public float poX = 0f, poY = 0f;
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;
    public boolean clickMode = false;
    public boolean pressMode = false;
    /**
     * mouseAwal stays true from touch-down until a frame hit-tests that press, so each press picks
     * its actor only once. mAwal makes the next frame reset zoom and position.
     */
    public boolean mouseAwal = false;
    public boolean mAwal = true;
    /**
     * While set, the render loop keeps spinning but draws nothing; the scale listener sets it
     * during a pinch.
     */
    public volatile boolean pausedMode = false;
    /**
     * Id of the actor picked under the finger, or -1. While an actor is picked, dragging does not
     * pan the view.
     */
    public int idActorOnFocus = -1;
    private int ModeRataan = RATAAN_VERTICAL;
    /**
     * Frames left before another tap hit-test may run.
     */
    private int mJedaClick = 0;

    private Paint paint = new Paint();
    /**
     * Cached world-sized tiling of the background image; null means it is rebuilt on the next
     * frame.
     */
    private Bitmap backgambar=null;
    private Thread mThread = null;
    /**
     * Keeps the render loop alive. It is volatile so the render thread sees pause clearing it from
     * the UI thread.
     */
    private volatile boolean isItOk = false;

    public Kertas(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Kertas(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void resetActors() {
        this.actors = new ArrayList<Actor>();
    }

    public Kertas(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all constructors. It registers this view with Greenfoot and installs a fresh
     * World, whose setWorld call also sets mAwal so the first frame sizes the world to the view.
     */
    private void init() {
        mHolder= getHolder();
        Greenfoot.setKertas(this);
        setWorld(new World());
        mScaleDetector = new ScaleGestureDetector(getContext() , new ScaleListener(this));
        mGestureDetector = new GestureDetector(getContext(), new DragListener(this));
        mAwal = true;
    }


    // Implements method of the Runnable interface
    @Override
    public void run() {
        // Runs on mThread until pause clears isItOk. While the surface is invalid or pausedMode is
        // set, it loops without drawing and rechecks the flag on each pass.
        while (isItOk == true) {

            if (!mHolder.getSurface().isValid() || pausedMode) {
                continue;
            }
            // Each lock is paired with unlockCanvasAndPost. onDrawing both advances the simulation
            // and draws, so act runs once per drawn frame.
            Canvas canvas = mHolder.lockCanvas();
            onDrawing(canvas);
            mHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Clears the loop flag and waits for the render thread to finish its frame and exit, so no
     * frame is drawing once this returns. If called from the render thread itself, join would
     * never return.
     */
    public void pause() {
        isItOk = false;
        try {
            if (mThread != null) mThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mThread = null;
    }

    public void resume() {
        // Stopping any running thread first keeps a single render thread started by resume.
        if (mThread != null) pause();
        isItOk = true;
        mThread = new Thread(this);
        mThread.start();
    }


    public final void setWorld(World world) {
        // Actors from the previous world are dropped; an empty list is kept as it is.
        if ((actors != null) && (actors.size() > 0)) {
            actors = new ArrayList<Actor>();
        }
        this.world = world;
        // The next frame tiles the new world's own background.
        backgambar = null;
        mAwal = true;
    }


    /**
     * Runs on the UI thread. Both detectors see every event before the single-finger pan logic,
     * and returning true keeps this view receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                mLastTouchX = x;
                mLastTouchY = y;
                // On ACTION_DOWN the only finger is at index 0. Its id is tracked so later moves
                // follow that finger even if pointer indices change.
                mActivePointerId = ev.getPointerId(0);
                pressMode = true;
                mouseAwal = true;
                if (clickMode) clickMode = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (pressMode) pressMode = false;
                // Releasing drops the picked actor, so the next drag pans again.
                idActorOnFocus = -1;
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                if (!mScaleDetector.isInProgress()) {
                    // Pans only while a finger is down and no actor is picked; the focus moves by
                    // the finger delta and is then clamped. Example: last x 100, now 130 → focus
                    // moves 30 to the right.
                    if ((pressMode) && (idActorOnFocus < 0)) {
                        final float dx = x - mLastTouchX;
                        final float dy = y - mLastTouchY;

                        mFocusX += dx;
                        mFocusY += dy;
                        setBoundScreen();
                    }
                }
                // A pinch cancels the press, so the remaining moves of this gesture no longer pan.
                if ((mScaleDetector.isInProgress())&&(pressMode)) {
                    pressMode = false;
                    break;
                }
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Extracts from the action bits which pointer index went up.
                final int pointerIndex = (ev.getAction() &
                        MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose
                    // a new active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                // Any finger lifting ends the press and the actor pick.
                if (pressMode) pressMode = false;
                idActorOnFocus = -1;
                break;
            }
        }
        return true;
    }

    /**
     * Maps the last touch to world coordinates and scans from the end of the list, because later
     * actors are drawn on top. Returns the id of the first actor whose onMousePan accepts the
     * point, or -1 if none does.
     */
    public final int getActorOnPan() {
        int res = -1;
        int pusx = getMouseX();
        int pusy = getMouseY();

        for (int j=actors.size()-1 ; j >= 0; j--) {
            Actor a = actors.get(j);
            if (a.onMousePan(pusx, pusy)) {
                res = a.getActorId();
                break;
            }
        }
        return res;
    }

    public final void setAwal(boolean m) {
        mAwal = m;
    }

    /**
     * Clamps zoom to at most 5 and at least the fit ratio of the axis the mode names; the lower
     * bound wins if it exceeds 5. Example in vertical mode: view 1000 high, world 500 → a scale of
     * 1.5 becomes 2 and 8 becomes 5. Any other mode value leaves the scale unchanged.
     */
    public final void lookScale() {
        if (getModeRataan() == RATAAN_HORIZONTAL) {
            mScaleFactor = Math.max(1f * getWidth()/getWorld().getWidth(), Math.min(mScaleFactor, 5f));
        } else if (getModeRataan() == RATAAN_VERTICAL) {
            mScaleFactor = Math.max(1f * getHeight()/getWorld().getHeight(), Math.min(mScaleFactor, 5f));
        }

    }

    public void onDrawing(Canvas canvas) {
        // Runs on the first frame after setWorld or setAwal(true). A zero world size takes the
        // view size, the world centre is placed at the focus with pan offsets cleared, and zoom
        // starts at the smaller fit ratio so the whole world shows before lookScale and
        // setBoundScreen clamp it.
        if (mAwal) {
            mAwal = false;
            if (world.getWidth() == 0) world.setWidth(getWidth());
            if (world.getHeight() == 0 ) world.setHeight(getHeight());

            mFocusX = 0.5f * getWidth();
            mFocusY = 0.5f * getWorld().getHeight();
            mCenterX = 0f;
            mCenterY = 0f;
            mLastTouchX = mFocusX;
            mLastTouchY = mFocusY;
            dScaleX = 0f;
            dScaleY = 0f;
            poX = mCenterX - 0.5f*getWorld().getWidth();
            poY = mCenterY - 0.5f*getWorld().getHeight();
            mScaleFactor = Math.min(1f * getWidth()/getWorld().getWidth(), 1f *getHeight()/getWorld().getHeight());
            lookScale();
            setBoundScreen();
        }


        // mJedaClick counts frames down. At zero, a held press is hit-tested once (guarded by
        // mouseAwal); otherwise a pending tap is hit-tested and the next test waits 5 frames, so
        // while clickMode stays set the test repeats every 5th frame.
        if (mJedaClick > 0) {
            mJedaClick--;
        }
        // A tap outranks a press in the same frame.
        if (clickMode && pressMode) pressMode = false;
        if (mJedaClick == 0) {
            if (pressMode) {
                if (mouseAwal) {
                    idActorOnFocus = getActorOnPan();
                    if (mouseAwal) mouseAwal = false;
                }
            } else if (clickMode) {
                idActorOnFocus = getActorOnPan();
                mJedaClick = 5;
            }
        }



        // The whole view is filled with the world colour before the transform, so any area outside
        // the world keeps that colour.
        paint.setColor(getWorld().getColor().getAndColor());
        canvas.drawRect(new Rect(0,0, this.getWidth(), this.getHeight()), paint);
        // The world acts first, then each actor in list order. The size is read again on each
        // pass, so actors added during act also act this frame.
        getWorld().act();
        if (actors.size() > 0) {
            for (int i = 0; i < actors.size(); i++) {
                Actor actor = actors.get(i);
                actor.act();
            }
        }
        // Translate, then scale: a canvas point p lands on screen at focus + p * mScaleFactor.
        canvas.save();
        canvas.translate(mFocusX,mFocusY);
        canvas.scale(mScaleFactor,mScaleFactor);
        if (getWorld().getBackground() != null) {
            if (getWorld().getBackground().getBitmap() != null) {
                // The background image is tiled once into a world-sized bitmap and reused. It is
                // rebuilt after setWorld, or when the world size differs from the cached bitmap.
                if (backgambar == null) {
                    Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
                    backgambar = Bitmap.createBitmap(world.getWidth(), world.getHeight(), conf); // this creates a MUTABLE bitmap
                    Paint painto = new Paint(Paint.FILTER_BITMAP_FLAG);
                    Canvas can = new Canvas(backgambar);
                    int wx = getWorld().getBackground().getBitmap().getWidth();
                    int wy = getWorld().getBackground().getBitmap().getHeight();
                    // Tiles step by the image size until they pass the world edge, and the bitmap
                    // clips the last row and column. Example: world 500 wide, tile 200 → tiles at
                    // 0, 200 and 400.
                    for (int ax = 0; ax < world.getWidth();ax = ax + wx) {
                        for (int ay = 0; ay < world.getHeight();ay = ay + wy) {
                            can.drawBitmap(getWorld().getBackground().getBitmap(), ax, ay, painto);
                        }
                    }

                } else if (backgambar != null) {
                    if ((backgambar.getWidth() != world.getWidth()) || (backgambar.getHeight() != world.getHeight())) {
                        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
                        backgambar = Bitmap.createBitmap(world.getWidth(), world.getHeight(), conf); // this creates a MUTABLE bitmap
                        Paint painto = new Paint(Paint.FILTER_BITMAP_FLAG);
                        Canvas can = new Canvas(backgambar);
                        int wx = getWorld().getBackground().getBitmap().getWidth();
                        int wy = getWorld().getBackground().getBitmap().getHeight();
                        for (int ax = 0; ax < world.getWidth();ax = ax + wx) {
                            for (int ay = 0; ay < world.getHeight();ay = ay + wy) {
                                can.drawBitmap(getWorld().getBackground().getBitmap(), ax, ay, painto);
                            }
                        }
                    }
                }
                canvas.drawBitmap(backgambar, poX, poY, paint);
            }
        }


        if (actors.size() > 0) {
            for (int i = 0; i < actors.size(); i++) {
                Actor actor = actors.get(i);

                // Actor positions are world-relative and are offset by poX, poY in the same way as
                // the background.
                actor.canvasDraw(canvas,paint,poX+actor.getX0(),poY+actor.getY0());
            }
        }
        canvas.restore();

        // These status dots are drawn after restore, so they stay fixed at the top-left of the
        // screen: the left dot is red while clickMode is set, the right dot yellow while pressMode
        // is set, and both are dark grey otherwise.
        RectF rect = new RectF(5,5,10,10);
        paint.setStyle(Paint.Style.FILL);
        if (clickMode) paint.setColor(Color.RED);
        else paint.setColor(Color.DKGRAY);
        canvas.drawOval(rect,paint);
        RectF rect1 = new RectF(12,5,17,10);
        if (pressMode) paint.setColor(Color.YELLOW);
        else paint.setColor(Color.DKGRAY);
        canvas.drawOval(rect1,paint);
    }

    /**
     * Appends, so a new actor is drawn on top and hit-tested first.
     */
    public final void addActor(Actor a) {
        actors.add(a);
    }

    public final void removeActor(Actor a) {
        // Removes the first element equal to a; if a is absent, the list is unchanged.
        actors.remove(a);
    }

    public final int getMouseX() {
        // Inverts the draw transform: world x = half the width - dScaleX + (touch - focus) /
        // scale, and the cast truncates toward zero. Example: width 400, dScaleX 0, focus 200,
        // scale 2, touch 300 → 250.
        float a = 0.5f*world.getWidth()-dScaleX + ((mLastTouchX - mFocusX)/ mScaleFactor);
        return (int) a;
    }

    public final int getMouseY() {
        float a = 0.5f*world.getHeight()-dScaleY + ((mLastTouchY - mFocusY)/ mScaleFactor);
        return (int) a;
    }

    public int getModeRataan() {
        return ModeRataan;
    }

    public void setModeRataan(int modeRataan) {
        ModeRataan = modeRataan;
    }

    public final World getWorld() {
        return world;
    }

    /**
     * Computes the screen edges of the world and shifts the focus so the world covers the view. A
     * right or bottom edge inside the view is pulled out to the view edge; then a left or top edge
     * past 0 is pulled back to 0, which wins when the scaled world is smaller than the view.
     * Example: view 1000 wide, world 400, scale 2 → pinning the right edge at 1000 leaves the left
     * edge at 200, so the focus moves to put the left edge at 0.
     */
    public final void setBoundScreen() {

        minScreenX = mFocusX +(-0.5f*world.getWidth() + dScaleX) * mScaleFactor;
        minScreenY = mFocusY +(-0.5f*world.getHeight() + dScaleY) * mScaleFactor;
        maxScreenX = mFocusX +(0.5f*world.getWidth() + dScaleX) * mScaleFactor;
        maxScreenY = mFocusY +(0.5f*world.getHeight() + dScaleY) * mScaleFactor;
        if (maxScreenX < getWidth()) {  //berlaku untuk kajip Horizontal
            maxScreenX = getWidth();
            mFocusX = maxScreenX -(0.5f*world.getWidth() + dScaleX) * mScaleFactor;
            minScreenX = mFocusX +( -0.5f*world.getWidth() + dScaleX) * mScaleFactor;
        }
        if (minScreenX > 0f) { //berlaku untuk kajip Horizontal
            // This value is what solving minScreenX = 0 for the focus gives.
            mFocusX = (0.5f*world.getWidth() - dScaleX) * mScaleFactor;
            minScreenX = 0f;
            maxScreenX = mFocusX +(0.5f*world.getWidth() + dScaleX) * mScaleFactor;
        }
        if (maxScreenY < getHeight()) { //berlaku untuk kajip Vertical
            maxScreenY = getHeight();
            mFocusY = maxScreenY -(0.5f*world.getHeight() + dScaleY) * mScaleFactor;
            minScreenY = mFocusY +( -0.5f*world.getHeight() + dScaleY) * mScaleFactor;
        }
        if (minScreenY > 0f) { //berlaku untuk kajip Vertikal
            mFocusY = (0.5f*world.getHeight() - dScaleY) * mScaleFactor;
            minScreenY = 0f;
            maxScreenY = mFocusY +(0.5f*world.getHeight() + dScaleY) * mScaleFactor;
        }
    }

    /**
     * Returns actor first, then every other actor of exactly class cls (subclasses excluded) that
     * intersects actor's space rectangle. actor itself is skipped using equals.
     */
    public final List getIntersectingObject(Actor actor, Class cls) {
        List objs = null;
        if (actors == null) {
            objs = null;
        } else {
            objs = new ArrayList();
            RectF rect = actor.getSpace();

            objs.add(actor);
            for (Actor actres : actors) {
                if (actres.equals(actor)) continue;
                if (!actres.getClass().equals(cls)) continue;
                if (actres.intersectWith(rect)) {
                    objs.add(actres);
                }
            }
        }
        return objs;
    }

    /**
     * Returns the first match in list order. Unlike the list query, it skips by actor id, so any
     * actor sharing that id is skipped too.
     */
    public final Actor getOneIntersectingObject(Actor actor, Class cls) {
        if (actors != null) {
            RectF rect = actor.getSpace();
            for (Actor actres : actors) {
                if (actres.getActorId() == actor.getActorId()) continue;
                if (!actres.getClass().equals(cls)) continue;
                if (actres.intersectWith(rect)) {
                    return actres;
                }
            }
        }
        return null;
    }

    /**
     * Tests a rectangle supplied by the caller and returns the first actor of exactly class cl,
     * other than ac, that intersects it, or null if none does.
     */
    public final Actor getOneObjectAtOffset(RectF rect, Class cl, Actor ac) {
        if (actors != null) {
            for (Actor actres : actors) {
                if (!actres.getClass().equals(cl)) continue;
                if (actres.equals(ac)) continue;
                if (actres.intersectWith(rect)) {
                    return actres;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the other queries, cls here matches subclasses too. Null entries are skipped and the
     * caller is excluded by id. The lock is on the list object, so it only excludes code that
     * synchronizes on that same list.
     */
    public final List getObjectsInRange(Actor a, int radius, Class cls) {
        List objs = null;
        if (actors == null) {
            objs = null;
        } else {
            objs = new ArrayList();
            synchronized (actors) {
                Iterator iter = actors.iterator();
                while (iter.hasNext()) {
                    Actor actor = (Actor) iter.next();
                    if (actor != null) {
                        if (cls.isAssignableFrom(actor.getClass())) {
                            if (actor.intersectRange(radius,a)) {
                                if (actor.getActorId() != a.getActorId()) objs.add(actor);
                            }
                        }
                    }
                }
            }
        }
        return objs;
    }

    /**
     * Matches the exact class only, in list order.
     */
    public final List getObjects(Class cls) {
        List objs = null;
        if (actors == null) {
            objs = null;
        } else {
            objs = new ArrayList();
            for (Actor actres : actors) {
                if (actres.getClass().equals(cls)) {
                    objs.add(actres);
                }
            }
        }
        return objs;
    }

    /**
     * Swaps a with the last element, so a is drawn on top and picked first while the former last
     * actor takes a's old slot. a must be in the list: otherwise indexOf returns -1 and swap
     * throws.
     */
    public void makeFront(Actor a) {
        int o = actors.indexOf(a);
        Collections.swap(actors, o, actors.size() - 1);
    }

}
