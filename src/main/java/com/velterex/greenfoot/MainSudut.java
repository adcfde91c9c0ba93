/*
 * Provides static helpers that parse numeric strings with fallback values and do angle arithmetic
 * in degrees. The parse methods swallow NumberFormatException and return 0 or the given default.
 * The angle methods build on norm360, which folds any angle into [0, 360), with norm180 and
 * direction layered on top.
 */
package com.velterex.greenfoot;

public class MainSudut {
    /**
     * Returns 0 for text that is not an int, so a real 0 cannot be told apart from a parse
     * failure; the two-argument forms return the given fallback instead.
     */
    public static final int isInteger(String s)
    {
        int a = 0;
        try
        {
            a = Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
        }
        return a;
    }

    public static final double isDouble(String s)
    {
        double a = 0.0D;
        try
        {
            a = Double.parseDouble(s);
        }
        catch (NumberFormatException e)
        {
        }
        return a;
    }

    public static final int isInteger(String s, int a)
    {
        try{
            a = Integer.parseInt(s);
        }
        catch(NumberFormatException e) {}
        return a;
    }

    public static final double isDouble(String s, double a)
    {
        try{
            a = Double.parseDouble(s);
        }
        catch(NumberFormatException e) {}
        return a;
    }

    /**
     * True when Double.parseDouble accepts s, which includes forms such as 1e3 and Infinity.
     */
    public static final boolean isAngka(String s) {
        boolean hasil = false;
        try {
            Double.parseDouble(s);
            hasil = true;
        } catch (NumberFormatException e) {
        }
        return hasil;
    }

    public static final boolean isBoolean(String s) {
            boolean hasil = false;
            try {
                Boolean.parseBoolean(s);
                hasil = true;
            } catch (NumberFormatException e) {
            }
            return hasil;
    }

    /**
     * Values from norm360 below 180 pass through; 270 becomes -90 and 180 becomes -180.
     */
    public static double norm180(double sudut)
    {
        double hasil = norm360(sudut);
        if (hasil <= -180D) hasil = 180D - Math.abs(-180D + hasil);
        else
        if (hasil >= 180D) hasil = -180D + Math.abs(180D - hasil);
        return hasil;
    }

    /**
     * Steps by 360 until the value is in range. Example: -450 → -90 → 270, and 720 → 0.
     */
    public static double norm360(double sudut)
    {
        for (; sudut >= 360D; sudut -= 360D);
        for (; sudut < 0.0D; sudut += 360D);
        return sudut;
    }

    /**
     * Brings sudut into (-batas, batas) and keeps its sign. Example with batas 360: 370 → 10 and
     * -370 → -10.
     */
    public static final double normBts(double sudut, double batas)
    {
        for (; sudut >= batas; sudut -= batas);
        for (; sudut <= -batas; sudut += batas);
        return sudut;
    }

    /**
     * Returns the quadrant 1-4 by 90-degree bands. Inputs within ±360 are kept as they are, so
     * [-90, 0) maps to 4 and [-180, -90) maps to 3. Example: 200 → 3, 300 → 4, -45 → 4. Exactly
     * 360, and values in [-360, -180), fall through to 0.
     */
    public static final int getGolongan(double sudut)
    {
        if (sudut > 360D || sudut < -360D)
            sudut = norm360(sudut);
        if (sudut >= 0.0D && sudut < 90D)
            return 1;
        if (sudut >= 90D && sudut < 180D)
            return 2;
        if (sudut >= -90D && sudut < 0.0D)
            return 4;
        if (sudut >= -180D && sudut < -90D)
            return 3;
        if (sudut >= 180D && sudut < 270D)
            return 3;
        return sudut < 270D || sudut >= 360D ? 0 : 4;
    }

    /**
     * Takes the signed difference sudut2 - sudut1 under both normalizations and keeps the one with
     * the smaller magnitude. Example: 350 to 10 → 20, and 10 to 350 → -20.
     */
    public static final double direction(double sudut1, double sudut2)
    {
        double skNorm180 = norm180(sudut2) - norm180(sudut1);
        double skNorm360 = norm360(sudut2) - norm360(sudut1);
        return Math.abs(skNorm180) < Math.abs(skNorm360) ? skNorm180 : skNorm360;
    }

}
