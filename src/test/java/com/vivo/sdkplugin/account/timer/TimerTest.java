/*
 * Covers TimeCountManager, which keeps one TimeCountListener per openid and type, and the two
 * countdowns CountdownTicker and CountdownTimer. The countdowns run on the main looper from 60
 * down to 0 and tell their own listeners each value. The first listener added to a countdown
 * starts it, and the two run apart from each other.
 */
package com.vivo.sdkplugin.account.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.sdkplugin.PluginTestCase;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TimerTest extends PluginTestCase {

    /**
     * Records listener calls in order so the tests can check which registration got them.
     */
    private static final class Recorder implements TimeCountListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdded() {
            events.add("added");
        }

        @Override
        public void onRemoved() {
            events.add("removed");
        }
    }

    @Test
    public void timeCountManagerKeepsOneCounterPerOpenidAndType() {
        TimeCountManager manager = TimeCountManager.getInstance();
        Recorder first = new Recorder();
        Recorder other = new Recorder();
        manager.addTimeCounter("o1", 2, first);
        manager.addTimeCounter("o1", 2, other);
        manager.addTimeCounter("o1", 0, other);
        manager.addTimeCounter("", 2, other);
        // Only the first registration for ("o1", 2) is kept and told onAdded. A duplicate key,
        // type 0 and an empty openid are all ignored without any callback.
        assertEquals(List.of("added"), first.events);
        assertTrue(other.events.isEmpty());
        assertSame(first, manager.getTimeCountCallback("o1", 2));
        assertNull(manager.getTimeCountCallback("o1", 5));
        assertNull(manager.getTimeCountCallback("o2", 2));

        // Removing an unknown key calls nothing; removing the kept key calls onRemoved and clears
        // the lookup.
        manager.removeTimeCounter("o1", 5);
        assertEquals(List.of("added"), first.events);
        manager.removeTimeCounter("o1", 2);
        assertEquals(List.of("added", "removed"), first.events);
        assertNull(manager.getTimeCountCallback("o1", 2));
    }

    @Test
    public void countdownsTickFromSixtyToZeroEachToItsOwnListeners() {
        List<Integer> tickerTicks = new ArrayList<>();
        List<Integer> timerTicks = new ArrayList<>();
        CountdownTicker.addListener(tickerTicks::add);
        // After 20 seconds the ticker is still counting; the timer has not started, because
        // starting one countdown leaves the other idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(CountdownTicker.isCounting());
        assertFalse(CountdownTimer.isCounting());
        CountdownTimer.addListener(timerTicks::add);
        // Seventy more seconds let the timer, started 20 seconds after the ticker, count all the
        // way down too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));

        List<Integer> expected = new ArrayList<>();
        for (int i = 60; i >= 0; i--) {
            expected.add(i);
        }
        // Each list got all 61 values from 60 to 0 in order, and only its own countdown's values.
        assertEquals(expected, tickerTicks);
        assertEquals(expected, timerTicks);
        assertFalse(CountdownTicker.isCounting());
        assertFalse(CountdownTimer.isCounting());
    }
}
