/*
 * ClassFilter holds one filter configuration: a target class, a growing list of classes, an
 * optional excluded-class list, a depth, a priority and an enabled flag, on top of the flags, flag
 * mask and range fields it inherits from BaseFilter. The nested ConfigBuilder fills that
 * configuration by name through invoke. invoke matches the incoming method string by its hash and
 * then by equality with a decoded string, maps the match to a selector, reads typed arguments with
 * AbstractBridgeApi.getArgument and calls one builder step. Each setter changes the single
 * ClassFilter the builder created and returns the builder, so calls can be chained. build returns
 * that same filter object, not a copy.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor must create the classes list before calling reset, because reset clears that
 * list in place rather than replacing it.
 */
public class ClassFilter extends BaseFilter {
    private Class targetClass;
    private List classes;
    /**
     * Left null by reset rather than set to an empty list, so callers of getExcludedClasses must
     * handle null until setExcludedClasses has run.
     */
    private List excludedClasses;
    private int depth;
    /**
     * Set to -1 by reset, so a filter whose priority was never set reports -1.
     */
    private int priority;
    private boolean enabled;

    public ClassFilter() {
        classes = new ArrayList();
        reset();
    }

    /**
     * The superclass fields are reset first, then these defaults are restored: no target class,
     * depth 0, enabled, an emptied classes list, no excluded list, and priority -1.
     */
    @Override
    protected final void reset() {
        super.reset();
        targetClass = null;
        depth = 0;
        enabled = true;
        // Clearing keeps the same list object, so a reference obtained earlier from getClasses
        // stays valid and is seen as empty.
        classes.clear();
        excludedClasses = null;
        priority = -1;
    }

    public final int getPriority() {
        return priority;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final int getDepth() {
        return depth;
    }

    public final Class getTargetClass() {
        return targetClass;
    }

    /**
     * Returns the stored reference itself, so it is whatever list setExcludedClasses received, or
     * null after reset.
     */
    public final List<Class> getExcludedClasses() {
        return excludedClasses;
    }

    /**
     * Returns the live list that addClass appends to, so changes made through this reference
     * change the filter.
     */
    public final List<Class> getClasses() {
        return classes;
    }

    /**
     * Implements BridgeMethod so that named commands reach the builder through invoke. The builder
     * owns exactly one ClassFilter for its whole life, so steps sent after build still change the
     * filter that build returned.
     */
    public static final class ConfigBuilder extends BaseFilter.BaseBuilder implements BridgeMethod {
        /**
         * textKey, textSalt and textMask are XORed into every output char of decodeText; charShift
         * is subtracted from every char in decodeChars.
         */
        private static long textKey = 7008017355936442749L;
        private static int textSalt;
        private static char textMask;
        private static int charShift = 147;
        // Branch state shared by all builders; some values make a call throw.
        private static int counter;
        private static int cursor = 1;
        /**
         * The one configuration object that every step of this builder writes into.
         */
        private ClassFilter config;

        public ConfigBuilder() {
            config = new ClassFilter();
        }

        /**
         * Both branches restore the defaults through ClassFilter.reset, which also resets the
         * BaseFilter fields; the branch is picked by the parity of counter + 5.
         */
        private ConfigBuilder reset() {
            int step = counter + 5;
            cursor = step % 128;
            if (step % 2 == 0) {
                config.reset();
                int trap = 49 / 0;
            } else {
                config.reset();
            }
            int next = counter + 57;
            cursor = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        /**
         * ORs the argument into the existing flags, so bits from earlier calls are kept. For
         * example, flags 4 followed by addFlags(3) gives 4 | 3 = 7.
         */
        private ConfigBuilder addFlags(int flags) {
            int step = cursor + 63;
            counter = step % 128;
            int parity = step % 2;
            BaseFilter target = config;
            target.flags = flags | target.flags;
            return this;
        }

        /**
         * Overwrites the enabled flag that reset sets to true.
         */
        private ConfigBuilder setEnabled(boolean enabled) {
            int step = cursor + 23;
            counter = step % 128;
            int parity = step % 2;
            config.enabled = enabled;
            int next = cursor + 81;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * Produces one output char per char of data. Under CipherState.lock it clones the key and
         * seed arrays so the caller's strings are left unchanged. It folds key into keys[0] and
         * adds shift to seeds[2]. It then runs a rolling state over four slots: each step mixes
         * one key slot with one seed slot, stores the result back into the key and seed slots, and
         * XORs it with the data char and the static constants.
         */
        private static String decodeText(String seedText, char key, String data, int shift, String keyText) {
            char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
            char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
            char[] seedChars = (char[]) (seedText != null ? seedText.toCharArray() : seedText);
            // The loop counter and the last mixed value live in the static CipherState fields, so
            // the whole loop must run under the lock; otherwise two callers would advance the same
            // index.
            synchronized (CipherState.lock) {
                char[] keys = (char[]) keyChars.clone();
                char[] seeds = (char[]) seedChars.clone();
                keys[0] = (char) (key ^ keys[0]);
                seeds[2] += (char) shift;
                int length = dataChars.length;
                char[] output = new char[length];
                CipherState.index = 0;
                while (true) {
                    int position = CipherState.index;
                    if (position >= length) {
                        return new String(output);
                    }
                    // For position 0 the step reads seeds[2] and keys[0] and writes slot 3; for
                    // position 1 it reads seeds[3] and keys[1] and writes slot 0, and so on modulo
                    // 4.
                    int seedIndex = (position + 2) % 4;
                    int targetIndex = (position + 3) % 4;
                    int product = keys[position % 4] * 32718;
                    char seedChar = seeds[seedIndex];
                    // For example, if keys[i % 4] is 1 and the seed char is 10, mixed = (32718 +
                    // 10) % 65535 = 32728.
                    char mixed = (char) ((product + seedChar) % 65535);
                    CipherState.value = mixed;
                    // The carry must use keys[targetIndex] before the next line overwrites that
                    // slot with mixed; swapping the two lines would change every later char.
                    seeds[targetIndex] = (char) ((keys[targetIndex] * 32718 + seedChar) / 65535);
                    keys[targetIndex] = mixed;
                    int current = CipherState.index;
                    // The long textKey widens the whole XOR to long; the int and char casts keep
                    // only the low 16 bits as the output char.
                    output[current] = (char) (int) (mixed ^ dataChars[current] ^ textKey ^ textSalt ^ textMask);
                    CipherState.index = current + 1;
                }
            }
        }

        /**
         * Overwrites the depth that reset sets to 0; invoke also reaches this step when its
         * selector keeps its starting value of 3.
         */
        private ConfigBuilder setDepth(int depth) {
            int step = counter + 49;
            cursor = step % 128;
            int parity = step % 2;
            config.depth = depth;
            int next = counter + 125;
            cursor = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        /**
         * Writes the two BaseFilter range fields together. When invoke receives only one argument,
         * range is -1.
         */
        private ConfigBuilder setRange(boolean rangeEnabled, int range) {
            int base = counter;
            int step = base + 27;
            cursor = step % 128;
            int parity = step % 2;
            BaseFilter target = config;
            target.rangeEnabled = rangeEnabled;
            target.range = range;
            int next = base + 125;
            cursor = next % 128;
            int nextParity = next % 2;
            return this;
        }

        /**
         * Like addFlags, this ORs into the existing mask, so bits accumulate until the filter is
         * reset.
         */
        private ConfigBuilder setFlagMask(int mask) {
            int base = cursor;
            int step = base + 23;
            counter = step % 128;
            int parity = step % 2;
            BaseFilter target = config;
            target.flagMask = mask | target.flagMask;
            int next = base + 41;
            counter = next % 128;
            int nextParity = next % 2;
            return this;
        }

        /**
         * Overwrites the -1 that reset leaves; no range check is applied.
         */
        private ConfigBuilder setPriority(int priority) {
            int step = counter + 33;
            cursor = step % 128;
            int parity = step % 2;
            config.priority = priority;
            int next = counter + 87;
            cursor = next % 128;
            int nextParity = next % 2;
            return this;
        }

        /**
         * Replaces any earlier target class, unlike addClass, which appends.
         */
        private ConfigBuilder setTargetClass(Class targetClass) {
            int step = cursor + 45;
            counter = step % 128;
            if (step % 2 != 0) {
                config.targetClass = targetClass;
                int trap = 15 / 0;
            } else {
                config.targetClass = targetClass;
            }
            return this;
        }

        /**
         * Stores the given list reference as is; passing null restores the state that reset
         * leaves.
         */
        private ConfigBuilder setExcludedClasses(List excludedClasses) {
            int step = counter + 115;
            cursor = step % 128;
            if (step % 2 == 0) {
                config.excludedClasses = excludedClasses;
                int trap = 63 / 0;
            } else {
                config.excludedClasses = excludedClasses;
            }
            int next = cursor + 65;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * Returns the builder's own config instance, so the builder and the caller share one
         * object after this call.
         */
        private ClassFilter build() {
            int step = cursor + 23;
            int current = counter = step % 128;
            int parity = step % 2;
            ClassFilter result = config;
            int next = current + 13;
            cursor = next % 128;
            int nextParity = next % 2;
            return result;
        }

        /**
         * Adds offset to each of the first length chars of data and subtracts charShift; a
         * positive rotation then rotates the result left, and reverse finally flips it. data must
         * hold at least length chars, and rotation must not exceed length.
         */
        private static String decodeChars(boolean reverse, int length, String data, int rotation, int offset) {
            char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
            synchronized (ShiftState.lock) {
                char[] output = new char[length];
                ShiftState.index = 0;
                while (true) {
                    int position = ShiftState.index;
                    if (position >= length) {
                        break;
                    }
                    ShiftState.value = dataChars[position];
                    // Char arithmetic wraps modulo 65536. For example, with offset 150 and a
                    // charShift of 147, the char 100 becomes 100 + 150 - 147 = 103.
                    output[ShiftState.index] = (char) (ShiftState.value + offset);
                    int current = ShiftState.index;
                    output[current] -= charShift;
                    ShiftState.index = current + 1;
                }
                // Left rotation: the first rotation chars move to the end. For example, "abcde"
                // with rotation 2 becomes "cdeab".
                if (rotation > 0) {
                    ShiftState.offset = rotation;
                    char[] copy = new char[length];
                    System.arraycopy(output, 0, copy, 0, length);
                    int tail = ShiftState.offset;
                    System.arraycopy(copy, 0, output, length - tail, tail);
                    int head = ShiftState.offset;
                    System.arraycopy(copy, head, output, 0, length - head);
                }
                // Reversal runs after rotation, so the order of the two steps matters. For
                // example, "cdeab" becomes "baedc".
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftState.index = 0;
                    while (true) {
                        int position = ShiftState.index;
                        if (position >= length) {
                            break;
                        }
                        reversed[position] = output[length - position - 1];
                        position++;
                        ShiftState.index = position;
                    }
                    output = reversed;
                }
                return new String(output);
            }
        }

        /**
         * Appends to the shared classes list; a class that is already present is added again,
         * because a List keeps duplicates.
         */
        private ConfigBuilder addClass(Class clazz) {
            int step = cursor + 49;
            counter = step % 128;
            if (step % 2 != 0) {
                config.classes.add(clazz);
                int trap = 12 / 0;
            } else {
                config.classes.add(clazz);
            }
            return this;
        }

        // Matches the method name by hash and decoded name, then dispatches to the builder step.
        @Override
        public final Object invoke(String method, List<Object> args, CommandContext context) {
            // Every path through the body returns, so the loop body runs exactly once per call.
            while (true) {
                // The hash only preselects a case; the equals check against the decoded name
                // confirms it, so a different string with the same hash falls through to selector
                // -1 and a null result.
                int hashCode = method.hashCode();
                // The starting value 3 matters: the -600792781 case breaks on a match without
                // assigning, so that name selects setDepth.
                int selector = 3;
                // Passed as the range when a range command carries only its boolean argument.
                int defaultRange = -1;
                switch (hashCode) {
                    case -2020212392:
                        if (method.equals(decodeChars(true, TextUtils.getTrimmedLength("") + 21,
                                "",
                                Color.green(0) + 19, (ViewConfiguration.getJumpTapTimeout() >> 16) + 249).intern())) {
                            int step = counter + 117;
                            cursor = step % 128;
                            int parity = step % 2;
                            selector = 8;
                            break;
                        }
                        selector = -1;
                        break;
                    case -600792781:
                        if (method.equals(decodeText("",
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                "",
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1891523525,
                                "").intern())) {
                            int step = counter + 103;
                            cursor = step % 128;
                            int parity = step % 2;
                            // selector is still 3 here, which maps to setDepth in the second
                            // switch.
                            break;
                        }
                        selector = -1;
                        break;
                    case 94094958:
                        if (method.equals(decodeText("", (char) (55537 - TextUtils.lastIndexOf("", '0', 0)),
                                "", -1343481825 - TextUtils.lastIndexOf("", '0', 0),
                                "").intern())) {
                            selector = 10;
                            break;
                        }
                        selector = -1;
                        break;
                    case 108404047:
                        if (method.equals(decodeText("", (char) (View.MeasureSpec.getSize(0) + 22387),
                                "", TextUtils.getOffsetBefore("", 0) + 383923847,
                                "").intern())) {
                            int step = counter + 103;
                            cursor = step % 128;
                            int parity = step % 2;
                            selector = 9;
                            break;
                        }
                        selector = -1;
                        break;
                    case 132643084:
                        {
                            if (!method.equals(decodeText("", (char) KeyEvent.keyCodeFromString(""),
                                    "",
                                    -1732632453 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    "").intern())) {
                                selector = -1;
                                break;
                            }
                            int base = cursor;
                            int step = base + 107;
                            counter = step % 128;
                            int parity = step % 2;
                            int next = base + 51;
                            counter = next % 128;
                            int nextParity = next % 2;
                            selector = 2;
                            break;
                        }
                    case 200590504:
                        if (method.equals(decodeChars(false, (ViewConfiguration.getFadingEdgeLength() >> 16) + 24,
                                "",
                                5 - TextUtils.indexOf("", '0', 0), View.MeasureSpec.getSize(0) + 250).intern())) {
                            int step = counter + 47;
                            cursor = step % 128;
                            if (step % 2 == 0) {
                                selector = 4;
                                break;
                            }
                            selector = 4;
                            break;
                        }
                        selector = -1;
                        break;
                    case 387034026:
                        {
                            char key = (char) (61432 - View.MeasureSpec.makeMeasureSpec(0, 0));
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (method.equals(decodeText("", key,
                                    "",
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1, "")
                                    .intern())) {
                                selector = 7;
                                break;
                            }
                            selector = -1;
                            break;
                        }
                    case 391966482:
                        if (method.equals(decodeChars(true, 21 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                "",
                                11 - TextUtils.indexOf("", ""), 247 - TextUtils.lastIndexOf("", '0')).intern())) {
                            int step = counter + 9;
                            cursor = step % 128;
                            if (step % 2 == 0) {
                                selector = 5;
                                break;
                            }
                            selector = 5;
                            break;
                        }
                        selector = -1;
                        break;
                    case 393987200:
                        {
                            char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 54195);
                            float length = PointF.length(0.0F, 0.0F);
                            if (method.equals(decodeText("", key,
                                    "",
                                    -1186549744 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                    "").intern())) {
                                int step = cursor + 69;
                                counter = step % 128;
                                int parity = step % 2;
                                selector = 0;
                                break;
                            }
                            selector = -1;
                            break;
                        }
                    case 1423210564:
                        if (method.equals(decodeChars(true, View.combineMeasuredStates(0, 0) + 21,
                                "",
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 15,
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 248).intern())) {
                            int step = cursor + 39;
                            counter = step % 128;
                            selector = 6;
                            break;
                        }
                        selector = -1;
                        break;
                    case 1773646829:
                        if (method.equals(decodeText("", (char) (15857 - TextUtils.getCapsMode("", 0, 0)),
                                "",
                                Color.green(0), "").intern())) {
                            selector = 1;
                            break;
                        }
                        selector = -1;
                        break;
                    default:
                        selector = -1;
                        break;
                }
                // The second switch maps each selector to one builder step. Setters and reset
                // return this builder, build returns the finished ClassFilter, and any unmatched
                // name returns null.
                switch (selector) {
                    case 0:
                        return setTargetClass(AbstractBridgeApi.getArgument(args, 0, Class.class));
                    case 1:
                        return setExcludedClasses(AbstractBridgeApi.getArgument(args, 0, List.class));
                    case 2:
                        // Integer arguments are unboxed with intValue before they reach the int
                        // setters.
                        return setPriority(AbstractBridgeApi.getArgument(args, 0, Integer.class).intValue());
                    case 3:
                        return setDepth(AbstractBridgeApi.getArgument(args, 0, Integer.class).intValue());
                    case 4:
                        return setEnabled(AbstractBridgeApi.getArgument(args, 0, Boolean.class).booleanValue());
                    case 5:
                        return setFlagMask(AbstractBridgeApi.getArgument(args, 0, Integer.class).intValue());
                    case 6:
                        return addFlags(AbstractBridgeApi.getArgument(args, 0, Integer.class).intValue());
                    case 7:
                        // The range argument is optional and is read only when a second argument
                        // exists; otherwise defaultRange is used.
                        return setRange(AbstractBridgeApi.getArgument(args, 0, Boolean.class).booleanValue(),
                                args.size() > 1 ? AbstractBridgeApi.getArgument(args, 1, Integer.class).intValue() : defaultRange);
                    case 8:
                        return addClass(AbstractBridgeApi.getArgument(args, 0, Class.class));
                    case 9:
                        return reset();
                    case 10:
                        return build();
                    // An unknown command yields null instead of an exception, so the caller must
                    // treat null as not handled.
                    default:
                        return null;
                }
            }
        }
    }
}
