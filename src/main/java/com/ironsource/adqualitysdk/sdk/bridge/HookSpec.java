/*
 * Gathers a hook configuration: a Matcher.Builder with the list and index it will be built with,
 * plus a HookMatcher. StringDispatcher fills both in from named commands. Each recognised command
 * applies one setting to either the Matcher.Builder or its own HookMatcher.Builder and returns the
 * dispatcher, so commands can be chained. The build command stores the built HookMatcher and
 * returns the HookSpec itself. create then builds a Matcher for a Condition from everything
 * applied so far. Command names are checked against strings decoded at call time, and unknown
 * names return null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public class HookSpec {
    
    private Matcher.Builder builder;
    private HookMatcher matcher;
    private List args;
    private int index;
    
    public final Matcher create(Condition target) {
        // This builds with whatever settings the dispatcher has applied up to now, passing the
        // list and index given to the StringDispatcher constructor.
        return builder.buildWithoutFallback(target, args, index);
    }
    
    public final HookMatcher getMatcher() {
        // This stays null until the dispatcher's build command has run.
        return matcher;
    }
    
    /**
     * Lets a bridge drive one HookSpec by method name through BridgeMethod. Each dispatcher
     * instance owns exactly one HookSpec and one HookMatcher.Builder, so separate dispatchers
     * never share settings.
     */
    public static final class StringDispatcher extends AbstractBridgeApi implements BridgeMethod {
        
        // Parameters of the string decoders.
        private static int offset = -779159925;
        private static int bias = 67;
        private static int charBase = 1316196638;
        private static short[] shortTable;
        // Control-flow counters updated on each call.
        private static int phase;
        private static int counter = 1;
        private static byte[] byteTable = {};
        private static long longKey = -410422616155648855L;
        
        /**
         * The constructor fills this spec's builder, args and index, so the object returned by the
         * build command is already able to create a Matcher.
         */
        private HookSpec hook = new HookSpec();
        private HookMatcher.Builder matcherBuilder;

        /**
         * args and index are stored only for later use by create, and both builders start with no
         * settings applied.
         */
        public StringDispatcher(List<String> args, int index) {
            this.hook.builder = new Matcher.Builder();
            this.hook.args = args;
            this.hook.index = index;
            matcherBuilder = new HookMatcher.Builder();
        }

        // Decodes a string from the byte or short table.
        private static String decodeString(int charSeed, short delta, int start, byte key, int lengthSeed) {
            String result;
            // The DecodeCursor fields are static and shared, so the whole decode runs under its
            // lock. Without the lock, concurrent decodes would interleave position, previous and
            // count and produce corrupted text.
            synchronized (DecodeCursor.lock) {
                StringBuilder builder = new StringBuilder();
                int base = bias;
                int length = lengthSeed + base;
                int lengthFromTable = 0;
                // A computed length of -1 is a sentinel meaning the real length is stored in the
                // table entry at offset+start. lengthFromTable then moves the read window one
                // entry further so that entry is skipped.
                if (length == -1) {
                    lengthFromTable = 1;
                }
                if (lengthFromTable != 0) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        // The length entry is read from byteTable when it is non-null and from
                        // shortTable otherwise. The loop below makes the same choice for every
                        // character.
                        length = (byte) (bytes[offset + start] + base);
                    } else {
                        length = (short) (shortTable[offset + start] + base);
                    }
                }
                // A zero or negative length produces an empty string without touching the cursor.
                if (length > 0) {
                    // Reading runs backward. With s = offset+start and length L, the L-1 entries
                    // from s+L-2 down to s are consumed, one per character after the first. When
                    // the length came from the table, the range is s+L-1 down to s+1 instead.
                    DecodeCursor.position = start + length - 2 + offset + lengthFromTable;
                    DecodeCursor.key = key;
                    // The first character comes only from charSeed plus charBase. Every later
                    // character is derived from the one before it.
                    builder.append(DecodeCursor.current = (char) (charSeed + charBase));
                    DecodeCursor.previous = DecodeCursor.current;
                    DecodeCursor.count = 1;
                    while (DecodeCursor.count < length) {
                        byte[] bytes = byteTable;
                        if (bytes != null) {
                            byte value = bytes[DecodeCursor.position--];
                            // Each entry is shifted by delta, truncated to the table's width,
                            // XORed with key and added to the previous character. A change in one
                            // entry therefore alters every character after it.
                            DecodeCursor.current = (char) (DecodeCursor.previous + ((byte) (value + delta) ^ DecodeCursor.key));
                        } else {
                            short value = shortTable[DecodeCursor.position--];
                            DecodeCursor.current = (char) (DecodeCursor.previous + ((short) (value + delta) ^ DecodeCursor.key));
                        }
                        builder.append(DecodeCursor.current);
                        DecodeCursor.previous = DecodeCursor.current;
                        DecodeCursor.count++;
                    }
                }
                result = builder.toString();
            }
            return result;
        }

        // Decodes a string by XOR with the seed and the long key.
        private static String decodeKey(String encoded, int seed) {
            // Output has the same length as the input. Each character is XORed with seed times its
            // position and with longKey, and the char cast keeps only the low 16 bits. Position 0
            // is XORed with longKey alone, because seed times 0 is 0.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            // XorState is static state shared with Logger's decoder, so both decoders serialise on
            // this one lock.
            synchronized (XorState.lock) {
                XorState.key = seed;
                char[] result = new char[chars.length];
                XorState.index = 0;
                while (true) {
                    int position = XorState.index;
                    if (position >= chars.length) {
                        return new String(result);
                    }
                    result[position] = (char) (chars[position] ^ XorState.key * position ^ longKey);
                    XorState.index++;
                }
            }
        }

        private HookSpec buildSpec() {
            int step = counter + 109;
            phase = step % 128;
            int parity = step % 2;
            // This captures the HookMatcher now, but build hands back the Builder's own instance.
            // Type or action commands issued afterwards therefore still change the stored matcher.
            this.hook.matcher = matcherBuilder.build();
            // The live HookSpec is returned, not a copy. Later setter commands keep modifying the
            // Matcher.Builder that create will use.
            HookSpec spec = this.hook;
            int next = phase + 75;
            counter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return spec;
        }
        
        @Override
        public final Object invoke(String method, List<Object> args, CommandContext context) {
            int step = phase + 103;
            counter = step % 128;
            int parity = step % 2;
            // Dispatch has two stages. The name's hashCode narrows the choice to one candidate,
            // then equals against a decoded name confirms it and sets target. An unlisted hash
            // goes to the default case, which sets -1.
            int hashCode = method.hashCode();
            // 15 survives only through the one hash case that breaks without reassigning target;
            // that value selects the build step.
            int target = 15;
            switch (hashCode) {
                case -1930334554:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (method.equals(decodeString(-1316196522
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                (short) (AndroidCharacter.getMirror('0') - 150),
                                ImageFormat.getBitsPerPixel(0) + 779159986, (byte) (KeyEvent.getMaxKeyCode() >> 16),
                                -69 - android.os.Process.getGidForName("")).intern())) {
                            target = 7;
                            break;
                        }
                        // A name whose hash collides with a command but whose text differs lands
                        // here. A collision therefore never selects a command.
                        target = -1;
                        break;
                    }
                case -1826216039:
                    if (method.equals(decodeKey("",
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 24611).intern())) {
                        int next = counter + 61;
                        phase = next % 128;
                        int nextParity = next % 2;
                        target = 12;
                        break;
                    }
                    target = -1;
                    break;
                case -994397843:
                    if (method.equals(decodeKey("",
                            ImageFormat.getBitsPerPixel(0) + 20940).intern())) {
                        int next = phase + 95;
                        counter = next % 128;
                        int nextParity = next % 2;
                        target = 6;
                        break;
                    }
                    target = -1;
                    break;
                case -941967812:
                    if (method.equals(decodeString(-1316196523 - TextUtils.getTrimmedLength(""),
                            (short) (54 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                            779159944 - Color.alpha(0), (byte) (ViewConfiguration.getLongPressTimeout() >> 16),
                            (KeyEvent.getMaxKeyCode() >> 16) - 68).intern())) {
                        target = 3;
                        break;
                    }
                    target = -1;
                    break;
                case -770599694:
                    {
                        int charSeed = Color.green(0) - 1316196523;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        short delta = (short) (116 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                        int start = 779159925 - Color.alpha(0);
                        byte key = (byte) View.resolveSizeAndState(0, 0, 0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (method.equals(decodeString(charSeed, delta, start, key,
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 69).intern())) {
                            int next = counter + 51;
                            phase = next % 128;
                            int nextParity = next % 2;
                            target = 0;
                            break;
                        }
                        target = -1;
                        break;
                    }
                case -235079533:
                    if (method.equals(decodeString(TextUtils.getTrimmedLength("") - 1316196523,
                            (short) (View.MeasureSpec.makeMeasureSpec(0, 0) + 11), Color.red(0) + 779160000,
                            (byte) KeyEvent.normalizeMetaState(0), (ViewConfiguration.getWindowTouchSlop() >> 8) - 68)
                            .intern())) {
                        target = 10;
                        break;
                    }
                    target = -1;
                    break;
                case -213689933:
                    if (method.equals(decodeString(-1316196523 - KeyEvent.getDeadChar(0, 0),
                            (short) (86 - TextUtils.lastIndexOf("", '0')), (KeyEvent.getMaxKeyCode() >> 16) + 779159962,
                            (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                            -68 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                        int next = counter + 125;
                        phase = next % 128;
                        int nextParity = next % 2;
                        target = 5;
                        break;
                    }
                    target = -1;
                    break;
                case 94094958:
                    if (method.equals(decodeString(Color.blue(0) - 1316196540,
                            (short) (123 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                            779160035 - Drawable.resolveOpacity(0, 0), (byte) (ViewConfiguration.getEdgeSlop() >> 16),
                            -68 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                        // Leaving target at 15 routes this name to buildSpec.
                        break;
                    }
                    target = -1;
                    break;
                case 841006591:
                    if (method.equals(decodeKey("",
                            1747 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                        int next = phase + 15;
                        counter = next % 128;
                        int nextParity = next % 2;
                        target = 8;
                        break;
                    }
                    target = -1;
                    break;
                case 902024524:
                    if (method.equals(decodeKey("",
                            31069 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                        target = 13;
                        break;
                    }
                    target = -1;
                    break;
                case 923334616:
                    {
                        int charSeed = -1316196539 - (ViewConfiguration.getScrollBarSize() >> 8);
                        short delta = (short) (-11 - View.getDefaultSize(0, 0));
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (method.equals(decodeString(charSeed, delta,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 779160017,
                                (byte) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 68).intern())) {
                            int next = phase + 39;
                            counter = next % 128;
                            int nextParity = next % 2;
                            target = 14;
                            break;
                        }
                        target = -1;
                        break;
                    }
                case 1080975014:
                    if (method.equals(decodeKey("",
                            24179 - View.resolveSize(0, 0)).intern())) {
                        target = 9;
                        break;
                    }
                    target = -1;
                    break;
                case 1083215325:
                    if (method.equals(decodeKey("",
                            28817 - TextUtils.getTrimmedLength("")).intern())) {
                        target = 11;
                        break;
                    }
                    target = -1;
                    break;
                case 1202614773:
                    if (method.equals(decodeKey("",
                            View.MeasureSpec.getMode(0) + 7669).intern())) {
                        int next = phase + 117;
                        counter = next % 128;
                        int nextParity = next % 2;
                        target = 2;
                        break;
                    }
                    target = -1;
                    break;
                case 1689765750:
                    if (method.equals(decodeKey("",
                            39499 - TextUtils.indexOf("", "", 0, 0)).intern())) {
                        target = 4;
                        break;
                    }
                    target = -1;
                    break;
                case 1766229249:
                    if (method.equals(decodeKey("",
                            3413 - View.getDefaultSize(0, 0)).intern())) {
                        int next = counter + 103;
                        phase = next % 128;
                        if (next % 2 != 0) {
                            target = 1;
                            break;
                        }
                        target = 1;
                        break;
                    }
                    target = -1;
                    break;
                default:
                    target = -1;
                    break;
            }
            // Cases 0 to 10 pass argument 0 to one Matcher.Builder setter. Cases 11 to 13 choose
            // the HookMatcher type test, and case 14 sets an action on both builders. Every setter
            // case returns this, so the caller can issue the next command on the same dispatcher.
            switch (target) {
                case 0:
                    {
                        // Level, range and depth values are read as Integer and unboxed. The
                        // matching flag commands read a Boolean instead.
                        this.hook.builder.setMinLevel(getArgument(args, 0, Integer.class).intValue());
                        return this;
                    }
                case 1:
                    {
                        this.hook.builder.setMaxLevel(getArgument(args, 0, Integer.class).intValue());
                        return this;
                    }
                case 2:
                    {
                        this.hook.builder.setMinRangeFlag(getArgument(args, 0, Boolean.class).booleanValue());
                        return this;
                    }
                case 3:
                    {
                        this.hook.builder.setMaxRange(getArgument(args, 0, Integer.class).intValue());
                        return this;
                    }
                case 4:
                    {
                        this.hook.builder.setMinDepth(getArgument(args, 0, Integer.class).intValue());
                        return this;
                    }
                case 5:
                    {
                        this.hook.builder.setMinDepthFlag(getArgument(args, 0, Boolean.class).booleanValue());
                        return this;
                    }
                case 6:
                    {
                        this.hook.builder.setMaxDepth(getArgument(args, 0, Integer.class).intValue());
                        return this;
                    }
                case 7:
                    {
                        this.hook.builder.setMaxDepthFlag(getArgument(args, 0, Boolean.class).booleanValue());
                        return this;
                    }
                case 8:
                    {
                        this.hook.builder.setMinRange(getArgument(args, 0, Integer.class).intValue());
                        return this;
                    }
                case 9:
                    {
                        this.hook.builder.setMaxRangeFlag(getArgument(args, 0, Boolean.class).booleanValue());
                        return this;
                    }
                case 10:
                    {
                        this.hook.builder.setEnabled(getArgument(args, 0, Boolean.class).booleanValue());
                        return this;
                    }
                case 11:
                    {
                        // The three type commands share one slot in the HookMatcher. Issuing
                        // subtypeOf, then exactType, leaves only the exact-type test in force.
                        matcherBuilder.subtypeOf(getArgument(args, 0, Class.class));
                        return this;
                    }
                case 12:
                    {
                        matcherBuilder.exactType(getArgument(args, 0, Class.class));
                        return this;
                    }
                case 13:
                    {
                        matcherBuilder.instanceOf(getArgument(args, 0, Class.class));
                        return this;
                    }
                case 14:
                    {
                        // One action object becomes both the HookMatcher's action check and the
                        // Matcher.Builder's extra, so a single command configures both.
                        AdAction action = getArgument(args, 0, AdAction.class);
                        matcherBuilder.action(action);
                        this.hook.builder.setExtra(action);
                        return this;
                    }
                case 15:
                    // This returns the HookSpec rather than the dispatcher, which ends the chain
                    // of commands.
                    return buildSpec();
                default:
                    {
                        int next = phase + 53;
                        counter = next % 128;
                        int nextParity = next % 2;
                        // An unrecognised name, including a hash collision, returns null rather
                        // than throwing, so callers must handle a null result.
                        return null;
                    }
            }
        }
    }
}
