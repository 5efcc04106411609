/*
 * Checks the listener wrappers of the bridge package and two value helpers. Each wrapper is built
 * from the ad's own listener and a hook. On a call it runs the hook first, then the original, and
 * it tolerates a null original. The helper tests show that StringJsonConverter and
 * JsonStringReader return the same String instance for equal text, and that
 * TaskExecutor.mergeLists unites two lists without duplicates.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Listener wrappers hand each call on to the script hook and to the ad's own listener; JSON and list helpers. */
@RunWith(RobolectricTestRunner.class)
public class ListenerAndValueHelpersTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void clickWrapperCallsTheHookThenTheOriginalListener() {
        View view = new View(RuntimeEnvironment.getApplication());
        ClickListenerWrapper wrapper = new ClickListenerWrapper(v -> calls.add("original"),
                (sender, v) -> calls.add(sender.getValue() != null && v == view ? "hook" : "wrong hook"));
        wrapper.onClick(view);
        assertEquals(Arrays.asList("hook", "original"), calls);
        new ClickListenerWrapper(null, (sender, v) -> calls.add("hook only")).onClick(view);
        assertEquals("hook only", calls.get(2));
    }

    @Test
    public void touchWrapperKeepsTheOriginalListenersAnswer() {
        View view = new View(RuntimeEnvironment.getApplication());
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        TouchListenerWrapper.TouchDispatcher hook = (sender, v, e) -> calls.add("hook");
        // onTouch returns the original's answer, and false when there is no original; the hook
        // runs all three times.
        assertTrue(new TouchListenerWrapper((v, e) -> true, hook).onTouch(view, event));
        assertFalse(new TouchListenerWrapper((v, e) -> false, hook).onTouch(view, event));
        assertFalse(new TouchListenerWrapper(null, hook).onTouch(view, event));
        assertEquals(3, calls.size());
    }

    @Test
    public void playerWrappersHandOnTheirCalls() {
        new CompletionListenerWrapper(mp -> calls.add("completed"), (sender, mp) -> calls.add("hook")).onCompletion(null);
        new InfoListenerWrapper((mp, what, extra) -> calls.add("info " + what + "/" + extra),
                (sender, mp, what, extra) -> calls.add("hook")).onInfo(null, 3, 4);
        // Both player wrappers run the hook before the original; onInfo passes what and extra on
        // unchanged.
        assertEquals(Arrays.asList("hook", "completed", "hook", "info 3/4"), calls);
    }

    @Test
    public void jsonStringsArePooledAndListsMergeWithoutDuplicates() throws Exception {
        JSONArray array = new JSONArray("[\"tag\", 7]");
        Object first = new StringJsonConverter().convert(array, 0);
        assertEquals("tag", first);
        // assertSame: an equal string read from another array comes back as the same object.
        assertSame(first, new JsonStringReader().convert(new JSONArray("[\"tag\"]"), 0));
        // A number in the array is converted to its text, so 7 becomes "7".
        assertEquals("7", new StringJsonConverter().convert(array, 1));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")),
                new HashSet<>(TaskExecutor.mergeLists(Arrays.asList("a", "b"), Arrays.asList("b", "c"))));
        // Duplicates within the first list are dropped too, and a null second list is accepted: a,
        // a, b gives two entries.
        assertEquals(2, TaskExecutor.mergeLists(Arrays.asList("a", "a", "b"), null).size());
    }
}
