package com.velterex.greenfoot;

/**
 * The engine's colour: red, green, blue and alpha, each 0 to 255.
 */
public class Color {
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color ORANGE = new Color(255, 200, 0);
    private int red;
    private int green;
    private int blue;
    private int alpha = 255;

    /**
     * Creates an opaque colour.
     */
    public Color(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public Color(int r, int g, int b, int a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int a) {
        alpha = a;
    }

    /**
     * Returns this colour as Android's int colour.
     */
    public int getAndColor() {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }
}
