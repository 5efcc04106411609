/*
 * Matcher bundles a Condition handler, an optional Fallback and an Options record of thresholds,
 * tags, a level, an extra object and classes. Matcher.Builder fills these through chained setters
 * and finishes with build or buildWithoutFallback, which attach the handler and fallback and
 * record their runtime classes in Options. Each query method compares a caller's number with one
 * Options threshold using an inclusive >=. Each Flag setter switches its threshold between -1,
 * which any value of -1 or more reaches, and Integer.MAX_VALUE, which only Integer.MAX_VALUE
 * reaches. The setter names do not match the fields they write, so go by the field each one
 * assigns.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public final class Matcher {
    private Options options;
    private Condition handler;
    private Fallback fallback;

    /**
     * Delegates to the private constructor, which creates the Options record; Builder creates its
     * Matcher through this constructor.
     */
    Matcher(byte ignored) {
        this();
    }

    private Matcher() {
        options = new Options();
    }

    /**
     * Inclusive comparison: a value equal to the threshold passes.
     */
    private static boolean isAtLeast(int inValue, int compareValue) {
        return inValue >= compareValue;
    }

    public final List<String> getTags() {
        return options.tags;
    }

    public final Fallback getFallback() {
        return fallback;
    }

    public final Condition getHandler() {
        return handler;
    }

    public final int getLevel() {
        return options.level;
    }

    /**
     * Reads options.maxLevel, whose default is Integer.MAX_VALUE, so this is false for any level
     * below Integer.MAX_VALUE until setMaxLevel or setMaxRangeFlag(true) lowers the threshold.
     */
    public final boolean reachesMinLevel(int level) {
        return isAtLeast(level, options.maxLevel);
    }

    /**
     * Reads options.minLevel, whose default is -1, so any depth of -1 or more passes until
     * setMinLevel raises the threshold.
     */
    public final boolean reachesMinDepth(int depth) {
        return isAtLeast(depth, options.minLevel);
    }

    /**
     * Returns maxDepth once depth reaches minDepth, and 0 otherwise. For example, with minDepth 2
     * and maxDepth 5, depth 3 gives 5 and depth 1 gives 0; with both at their default of -1, depth
     * 0 gives -1.
     */
    public final int getDepthValue(int depth) {
        return isAtLeast(depth, options.minDepth) ? options.maxDepth : 0;
    }

    /**
     * Reads options.minRange, which setMinDepth and setMinDepthFlag write.
     */
    public final boolean reachesMaxDepth(int depth) {
        return isAtLeast(depth, options.minRange);
    }

    /**
     * Reads options.maxRange, which setMaxDepth and setMaxDepthFlag write.
     */
    public final boolean reachesRange(int range) {
        return isAtLeast(range, options.maxRange);
    }

    public final boolean isEnabled() {
        return options.enabled;
    }

    /**
     * Changes the live Options and returns it. targetClass is part of equals and hashCode, so
     * changing it after an Options has been used as a hash key breaks lookups for that key.
     */
    public final Options setTargetClass(Class targetClass) {
        options.targetClass = targetClass;
        return options;
    }

    /**
     * Each Builder holds one Matcher, and build returns that instance rather than a copy, so calls
     * on the builder after build still change the returned matcher.
     */
    public static final class Builder {
        private Matcher matcher = new Matcher((byte) 0);

        public final Builder setMaxLevel(int maxLevel) {
            matcher.options.maxLevel = maxLevel;
            return this;
        }

        public final Builder setExtra(Object extra) {
            matcher.options.extra = extra;
            return this;
        }

        public final Builder setMinLevel(int minLevel) {
            matcher.options.minLevel = minLevel;
            return this;
        }

        public final Builder setMinDepth(int minDepth) {
            // Writes minRange, the threshold that reachesMaxDepth reads.
            matcher.options.minRange = minDepth;
            return this;
        }

        public final Matcher build(Condition handler, Fallback fallback, List<String> tags, int level) {
            matcher.handler = handler;
            matcher.fallback = fallback;
            matcher.options.tags = tags;
            matcher.options.level = level;
            // handler must be non-null because getClass is called on it; fallback may be null, in
            // which case secondaryClass is stored as null.
            matcher.options.handlerClass = handler.getClass();
            matcher.options.secondaryClass = fallback != null ? fallback.getClass() : null;
            return matcher;
        }

        public final Matcher buildWithoutFallback(Condition handler, List<String> tags, int level) {
            return this.build(handler, null, tags, level);
        }

        /**
         * Writes minDepth, the threshold that getDepthValue compares against.
         */
        public final Builder setMinRange(int minDepth) {
            matcher.options.minDepth = minDepth;
            return this;
        }

        /**
         * Writes maxDepth, the value that getDepthValue returns once its threshold is reached.
         */
        public final Builder setMaxRange(int maxDepth) {
            matcher.options.maxDepth = maxDepth;
            return this;
        }

        public final Builder setEnabled(boolean enabled) {
            matcher.options.enabled = enabled;
            return this;
        }

        /**
         * true makes reachesMaxDepth pass for any depth of -1 or more; false makes it pass only
         * for Integer.MAX_VALUE.
         */
        public final Builder setMinDepthFlag(boolean minDepth) {
            matcher.options.minRange = minDepth ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder setMinRangeFlag(boolean minDepth) {
            matcher.options.minDepth = minDepth ? -1 : Integer.MAX_VALUE;
            return this;
        }

        /**
         * Writes maxRange, the threshold that reachesRange reads.
         */
        public final Builder setMaxDepth(int maxRange) {
            matcher.options.maxRange = maxRange;
            return this;
        }

        /**
         * Writes maxLevel, so it switches reachesMinLevel between always passing for values of -1
         * or more and passing only at Integer.MAX_VALUE.
         */
        public final Builder setMaxRangeFlag(boolean maxDepth) {
            matcher.options.maxLevel = maxDepth ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder setMaxDepthFlag(boolean maxDepth) {
            matcher.options.maxRange = maxDepth ? -1 : Integer.MAX_VALUE;
            return this;
        }
    }

    static final class Options {
        private int level;
        private int minLevel;
        private int minDepth;
        private int maxDepth;
        private int minRange;
        private int maxLevel;
        private int maxRange;
        private boolean enabled;
        private List tags;
        private Object extra;
        private Class handlerClass;
        private Class secondaryClass;
        private Class targetClass;

        /**
         * The defaults make the lower thresholds -1 and the upper thresholds Integer.MAX_VALUE,
         * and the matcher starts enabled.
         */
        Options() {
            minLevel = -1;
            minDepth = -1;
            maxDepth = -1;
            minRange = -1;
            maxLevel = Integer.MAX_VALUE;
            maxRange = Integer.MAX_VALUE;
            enabled = true;
        }

        /**
         * Requires the exact same class, so subclasses never compare equal. The int fields are
         * compared first, then the enabled flag, then the three classes, tags and extra, with two
         * nulls counting as equal.
         */
        @Override
        public final boolean equals(Object another) {
            if (this == another) {
                return true;
            } else if (another != null && Options.class == another.getClass()) {
                Options compare = (Options) another;
                if (level != compare.level) {
                    return false;
                } else if (minLevel != compare.minLevel) {
                    return false;
                } else if (minDepth != compare.minDepth) {
                    return false;
                } else if (maxDepth != compare.maxDepth) {
                    return false;
                } else if (minRange != compare.minRange) {
                    return false;
                } else if (maxLevel != compare.maxLevel) {
                    return false;
                } else if (maxRange != compare.maxRange) {
                    return false;
                } else if (enabled != compare.enabled) {
                    return false;
                } else {
                    if (targetClass != null) {
                        if (!targetClass.equals(compare.targetClass)) {
                            return false;
                        }
                    } else if (compare.targetClass != null) {
                        return false;
                    }

                    if (secondaryClass != null) {
                        if (!secondaryClass.equals(compare.secondaryClass)) {
                            return false;
                        }
                    } else if (compare.secondaryClass != null) {
                        return false;
                    }

                    if (handlerClass != null) {
                        if (!handlerClass.equals(compare.handlerClass)) {
                            return false;
                        }
                    } else if (compare.handlerClass != null) {
                        return false;
                    }

                    if (tags != null) {
                        if (!tags.equals(compare.tags)) {
                            return false;
                        }
                    } else if (compare.tags != null) {
                        return false;
                    }

                    if (extra != null) {
                        return extra.equals(compare.extra);
                    } else if (compare.extra != null) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }

        /**
         * Combines the same fields that equals compares, with multiplier 31 and wrapping int
         * overflow, so equal Options always produce equal hashes.
         */
        @Override
        public final int hashCode() {
            int result = (targetClass != null ? targetClass.hashCode() : 0) * 31;
            result = (result + (handlerClass != null ? handlerClass.hashCode() : 0)) * 31;
            result = (result + (secondaryClass != null ? secondaryClass.hashCode() : 0)) * 31;
            result = (result + (tags != null ? tags.hashCode() : 0)) * 31 + level;
            result = (result * 31 + minLevel) * 31 + minDepth;
            result = (result * 31 + maxDepth) * 31 + minRange;
            result = (result * 31 + maxLevel) * 31 + maxRange;
            result = (result * 31 + (enabled ? 1 : 0)) * 31;
            return result + (extra != null ? extra.hashCode() : 0);
        }
    }
}
