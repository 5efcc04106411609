// Stand-in for the closed ironSource ad-quality SDK's internal AbstractBridgeApi class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class AbstractBridgeApi {
    public static <T> T getArgument(java.util.List<Object> args, int index, Class<T> type) {
        return args.size() > index ? type.cast(args.get(index)) : null;
    }

    public static java.util.List getListArg(java.util.List<Object> args, int index) {
        return getArgument(args, index, java.util.List.class);
    }

    public static boolean hasArgOfType(java.util.List<Object> args, int index, Class type) {
        return args.size() > index && type.isInstance(args.get(index));
    }
}
