/*
 * JUnit 4 tests that pin down MainSudut's helpers: wrapping angles into fixed ranges, picking a
 * quadrant, finding the shortest signed turn, and parsing strings with fallback values.
 */
package com.velterex.greenfoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainSudutTest {

    @Test
    public void normalisesAngles() {
        assertEquals(5, MainSudut.norm360(725), 0);
        assertEquals(330, MainSudut.norm360(-30), 0);
        assertEquals(-90, MainSudut.norm180(270), 0);
        // 180 maps to -180, so this range includes -180 but excludes 180.
        assertEquals(-180, MainSudut.norm180(180), 0);
        assertEquals(90, MainSudut.norm180(90), 0);
        // Wrapping -400 by 360 keeps the sign and gives -40, not 320.
        assertEquals(-40, MainSudut.normBts(-400, 360), 0);
    }

    @Test
    public void findsTheQuadrant() {
        assertEquals(1, MainSudut.getGolongan(45));
        assertEquals(2, MainSudut.getGolongan(135));
        assertEquals(3, MainSudut.getGolongan(200));
        // Negative angles are wrapped first, so -135 lands in the same quadrant as 225.
        assertEquals(3, MainSudut.getGolongan(-135));
        assertEquals(4, MainSudut.getGolongan(-45));
        assertEquals(4, MainSudut.getGolongan(300));
        assertEquals(1, MainSudut.getGolongan(725));
    }

    @Test
    public void turnsTheShortWay() {
        // Turning from 350 to 10 crosses zero, so the result is +20 rather than -340.
        assertEquals(20, MainSudut.direction(350, 10), 0);
        assertEquals(-20, MainSudut.direction(10, 350), 0);
        assertEquals(90, MainSudut.direction(0, 90), 0);
    }

    @Test
    public void parsesNumbersWithDefaults() {
        assertEquals(12, MainSudut.isInteger("12"));
        // Text that cannot be parsed falls back to 0 when no default is given.
        assertEquals(0, MainSudut.isInteger("x"));
        assertEquals(7, MainSudut.isInteger("x", 7));
        assertEquals(1.5, MainSudut.isDouble("1.5"), 0);
        assertEquals(2.5, MainSudut.isDouble("", 2.5), 0);
        // Exponent notation counts as a number.
        assertTrue(MainSudut.isAngka("3e2"));
        assertFalse(MainSudut.isAngka("abc"));
    }
}
