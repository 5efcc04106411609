/*
 * Accumulates the data for one ad event and exposes it through a single string-keyed dispatcher.
 * The data is five de-duplicated string lists, two AdSessionInfo values, and a JSONObject of
 * single-valued extras. invoke matches a method name by its hash first, then by equality with a
 * name rebuilt at run time by decodeText or decodeBuffer, and runs the matching private action.
 * List adders all go through addUnique, the scalar setters write keys into extras, and toJson
 * builds a fresh JSONObject from whatever is present. The two decoders keep their cursors in
 * shared static state and each holds its own lock, while the instance data itself has no locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers can reach the members only through invoke, because every other method in the class is
 * private; adding an action means adding both a hash case and an index case.
 */
public class AdEventData extends AbstractBridgeApi implements BridgeMethod {

    /**
     * Each list keeps insertion order and, when filled through addUnique, holds no null, empty or
     * repeated strings. No code here removes entries, so the lists only grow, except through a
     * caller holding the live list.
     */
    private final List tagList = new ArrayList();
    private final List urlList = new ArrayList();
    private final List idList = new ArrayList();
    private final List eventList = new ArrayList();
    private final List errorList = new ArrayList();
    /**
     * Holds the single-valued fields (tag, url, id, event name, error message, ad id) as keys
     * rather than as separate fields. It starts empty, is replaced wholesale by setExtras, and is
     * written into toJson as text.
     */
    private JSONObject extras = new JSONObject();

    /**
     * Null until a setter receives a non-null value; after that it can be replaced but not cleared
     * through invoke.
     */
    private AdSessionInfo primaryInfo;
    private AdSessionInfo secondaryInfo;
    /**
     * These constants feed decodeText and decodeBuffer, so changing any of them changes every
     * rebuilt method name and therefore which actions invoke can reach.
     */
    private static long xorKey = 636514262925679964L;
    private static byte[] byteTable = {};
    private static int offsetBase = -1482424836;
    private static int lengthBias = 115;
    private static int charBase = 1683702840;
    private static short[] shortTable = null;

    // Resolves the encoded method name to an action index and runs it.
    @Override
    public final Object invoke(String methodName, List<Object> args, CommandContext context) {
        // Stays -1 when nothing matches, which makes the second switch select no case and fall
        // through to the final return null.
        int index;
        // The hash only narrows the candidates; the equals check against the rebuilt name confirms
        // the match, so a different string with the same hash still yields -1. The name is rebuilt
        // on every call that lands in a bucket, not cached.
        switch (methodName.hashCode()) {
            case -1836320845:
                if (methodName.equals(decodeText("", (android.os.Process.myTid() >> 22) + 9377).intern())) {
                    index = 7;
                } else {
                    index = -1;
                }
                break;
            case -1833890347:
                if (methodName.equals(decodeBuffer(ImageFormat.getBitsPerPixel(0) - 1683702742, (short) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 45), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1482424906, (byte) (-103 - (byte) KeyEvent.getModifierMetaStateMask()), -116 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                    index = 9;
                } else {
                    index = -1;
                }
                break;
            case -1803337567: {
                int charOffset = Color.rgb(0, 0, 0) - 1666925509;
                short shift = (short) ((android.os.Process.myPid() >> 22) - 34);
                int tableIndex = 1482425023 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                byte key = (byte) (View.resolveSizeAndState(0, 0, 0) - 65);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (methodName.equals(decodeBuffer(charOffset, shift, tableIndex, key, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 115).intern())) {
                    index = 27;
                } else {
                    index = -1;
                }
                break;
            }
            case -1712168770:
                if (methodName.equals(decodeBuffer((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 1683702743, (short) (-45 - (ViewConfiguration.getJumpTapTimeout() >> 16)), 1482424939 - KeyEvent.normalizeMetaState(0), (byte) (View.MeasureSpec.getMode(0) - 116), (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 116).intern())) {
                    index = 14;
                } else {
                    index = -1;
                }
                break;
            case -1409157227:
                if (methodName.equals(decodeText("", View.MeasureSpec.getMode(0) + 54151).intern())) {
                    index = 0;
                } else {
                    index = -1;
                }
                break;
            case -1362450249: {
                int charOffset = -1683702737 - (byte) KeyEvent.getModifierMetaStateMask();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (methodName.equals(decodeBuffer(charOffset, (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36), 1482425069 - View.resolveSizeAndState(0, 0, 0), (byte) (73 - View.resolveSizeAndState(0, 0, 0)), -116 - KeyEvent.keyCodeFromString("")).intern())) {
                    index = 33;
                } else {
                    index = -1;
                }
                break;
            }
            case -1273813711:
                if (methodName.equals(decodeText("", ImageFormat.getBitsPerPixel(0) + 33150).intern())) {
                    index = 23;
                } else {
                    index = -1;
                }
                break;
            case -1249364341:
                if (methodName.equals(decodeText("", 8147 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    index = 31;
                } else {
                    index = -1;
                }
                break;
            case -1245993915:
                if (methodName.equals(decodeText("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22541).intern())) {
                    index = 22;
                } else {
                    index = -1;
                }
                break;
            case -1190960472: {
                int charOffset = -1683702737 - View.MeasureSpec.makeMeasureSpec(0, 0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                short shift = (short) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 103);
                int tableIndex = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1482425042;
                byte key = (byte) (-15 - Gravity.getAbsoluteGravity(0, 0));
                long uptimeMillis = SystemClock.uptimeMillis();
                if (methodName.equals(decodeBuffer(charOffset, shift, tableIndex, key, -115 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
                    index = 29;
                } else {
                    index = -1;
                }
                break;
            }
            case -1099149698: {
                int charOffset = View.combineMeasuredStates(0, 0) - 1683702737;
                short shift = (short) (36 - KeyEvent.normalizeMetaState(0));
                float length = PointF.length(0.0F, 0.0F);
                if (methodName.equals(decodeBuffer(charOffset, shift, 1482424871 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), (byte) (-85 - MotionEvent.axisFromString("")), (ViewConfiguration.getDoubleTapTimeout() >> 16) - 116).intern())) {
                    index = 6;
                } else {
                    index = -1;
                }
                break;
            }
            case -1091371232: {
                int charOffset = Gravity.getAbsoluteGravity(0, 0) - 1683702743;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (methodName.equals(decodeBuffer(charOffset, (short) (-122 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)), (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1482424893, (byte) (11 - Color.blue(0)), -116 - Color.green(0)).intern())) {
                    index = 8;
                } else {
                    index = -1;
                }
                break;
            }
            case -1016025794: {
                int charOffset = -1683702743 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                short shift = (short) (-19 - View.MeasureSpec.getMode(0));
                int tableIndex = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1482424917;
                byte key = (byte) (82 - View.getDefaultSize(0, 0));
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (methodName.equals(decodeBuffer(charOffset, shift, tableIndex, key, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 117).intern())) {
                    index = 10;
                } else {
                    index = -1;
                }
                break;
            }
            case -924327250:
                if (methodName.equals(decodeText("", 21059 - View.MeasureSpec.getSize(0)).intern())) {
                    index = 12;
                } else {
                    index = -1;
                }
                break;
            case -905814529: {
                int charOffset = -1683702725 - View.resolveSizeAndState(0, 0, 0);
                short shift = (short) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 111);
                float minVolume = AudioTrack.getMinVolume();
                if (methodName.equals(decodeBuffer(charOffset, shift, 1482425063 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), (byte) (-8 - TextUtils.getCapsMode("", 0, 0)), -117 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    index = 32;
                } else {
                    index = -1;
                }
                break;
            }
            case -890333697:
                if (methodName.equals(decodeText("", 4943 - Color.blue(0)).intern())) {
                    index = 5;
                } else {
                    index = -1;
                }
                break;
            case -887729623: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int charOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 1683702737;
                short shift = (short) (-79 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                int tableIndex = 1482424836 - KeyEvent.normalizeMetaState(0);
                float secondFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (methodName.equals(decodeBuffer(charOffset, shift, tableIndex, (byte) (-90 - (secondFraction > 0.0F ? 1 : secondFraction == 0.0F ? 0 : -1)), -117 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    index = 1;
                } else {
                    index = -1;
                }
                break;
            }
            case -869156349: {
                int charOffset = KeyEvent.normalizeMetaState(0) - 1683702724;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (methodName.equals(decodeBuffer(charOffset, (short) (127 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1482425084, (byte) (35 - TextUtils.lastIndexOf("", '0', 0, 0)), View.combineMeasuredStates(0, 0) - 116).intern())) {
                    index = 34;
                } else {
                    index = -1;
                }
                break;
            }
            case -747967915: {
                int charOffset = -1683702743 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (methodName.equals(decodeBuffer(charOffset, (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 63), 1482424928 - TextUtils.lastIndexOf("", '0'), (byte) (TextUtils.lastIndexOf("", '0', 0, 0) - 92), -116 - Color.alpha(0)).intern())) {
                    index = 13;
                } else {
                    index = -1;
                }
                break;
            }
            case -333660891:
                if (methodName.equals(decodeBuffer(-1683702738 - ExpandableListView.getPackedPositionChild(0L), (short) (TextUtils.indexOf("", '0') - 125), 1482424990 - (ViewConfiguration.getFadingEdgeLength() >> 16), (byte) (90 - (byte) KeyEvent.getModifierMetaStateMask()), -116 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    index = 24;
                } else {
                    index = -1;
                }
                break;
            case -259609707:
                if (methodName.equals(decodeText("", 63611 - View.MeasureSpec.getMode(0)).intern())) {
                    index = 28;
                } else {
                    index = -1;
                }
                break;
            case -140869031:
                if (methodName.equals(decodeText("", 25301 - Color.green(0)).intern())) {
                    index = 20;
                } else {
                    index = -1;
                }
                break;
            case 20418827: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (methodName.equals(decodeText("", 27127 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern())) {
                    index = 17;
                } else {
                    index = -1;
                }
                break;
            }
            case 108267695:
                if (methodName.equals(decodeText("", Color.argb(0, 0, 0, 0) + 60859).intern())) {
                    index = 25;
                } else {
                    index = -1;
                }
                break;
            case 177098421:
                if (methodName.equals(decodeText("", 61837 - View.combineMeasuredStates(0, 0)).intern())) {
                    index = 15;
                } else {
                    index = -1;
                }
                break;
            case 213978610: {
                int charOffset = -1683702725 - TextUtils.indexOf("", "");
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (methodName.equals(decodeBuffer(charOffset, (short) (75 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)), (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1482424949, (byte) (TextUtils.lastIndexOf("", '0') + 126), -116 - TextUtils.getOffsetAfter("", 0)).intern())) {
                    index = 18;
                } else {
                    index = -1;
                }
                break;
            }
            case 779164621: {
                float length = PointF.length(0.0F, 0.0F);
                if (methodName.equals(decodeBuffer((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 1683702725, (short) (113 - (ViewConfiguration.getTapTimeout() >> 16)), TextUtils.lastIndexOf("", '0', 0, 0) + 1482424973, (byte) (109 - (ViewConfiguration.getWindowTouchSlop() >> 8)), View.combineMeasuredStates(0, 0) - 116).intern())) {
                    index = 19;
                } else {
                    index = -1;
                }
                break;
            }
            case 801466981:
                if (methodName.equals(decodeText("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 49727).intern())) {
                    index = 11;
                } else {
                    index = -1;
                }
                break;
            case 1195083870:
                if (methodName.equals(decodeText("", View.resolveSizeAndState(0, 0, 0) + 18671).intern())) {
                    index = 16;
                } else {
                    index = -1;
                }
                break;
            case 1323380041:
                if (methodName.equals(decodeBuffer(-1683702738 - TextUtils.lastIndexOf("", '0', 0, 0), (short) (-109 - View.getDefaultSize(0, 0)), TextUtils.lastIndexOf("", '0') + 1482424849, (byte) (Color.argb(0, 0, 0, 0) - 10), -116 - Color.blue(0)).intern())) {
                    index = 2;
                } else {
                    index = -1;
                }
                break;
            case 1340011123: {
                int charOffset = -1683702737 - View.combineMeasuredStates(0, 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (methodName.equals(decodeBuffer(charOffset, (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1), (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1482424859, (byte) (-25 - (ViewConfiguration.getEdgeSlop() >> 16)), -116 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                    index = 3;
                } else {
                    index = -1;
                }
                break;
            }
            case 1345250484:
                if (methodName.equals(decodeText("", ExpandableListView.getPackedPositionType(0L) + 29201).intern())) {
                    index = 30;
                } else {
                    index = -1;
                }
                break;
            case 1939710523: {
                int charOffset = TextUtils.getOffsetAfter("", 0) - 1683702737;
                short shift = (short) ((android.os.Process.myTid() >> 22) - 69);
                float maxVolume = AudioTrack.getMaxVolume();
                if (methodName.equals(decodeBuffer(charOffset, shift, 1482425008 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (byte) (24 - (ViewConfiguration.getTouchSlop() >> 8)), TextUtils.indexOf("", "") - 116).intern())) {
                    index = 26;
                } else {
                    index = -1;
                }
                break;
            }
            case 2108820561: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (methodName.equals(decodeText("", 45570 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
                    index = 21;
                } else {
                    index = -1;
                }
                break;
            }
            case 2109208793:
                if (methodName.equals(decodeText("", 53189 - TextUtils.indexOf("", "", 0, 0)).intern())) {
                    index = 4;
                } else {
                    index = -1;
                }
                break;
            // An unknown hash leaves index at -1, so invoke returns null without touching any
            // state.
            default:
                index = -1;
                break;
        }

        // Index 0 to 6 and the other getter cases return a value directly. Setter cases break and
        // reach the shared return null, so a caller sees null both for a successful write and for
        // an unknown name.
        switch (index) {
            case 0:
                // Returns the live list, not a copy, so a caller's changes bypass addUnique's
                // filtering and show up in toJson and hasData.
                return this.getTagList();
            case 1:
                return this.getUrlList();
            case 2:
                return this.getErrorList();
            case 3:
                return this.getEventList();
            case 4:
                return this.getIdList();
            case 5:
                // A missing info yields null rather than an exception; otherwise the caller gets
                // the same toJsonValue result that toJson stores.
                return this.getPrimaryInfo() != null ? this.getPrimaryInfo().toJsonValue() : null;
            case 6:
                return this.getSecondaryInfo() != null ? this.getSecondaryInfo().toJsonValue() : null;
            case 7:
                // Every argument-taking action reads only position 0 of args, typed through
                // getArgument, so any further arguments have no effect.
                this.addTag(this.getArgument(args, 0, String.class));
                break;
            case 8:
                // The list form goes through addAllUnique, so each element is filtered like a
                // single add and must be a String.
                this.addAllTags(this.getArgument(args, 0, List.class));
                break;
            case 9:
                this.addUrl(this.getArgument(args, 0, String.class));
                break;
            case 10:
                this.addAllUrls(this.getArgument(args, 0, List.class));
                break;
            case 11:
                this.addId(this.getArgument(args, 0, String.class));
                break;
            case 12:
                this.addAllIds(this.getArgument(args, 0, List.class));
                break;
            case 13:
                this.addEvent(this.getArgument(args, 0, String.class));
                break;
            case 14:
                this.addAllEvents(this.getArgument(args, 0, List.class));
                break;
            case 15:
                this.addError(this.getArgument(args, 0, String.class));
                break;
            case 16:
                this.addAllErrors(this.getArgument(args, 0, List.class));
                break;
            case 17:
                // The integer is mapped through AdSessionInfo.fromValue; if that gives null,
                // setPrimaryInfo keeps whatever value was there before.
                this.setPrimaryInfo(AdSessionInfo.fromValue(this.getArgument(args, 0, Integer.class).intValue()));
                break;
            case 18:
                this.setSecondaryInfo(AdSessionInfo.fromValue(this.getArgument(args, 0, Integer.class).intValue()));
                break;
            case 19:
                // This single tag is a key inside extras and is separate from tagList; getTag
                // never reads the list, and addTag never touches extras.
                this.setTag(this.getArgument(args, 0, String.class));
                break;
            case 20:
                return this.getTag();
            case 21:
                this.setUrl(this.getArgument(args, 0, String.class));
                break;
            case 22:
                return this.getUrl();
            case 23:
                this.setErrorMessage(this.getArgument(args, 0, String.class));
                break;
            case 24:
                return this.getErrorMessage();
            case 25:
                this.setEventName(this.getArgument(args, 0, String.class));
                break;
            case 26:
                return this.getEventName();
            case 27:
                this.setIdToken(this.getArgument(args, 0, String.class));
                break;
            case 28:
                return this.getIdToken();
            case 29:
                // Returns the live extras object, so edits made by the caller change what getTag,
                // getUrl and toJson see.
                return this.getExtras();
            case 30:
                this.setExtras(this.getArgument(args, 0, JSONObject.class));
                break;
            case 31:
                return this.getAdId();
            case 32:
                this.setAdId(this.getArgument(args, 0, String.class));
                break;
            case 33:
                // Returns a boxed Boolean; hasData decides which collections count.
                return this.hasData();
            case 34:
                // A new top-level JSONObject is built on every call, so repeated calls do not
                // accumulate into one object.
                return this.toJson();
        }

        // Reached by every setter case and by the -1 index.
        return null;
    }

    private List getTagList() {
        return this.tagList;
    }

    private void addTag(String value) {
        addUnique(value, this.tagList);
    }

    private void addAllTags(List values) {
        addAllUnique(values, this.tagList);
    }

    private List getUrlList() {
        return this.urlList;
    }

    private void addUrl(String value) {
        addUnique(value, this.urlList);
    }

    private void addAllUrls(List values) {
        addAllUnique(values, this.urlList);
    }

    private List getIdList() {
        return this.idList;
    }

    private void addId(String value) {
        addUnique(value, this.idList);
    }

    private void addAllIds(List values) {
        addAllUnique(values, this.idList);
    }

    private List getEventList() {
        return this.eventList;
    }

    private void addEvent(String value) {
        addUnique(value, this.eventList);
    }

    private void addAllEvents(List values) {
        addAllUnique(values, this.eventList);
    }

    private List getErrorList() {
        return this.errorList;
    }

    private void addError(String value) {
        addUnique(value, this.errorList);
    }

    private void addAllErrors(List values) {
        addAllUnique(values, this.errorList);
    }

    private JSONObject getExtras() {
        return this.extras;
    }

    private void setExtras(JSONObject value) {
        // Replaces the whole extras object, so a tag, url, id, event name, error message or ad id
        // set earlier is lost unless the new object carries it too.
        this.extras = JsonCollections.copy(value);
    }

    private AdSessionInfo getPrimaryInfo() {
        return this.primaryInfo;
    }

    /**
     * A null value is ignored rather than stored, so this cannot clear an info once it has been
     * set.
     */
    private void setPrimaryInfo(AdSessionInfo value) {
        if (value != null) {
            this.primaryInfo = value;
        }

    }

    private AdSessionInfo getSecondaryInfo() {
        return this.secondaryInfo;
    }

    /**
     * Follows the same null rule as setPrimaryInfo.
     */
    private void setSecondaryInfo(AdSessionInfo value) {
        if (value != null) {
            this.secondaryInfo = value;
        }

    }

    private String getErrorMessage() {
        // optString returns an empty string for a missing key, so a caller cannot tell an unset
        // message from one set to the empty string.
        return this.extras.optString(JsonKeys.ERROR);
    }

    private void setErrorMessage(String value) {
        try {
            // A JSONException is swallowed and extras stays as it was. With org.json, a null value
            // removes the key instead of storing it.
            this.extras.put(JsonKeys.ERROR, value);
        } catch (JSONException e) {
        }

    }

    private String getUrl() {
        // Reads the same key name that toJson uses for urlList, but inside extras, so the two
        // never overwrite each other.
        return this.extras.optString(JsonKeys.URL);
    }

    private void setUrl(String value) {
        try {
            // Same put-and-ignore pattern as setErrorMessage, keyed by JsonKeys.URL.
            this.extras.put(JsonKeys.URL, value);
        } catch (JSONException e) {
        }

    }

    private String getIdToken() {
        return this.extras.optString(JsonKeys.ID);
    }

    private void setIdToken(String value) {
        try {
            // Same pattern, keyed by JsonKeys.ID; this value is independent of idList.
            this.extras.put(JsonKeys.ID, value);
        } catch (JSONException e) {
        }

    }

    private String getTag() {
        return this.extras.optString(JsonKeys.TAG);
    }

    private void setTag(String value) {
        try {
            // Same pattern, keyed by JsonKeys.TAG; this value is independent of tagList.
            this.extras.put(JsonKeys.TAG, value);
        } catch (JSONException e) {
        }

    }

    private String getEventName() {
        return this.extras.optString(JsonKeys.EVENT);
    }

    private void setEventName(String value) {
        try {
            // Same pattern, keyed by JsonKeys.EVENT; this value is independent of eventList.
            this.extras.put(JsonKeys.EVENT, value);
        } catch (JSONException e) {
        }

    }

    private String getAdId() {
        return this.extras.optString(JsonKeys.AD_ID);
    }

    private void setAdId(String value) {
        try {
            // Same pattern, keyed by JsonKeys.AD_ID, which has no matching list.
            this.extras.put(JsonKeys.AD_ID, value);
        } catch (JSONException e) {
        }

    }

    private Object hasData() {
        boolean result;
        // True when any of tagList, urlList or errorList has an entry. idList, eventList, the
        // infos and extras are not consulted, so an instance holding only events or ids reports
        // false.
        if (this.tagList.size() <= 0 && this.urlList.size() <= 0 && this.errorList.size() <= 0) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    private JSONObject toJson() {
        // Each section is added only when present, so an instance with nothing set serializes as
        // an empty object.
        JSONObject json = new JSONObject();

        try {
            // Sections go in this order: infos, then the tag, url, id, event and error lists, then
            // extras. If any put throws, the catch skips the remaining sections and the partly
            // filled object is still returned.
            AdSessionInfo info = this.primaryInfo;
            if (info != null) {
                json.put(JsonKeys.PRIMARY_INFO, info.toJsonValue());
            }

            info = this.secondaryInfo;
            if (info != null) {
                json.put(JsonKeys.SECONDARY_INFO, info.toJsonValue());
            }

            if (this.tagList.size() > 0) {
                // The list uses the same key name that extras uses for the single tag, but at the
                // top level; the single value travels inside the extras text, so the two do not
                // collide.
                json.put(JsonKeys.TAG, new JSONArray(this.tagList));
            }

            if (this.urlList.size() > 0) {
                json.put(JsonKeys.URL, new JSONArray(this.urlList));
            }

            if (this.idList.size() > 0) {
                json.put(JsonKeys.ID, new JSONArray(this.idList));
            }

            if (this.eventList.size() > 0) {
                json.put(JsonKeys.EVENT, new JSONArray(this.eventList));
            }

            if (this.errorList.size() > 0) {
                json.put(JsonKeys.ERROR, new JSONArray(this.errorList));
            }

            if (this.extras.length() > 0) {
                // Extras are embedded as their serialized text, not as a nested object, so a
                // reader must parse that string a second time.
                json.putOpt(JsonKeys.EXTRAS, this.extras.toString());
            }
        } catch (JSONException e) {
        }

        // Never null; on failure it holds only the sections written before the exception.
        return json;
    }

    /**
     * Rejects a null target, a null or empty value, and any value already present. For example,
     * adding "a", "a" and "" in turn leaves ["a"]. Because contains is a linear scan, adding n
     * distinct values costs on the order of n squared comparisons.
     */
    private static void addUnique(String value, List target) {
        if (target != null && !TextUtils.isEmpty(value) && !target.contains(value)) {
            target.add(value);
        }

    }

    /**
     * A null list is ignored. Each element is cast to String, so a non-String element throws
     * ClassCastException and ends the loop, while earlier elements stay added.
     */
    private static void addAllUnique(List values, List target) {
        if (values != null) {
            Iterator iterator = values.iterator();

            while(iterator.hasNext()) {
                addUnique((String)iterator.next(), target);
            }
        }

    }

    // XORs each char with a position-dependent key to restore an encoded string.
    private static String decodeText(String encoded, int key) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The key and loop index live in shared static fields, so the lock stops two threads from
        // overwriting each other's position mid-decode.
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] decoded = new char[chars.length];
            XorState.index = 0;
            while (true) {
                int position = XorState.index;
                if (position >= chars.length) {
                    // The loop exits only once the index passes the end, so the output is always
                    // exactly as long as the input.
                    return new String(decoded);
                }
                // Multiplication binds before XOR, so the mask for position p is (key * p) ^
                // xorKey, and the char cast keeps only the low 16 bits. At position 0 the product
                // is 0 and only xorKey applies; at position 3 with key k the mask is (3k) ^
                // xorKey.
                decoded[position] = (char) (int) (chars[position] ^ XorState.key * position ^ xorKey);
                XorState.index++;
            }
        }
    }

    // Rebuilds a string from the byte or short table as a chain of character deltas.
    private static String decodeBuffer(int charOffset, short shift, int tableIndex, byte key, int lengthShift) {
        String result;
        // All cursor state sits in static DecodeCursor fields, so this lock keeps concurrent
        // decodes from sharing a position or a previous character.
        synchronized (DecodeCursor.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            // The caller's lengthShift is offset by lengthBias; a sum of -1 is reserved to mean
            // that the length is stored in the table itself.
            int length = lengthShift + bias;
            int lengthFromTable = 0;
            if (length == -1) {
                lengthFromTable = 1;
            }
            // When the length comes from the table, the entry at offsetBase + tableIndex plus the
            // bias gives it, narrowed back to byte or short so it wraps within that type.
            // lengthFromTable then moves the start one entry up, so the length entry is never read
            // as a character.
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[offsetBase + tableIndex] + bias);
                } else {
                    length = (short) (shortTable[offsetBase + tableIndex] + bias);
                }
            }
            // A length of zero or less skips the loop and leaves the builder empty, so the result
            // is an empty string.
            if (length > 0) {
                // Characters after the first are read downward from here: a length L reads L-1
                // entries, ending at offsetBase + tableIndex + lengthFromTable. With L = 4 and an
                // inline length, and base = offsetBase + tableIndex, it reads base+2, base+1, then
                // base.
                DecodeCursor.position = tableIndex + length - 2 + offsetBase + lengthFromTable;
                DecodeCursor.key = key;
                // The first character comes straight from charOffset + charBase, truncated to 16
                // bits; every later character is built on it by deltas.
                builder.append(DecodeCursor.current = (char) (charOffset + charBase));
                DecodeCursor.previous = DecodeCursor.current;
                DecodeCursor.count = 1;
                while (DecodeCursor.count < length) {
                    byte[] bytes = byteTable;
                    // The byte table is used whenever it is non-null; the short table is consulted
                    // only otherwise.
                    if (bytes != null) {
                        byte value = bytes[DecodeCursor.position--];
                        // Each entry is shifted, narrowed back to byte, XORed with the key and
                        // added to the previous character. An error in one entry therefore shifts
                        // every character after it.
                        DecodeCursor.current = (char) (DecodeCursor.previous + ((byte) (value + shift) ^ DecodeCursor.key));
                    } else {
                        // Same step as the byte branch, but the sum is narrowed to short, so the
                        // wrap point differs.
                        short value = shortTable[DecodeCursor.position--];
                        DecodeCursor.current = (char) (DecodeCursor.previous + ((short) (value + shift) ^ DecodeCursor.key));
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
}
