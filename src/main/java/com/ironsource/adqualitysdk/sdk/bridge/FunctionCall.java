/*
 * Models a named call in the bridge's expression tree: a pooled name plus a fixed array of
 * argument expressions. evaluate turns every argument into a plain value, then either logs the
 * first one for one decoded name or dispatches the call through the scope, then the bridge's
 * action registry, and finally its session function registry. equals and hashCode both rest on the
 * name and the arguments.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionCall extends Expression {

    private static int stateA, stateB = 1;

    private static char[] cipherChars = {'l', '\u5eba', '\ubdcd', 'S', '\u5e87', '\ubde6', '\u1c50', '(', '\uec01'};
    private static long mixKey = -4225882804773560619L;

    private String functionName;
    private Expression[] args;

    /**
     * The name is pooled so equal names share one instance, and the list is copied into an array,
     * so later changes to the list do not reach this call.
     */
    public FunctionCall(String name, List<Expression> list, Identifier identifier) {
        super(identifier);
        this.functionName = StringPool.intern(name);
        this.args = new Expression[list.size()];
        list.toArray(this.args);
    }

    // Decodes an obfuscated string constant.
    private static String decodeChars(char mask, int count, int offset) {
        // Each output char is cipherChars[offset + i] XORed with i * mixKey and with mask, keeping
        // the low 16 bits, so offset + count must stay within the nine table entries. The lock
        // guards the shared static loop counter.
        synchronized (DecodeState.lock) {
            char[] buffer = new char[count];
            for (DecodeState.index = 0; DecodeState.index < count; DecodeState.index += 1) {
                int i = DecodeState.index;
                buffer[i] = (char) ((cipherChars[offset + DecodeState.index] ^ (DecodeState.index * mixKey)) ^ mask);
            }
            return new String(buffer);
        }
    }

    /**
     * Arguments are evaluated left to right in one scope, so side effects of an earlier argument,
     * such as an Assignment writing to the scope, are visible to later ones; no arguments gives an
     * empty list.
     */
    final List evaluateArgs(Scope scope, AdEventBridge adEventBridge) {
        ArrayList params = new ArrayList();
        for (Expression args : this.args) {
            params.add(args.evaluate(scope, adEventBridge).getValue());

            stateB = (stateA + 91) % 128;
        }
        int i = stateA + 13;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }

        return params;
    }

    final Expression[] getArgs() {
        stateA = (stateB + 19) % 128;
        int i = stateA + 111;
        stateB = i % 128;
        if (i % 2 == 0) {
            int trap = 88 / 0;
        }
        return this.args;
    }

    @Override
    public boolean equals(Object obj) {
        int i = stateB + 79;
        stateA = i % 128;
        if (i % 2 != 0) {
            int trap = 49 / 0;
        }
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        stateB = (stateA + 95) % 128;

        // An exact class match is required, so a subclass instance never compares equal;
        // Arrays.equals then compares the arguments pairwise by their own equals.
        if (getClass() == obj.getClass()) {
            FunctionCall functionCall = (FunctionCall) obj;
            if (!this.functionName.equals(functionCall.functionName)) {
                stateB = (stateA + 73) % 128;
                return false;
            }
            return Arrays.equals(this.args, functionCall.args);
        }
        return false;
    }

    final String getName() {
        stateA = (stateB + 7) % 128;
        int i = stateA + 81;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.functionName;
    }

    /**
     * Places the given objects, joined by Expression.join, after the name and between two decoded
     * constants; toString passes the argument expressions, not their evaluated values.
     */
    String toDescriptor(Object[] objArr) {
        String str = new StringBuilder().append(this.functionName)
                .append(decodeChars((char) TextUtils.getTrimmedLength(""), (android.os.Process.myTid() >> 22) + 1, 7 - View.combineMeasuredStates(0, 0)).intern())
                .append(Expression.join(objArr))
                .append(decodeChars((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 60456), 1 - (android.os.Process.myTid() >> 22), View.getDefaultSize(0, 0) + 8).intern())
                .toString();
        stateB = (stateA + 69) % 128;

        return str;
    }

    @Override
    public int hashCode() {
        int result = 0;
        String str = this.functionName;
        if (str != null) {
            int i1 = stateA + 97;
            stateB = i1 % 128;
            result = str.hashCode();
            if (i1 % 2 == 0) {
                int trap = 46 / 0;
            }
        }
        int i = result * 31;

        int hash = i + Arrays.hashCode(this.args);
        stateB = (stateA + 57) % 128;

        return hash;
    }

    @Override
    public String toString() {
        stateB = (stateA + 125) % 128;

        String str = toDescriptor(this.args);
        stateB = (stateA + 15) % 128;
        return str;
    }

    @Override
    public ExpressionValue evaluate(Scope scope, AdEventBridge adEventBridge) {
        stateB = (stateA + 43) % 128;
        List args = evaluateArgs(scope, adEventBridge);
        // For the matching name, the first argument is logged under a tag made from a decoded
        // prefix and the bridge's instance key, and a value holding null is returned; with no
        // arguments, args.get(0) throws here.
        if (getName().equals(decodeChars((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), ExpandableListView.getPackedPositionGroup(0L) + 3, Color.red(0)).intern())) {
            Logger2.log(new StringBuilder()
                    .append(decodeChars((char) (ViewConfiguration.getPressedStateDuration() >> 16), View.resolveSizeAndState(0, 0, 0) + 4, 3 - (ViewConfiguration.getEdgeSlop() >> 16)).intern())
                    .append(adEventBridge.getInstanceKey()).toString(), new StringBuilder().append(args.get(0)).toString());
            ExpressionValue result = new ExpressionValue(null);
            stateA = (stateB + 125) % 128;
            return result;
        }
        try {
            // A null lookup result, a value that is not an AdAction, or an exception from execute
            // all fall to the catch; on success, the returned ExpressionValue is wrapped as the
            // value of a new one.
            ExpressionValue value = ((AdAction) scope.lookup(getName())).execute(scope, adEventBridge, args);
            return new ExpressionValue(value);
        } catch (Exception unused) {
            // The registry's result is returned as is, except that it is marked disabled by
            // setEnabled(false).
            if (adEventBridge.getActionRegistry().lookup(getName()) != null) {
                return adEventBridge.getActionRegistry().lookup(getName()).execute(scope, adEventBridge, args).setEnabled(false);
            }
            // As the last resort, the session function registry runs the call with the evaluated
            // arguments and the scope; its result is wrapped, and its exceptions reach the caller.
            FunctionRegistry sessionInfo = adEventBridge.getSessionInfo();
            String name = getName();
            adEventBridge.getWebInterface();
            return new ExpressionValue(sessionInfo.call(adEventBridge, name, args, scope));
        }
    }

}
