/*
 * Keeps sixteen countdown timers in one static array shared by the whole process; set starts a
 * flag, tick counts every running one down, and isSet reports those still above zero.
 */
package app.engine;

/**
 * Countdown flags of the simulation, counted in 100 ms ticks: a flag is set while its counter is above zero.
 */
public class GameFlags {

    /** Ticks of the delay between two local saves of the park (30 s). */
    public static int defaultValue = 300;

    /**
     * Ids must be 0..15; any other id throws ArrayIndexOutOfBoundsException in set, isSet and
     * clear.
     */
    private static final int[] timers = new int[16];

    /** Starts the countdown of flag id for the given number of ticks. */
    public static void set(int id, int ticks) {
        timers[id] = ticks;
    }

    public static boolean isSet(int id) {
        return timers[id] > 0;
    }

    public static void clear(int id) {
        timers[id] = 0;
    }

    /** Counts every running flag down by one tick. */
    public static void tick() {
        for (int i = 0; i < timers.length; i++) {
            // Only positive counters are decremented, so a finished flag rests at 0: set(3, 2)
            // stays set for exactly two ticks.
            if (timers[i] > 0) {
                timers[i]--;
            }
        }
    }
}
