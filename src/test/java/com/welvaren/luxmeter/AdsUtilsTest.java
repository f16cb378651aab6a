/*
 * Pins the observable results of AdsUtils' static helpers. This includes the exact text of the
 * IllegalArgumentException each one throws on input it rejects, so any change to a value or a
 * message shows up here.
 */
package com.welvaren.luxmeter;

import org.junit.Test;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import adformat.BannerSize;
import billing.AdsUtils;
import flags.CachingSupplier;
import flags.ValueSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** billing.AdsUtils' public helpers. */
public class AdsUtilsTest {

    @Test
    public void checkRadixAcceptsTwoToThirtySix() {
        assertEquals(2, AdsUtils.checkRadix(2));
        assertEquals(36, AdsUtils.checkRadix(36));
        // 1 and 37 lie just outside the accepted 2..36, one on each side.
        for (int radix : new int[] {1, 37}) {
            try {
                AdsUtils.checkRadix(radix);
                fail("radix " + radix);
            } catch (IllegalArgumentException e) {
                assertEquals("radix " + radix + " was not in valid range 2..36", e.getMessage());
            }
        }
    }

    @Test
    public void distanceCharEqualsAndLerp() {
        // From (1,1) to (4,5) the offsets are 3 and 4, so the distance is sqrt(9 + 16) = 5.
        assertEquals(5f, AdsUtils.distance(1, 1, 4, 5), 1e-6f);
        assertTrue(AdsUtils.charEquals('a', 'a', false));
        assertFalse(AdsUtils.charEquals('a', 'A', false));
        // With the third argument true, case is ignored: 'a' and 'A' then match, but different
        // letters still do not.
        assertTrue(AdsUtils.charEquals('a', 'A', true));
        assertFalse(AdsUtils.charEquals('a', 'b', true));
        assertEquals(10f, AdsUtils.lerp(10, 20, 0), 1e-6f);
        assertEquals(20f, AdsUtils.lerp(10, 20, 1), 1e-6f);
        // lerp gives start + (end - start) * t, so 10 + 10 * 0.25 = 12.5.
        assertEquals(12.5f, AdsUtils.lerp(10, 20, 0.25f), 1e-6f);
        // t is not clamped: t = 2 gives 10 + 10 * 2 = 30.
        assertEquals(30f, AdsUtils.lerp(10, 20, 2), 1e-6f);
    }

    @Test
    public void memoizeCachesOnce() {
        AtomicInteger calls = new AtomicInteger();
        ValueSupplier<Integer> counting = calls::incrementAndGet;
        ValueSupplier<Integer> cached = AdsUtils.memoize(counting);
        assertEquals(Integer.valueOf(1), cached.get());
        assertEquals(Integer.valueOf(1), cached.get());
        // Two get calls ask the counting supplier only once, so the second call returns the cached
        // 1 rather than 2.
        assertEquals("supplier asked once", 1, calls.get());

        ValueSupplier<Integer> caching = new CachingSupplier<>(counting);
        // A supplier that is already a CachingSupplier is returned itself and not wrapped again.
        assertSame(caching, AdsUtils.memoize(caching));

        ValueSupplier<Integer> serializable = (ValueSupplier<Integer> & Serializable) () -> 7;
        ValueSupplier<Integer> wrapped = AdsUtils.memoize(serializable);
        assertNotSame(serializable, wrapped);
        // Wrapping a Serializable supplier gives a wrapper that is also Serializable and still
        // returns the inner value.
        assertTrue(wrapped instanceof Serializable);
        assertEquals(Integer.valueOf(7), wrapped.get());
    }

    @Test
    public void parseAdSizes() {
        BannerSize[] sizes = AdsUtils.parseAdSizes("320x50, BANNER");
        assertEquals(2, sizes.length);
        assertEquals(320, sizes[0].width);
        assertEquals(50, sizes[0].height);
        assertSame(BannerSize.BANNER, sizes[1]);
        BannerSize full = AdsUtils.parseAdSizes("FULL_WIDTHxAUTO_HEIGHT")[0];
        // FULL_WIDTH and AUTO_HEIGHT come out as -1 and -2 in place of pixel sizes.
        assertEquals(-1, full.width);
        assertEquals(-2, full.height);

        String prefix = "Could not parse XML attribute \"adSize\": ";
        // An unknown name, empty text, only commas and a width too large for an int each fail with
        // the same prefix followed by the input.
        for (String bad : new String[] {"HUGE", "", ",,", "99999999999x50"}) {
            try {
                AdsUtils.parseAdSizes(bad);
                fail("accepted \"" + bad + "\"");
            } catch (IllegalArgumentException e) {
                assertEquals(prefix + bad, e.getMessage());
            }
        }
    }
}
