/*
 * Plain JUnit with no Robolectric. Checks Common's converters on edge inputs and TagEvent's
 * getters when a key is missing or holds another type. Also times Timeout and Interval with real
 * sleeps, so the timing checks rely on wall-clock delays.
 */
package com.cyvaza;

import com.cyvaza.unit.Common;
import com.cyvaza.unit.Interval;
import com.cyvaza.unit.TagAction;
import com.cyvaza.unit.TagEvent;
import com.cyvaza.unit.Timeout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HelpersTest {

    @Test
    public void commonConvertsAsWritten() {
        // The separator follows every byte, the last one too, in lowercase. An empty array gives
        // an empty string.
        assertEquals("0a:ff:", Common.bytesToHexString(new byte[]{0x0A, (byte) 0xFF}, ":"));
        assertEquals("", Common.bytesToHexString(new byte[0], ":"));
        // Spaces are skipped and case does not matter. An odd digit count drops the last digit
        // ("123" gives 0x12), and an empty string gives null.
        assertArrayEquals(new byte[]{0x0A, 0x1B}, Common.hexStringToBytes("0A 1b"));
        assertArrayEquals(new byte[]{0x12}, Common.hexStringToBytes("123"));
        assertNull(Common.hexStringToBytes(""));
        assertEquals(123, Common.getInt("00123", 0));
        // A string that does not parse returns the given default instead of throwing.
        assertEquals(7, Common.getInt("12a", 7));
        assertEquals(12.5f, Common.getFloat("12.5", 0), 0);
        assertEquals(-1f, Common.getFloat("x", -1), 0);
        assertEquals("00042", Common.formatInt(42, 5));
        assertEquals("1H 2M 5S", Common.formatSeconds(3725));
        // The first byte is the low one: 0x34, 0x12 gives 0x1234. With four bytes, 0x80 in the
        // last byte sets the sign bit, so the result is negative.
        assertEquals(0x1234, Common.bytesToInt((byte) 0x34, (byte) 0x12));
        assertTrue(Common.bytesToInt((byte) 0, (byte) 0, (byte) 0, (byte) 0x80) < 0);
        // Index 0 is the least significant bit: 5 is 0b101, so bits 0 and 2 are set.
        boolean[] bits = Common.shortToBit((short) 5);
        assertTrue(bits[0] && !bits[1] && bits[2] && !bits[15]);
        assertEquals(1234567890000L, Common.phpTime2JavaTime(1234567890));
        assertEquals(System.currentTimeMillis() / 1000, Common.getPHPTime(), 1);
        assertTrue(Common.formatPHPTime(Common.getPHPTime()).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Many draws check that both bounds are inclusive and never exceeded.
        for (int i = 0; i < 1000; i++) {
            float random = Common.randomFloat(5, 10);
            assertTrue(random + " out of 5 to 10", random >= 5 && random <= 10);
        }
    }

    @Test
    public void tagEventGettersFallBackInsteadOfThrowing() {
        // Only the matching type comes back. An int read as a byte or double gives 0, and missing
        // keys give false, "" or null. A present key of another type read as bytes gives an empty
        // array rather than null.
        TagEvent event = new TagEvent(TagAction.AUDIO_DB);
        event.put("n", 5);
        event.put("b", true);
        assertEquals(TagAction.AUDIO_DB, event.getAction());
        assertEquals(5, event.getInt("n"));
        assertEquals("5", event.getStr("n"));
        assertTrue(event.getBool("b"));
        assertEquals(0, event.getByte("n"));
        assertEquals(0, event.getDouble("n"), 0);
        assertFalse(event.getBool("missing"));
        assertEquals("", event.getStr("missing"));
        assertNull(event.getBytes("missing"));
        assertArrayEquals(new byte[0], event.getBytes("n"));
    }

    @Test
    public void timersRunOnceOrRepeatUntilStopped() throws InterruptedException {
        AtomicInteger once = new AtomicInteger();
        Timeout timeout = new Timeout(null, 400, once::incrementAndGet);
        timeout.start();
        Thread.sleep(200);
        // Restarting at 200 ms moves the due time from 400 to 600 ms. Nothing has run at 450 ms,
        // and exactly once by 750 ms.
        timeout.start();
        Thread.sleep(250);
        assertEquals("a second start restarts the countdown", 0, once.get());
        Thread.sleep(300);
        assertEquals(1, once.get());
        // Stopping right after start cancels the run. A negative delay runs almost at once, which
        // makes the total 2.
        timeout.start();
        timeout.stop();
        new Timeout(null, -5, once::incrementAndGet).start();
        Thread.sleep(150);
        assertEquals("stopped one never runs, a negative delay runs at once", 2, once.get());

        AtomicInteger ticks = new AtomicInteger();
        // With a 20 ms period, 150 ms gives several ticks. The count then stays fixed for 80 ms
        // after stop.
        Interval interval = new Interval(0, 20, ticks::incrementAndGet);
        interval.start();
        Thread.sleep(150);
        interval.stop();
        int seen = ticks.get();
        assertTrue(seen >= 3);
        Thread.sleep(80);
        assertEquals(seen, ticks.get());
    }
}
