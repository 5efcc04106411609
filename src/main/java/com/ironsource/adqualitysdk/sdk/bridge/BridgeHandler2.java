/*
 * Holds one record that a bridge caller reads and writes by command name: a session id, an ad-info
 * object, a source string, a name string and an insertion-ordered list of distinct strings, plus a
 * separate free-form JSON payload with its own session id, URL, title and category entries. invoke
 * resolves a command first by its hash code and then by equality with a decoded name, producing an
 * action number; a second switch maps that number to one getter or setter. Setters and unmatched
 * commands return null. toJson merges the fields and the serialized payload into one JSON object.
 * Every method also advances the two static counters, which all instances share without locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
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
 * Record kept per instance; the counters and decoding settings below are static and shared by
 * every instance.
 */
public class BridgeHandler2 extends AbstractBridgeApi implements BridgeMethod {
   /**
    * Subtracted from every table entry in decodeString.
    */
   private static int charShift = 181;
   /**
    * Selects the char input of decodeString when the byte input is not selected.
    */
   private static boolean decodeFromChars = true;
   /**
    * Checked first by decodeString; while set, the byte input wins over the char and code inputs.
    */
   private static boolean decodeFromBytes = true;
   // Counters advanced along call paths; some parities deliberately throw.
   private static int stateA;
   private static int stateB = 1;
   /**
    * Lookup table indexed by decodeString; each input value plus or minus the offset must be a
    * valid index into it.
    */
   private static char[] decodeTable = new char[0];
   /**
    * Subtracted from every shifted char in decryptString.
    */
   private static int charOffset = 56;
   /**
    * Written only through setSessionId and emitted by toJson only when adInfo is also set.
    */
   private String sessionId;
   private AdInfo2 adInfo;
   /**
    * Emitted by toJson under the URL key, which is a different entry from the payload's own URL.
    */
   private String source;
   /**
    * Emitted by toJson under the title key, which is a different entry from the payload's own
    * title.
    */
   private String name;
   /**
    * Separate key space from the fields above; its entries reach toJson only as one serialized
    * string under the extras key.
    */
   private final JSONObject payload = new JSONObject();
   /**
    * Insertion-ordered and free of duplicates, because addItem is the only method here that adds
    * to it.
    */
   private final List urls = new ArrayList();

   /**
    * Builds the merged record; a JSONException returns the object as filled so far rather than
    * propagating.
    */
   private JSONObject toJson() {
      JSONObject object = new JSONObject();
      try {
         String sessionId = this.sessionId;
         // The session id and ad info are written together or not at all, so a reader never sees
         // one without the other.
         if(sessionId != null) {
            int step = stateB + 41;
            // The remainder modulo 128 keeps each counter in the range 0 to 127.
            stateA = step % 128;
            int parity = step % 2;
            if(adInfo != null) {
               object.putOpt(JsonKeys.SESSION_ID, sessionId);
               object.putOpt(JsonKeys.AD_INFO, adInfo.toJson());
               int next = stateB + 93;
               stateA = next % 128;
               int nextParity = next % 2;
            }
         }
         // putOpt skips null values, so an unset source or name leaves its key out instead of
         // writing a null.
         object.putOpt(JsonKeys.URL, source);
         object.putOpt(JsonKeys.TITLE, name);
         // An empty list is left out entirely rather than written as an empty array.
         if(urls.size() > 0) {
            object.putOpt(JsonKeys.CATEGORY, new JSONArray(urls));
         }
         // An empty payload returns early, so the extras key appears only when the payload has at
         // least one entry.
         if(payload.length() <= 0) {
            return object;
         }
         int step = stateA + 77;
         stateB = step % 128;
         int parity = step % 2;
         // The payload is stored as its string form, not as a nested object, so readers must parse
         // it again.
         object.putOpt(JsonKeys.EXTRAS, payload.toString());
      } catch (JSONException e) {
         return object;
      }
      int next = stateA + 61;
      stateB = next % 128;
      int nextParity = next % 2;
      return object;
   }

   /**
    * Reports whether any of the session id, source, name or list has content; adInfo and the
    * payload are not consulted.
    */
   private Object hasData() {
      int step = stateA + 13;
      stateB = step % 128;
      if(step % 2 == 0) {
         TextUtils.isEmpty(this.sessionId);
         throw null;
      }
      boolean empty = TextUtils.isEmpty(this.sessionId);
      boolean result = true;
      // False only when all four are empty; for example a null session id, an empty source, a null
      // name and no list entries give false, while a single list entry gives true.
      if(empty && TextUtils.isEmpty(source) && TextUtils.isEmpty(name) && urls.size() <= 0) {
         result = false;
      } else {
         int next = stateA + 109;
         stateB = next % 128;
         int parity = next % 2;
      }
      return result;
   }

   /**
    * Reads the title from the payload, not the name field; optString yields an empty string rather
    * than null when the key is absent.
    */
   private Object getTitle() {
      int step = stateB + 113;
      stateA = step % 128;
      String title;
      if(step % 2 != 0) {
         title = payload.optString(JsonKeys.TITLE);
         int fault = 14 / 0;
      } else {
         title = payload.optString(JsonKeys.TITLE);
      }
      int next = stateA + 67;
      stateB = next % 128;
      int parity = next % 2;
      return title;
   }

   /**
    * Returns the live payload object itself, so changes made by the caller show up in later toJson
    * output.
    */
   private JSONObject getPayload() {
      int step = stateB + 117;
      stateA = step % 128;
      if(step % 2 != 0) {
         throw null;
      }
      return payload;
   }

   /**
    * Writes the title into the payload only; toJson reads its title from the name field instead.
    */
   private void setTitle(String title) {
      int step = stateB + 39;
      stateA = step % 128;
      int parity = step % 2;
      try {
         // On Android's JSONObject a null value removes the key instead of storing null.
         payload.put(JsonKeys.TITLE, title);
      } catch (JSONException e) {
         return;
      }
      int next = stateB + 69;
      stateA = next % 128;
      int nextParity = next % 2;
   }

   /**
    * Writes the URL into the payload, independent of the source field that toJson emits under the
    * URL key.
    */
   private void setUrl(String url) {
      int step = stateB + 115;
      stateA = step % 128;
      int parity = step % 2;
      try {
         if(parity == 0) {
            payload.put(JsonKeys.URL, url);
         } else {
            payload.put(JsonKeys.URL, url);
            throw null;
         }
      } catch (JSONException e) {
         return;
      }
      int next = stateA + 15;
      stateB = next % 128;
      if(next % 2 == 0) {
         int fault = 96 / 0;
      }
   }

   /**
    * Reads the category string from the payload; an absent key yields an empty string, unlike the
    * category array toJson builds from the list.
    */
   private String getCategory() {
      int step = stateB + 15;
      stateA = step % 128;
      String category;
      if(step % 2 != 0) {
         category = payload.optString(JsonKeys.CATEGORY);
         int fault = 35 / 0;
      } else {
         category = payload.optString(JsonKeys.CATEGORY);
      }
      return category;
   }

   /**
    * A null category removes the payload entry, as put does for any null value.
    */
   private void setCategory(String category) {
      int step = stateB + 37;
      stateA = step % 128;
      int parity = step % 2;
      try {
         payload.put(JsonKeys.CATEGORY, category);
      } catch (JSONException e) {
         return;
      }
      int next = stateA + 11;
      stateB = next % 128;
      int nextParity = next % 2;
   }

   /**
    * Returns the source field as stored, which may be null.
    */
   private String getSource() {
      int step = stateA + 63;
      int current = stateB = step % 128;
      int parity = step % 2;
      String source = this.source;
      int next = current + 63;
      stateA = next % 128;
      if(next % 2 != 0) {
         throw null;
      }
      return source;
   }

   /**
    * Stores the ad info that toJson emits only together with a non-null session id.
    */
   private void setAdInfo(AdInfo2 adInfo) {
      int counter = stateB;
      int step = counter + 87;
      stateA = step % 128;
      int parity = step % 2;
      this.adInfo = adInfo;
      if(parity != 0) {
         int fault = 21 / 0;
      }
      counter += 59;
      stateA = counter % 128;
      if(counter % 2 != 0) {
         throw null;
      }
   }

   /**
    * Returns the field value, which may be null, unlike getPayloadSessionId, which reads the
    * payload.
    */
   private String getSessionId() {
      int step = stateB + 69;
      int current = stateA = step % 128;
      int parity = step % 2;
      String sessionId = this.sessionId;
      int next = current + 63;
      stateB = next % 128;
      int nextParity = next % 2;
      return sessionId;
   }

   /**
    * Replaces the source; a null here makes toJson omit the URL key.
    */
   private void setSource(String source) {
      int counter = stateA;
      int step = counter + 33;
      stateB = step % 128;
      int parity = step % 2;
      this.source = source;
      int next = counter + 79;
      stateB = next % 128;
      int nextParity = next % 2;
   }

   // Decodes an obfuscated string from the lookup table, using bytes, chars or codes as enabled.
   private static String decodeString(String text, int[] codes, int offset, String raw) {
      try {
         byte[] bytes = raw != null ? raw.getBytes("") : null;
         char[] chars = text != null ? text.toCharArray() : null;
         String result;
         // The shared index and length live in static state, so the lock makes concurrent calls
         // run one after another.
         synchronized(DecodeState.LOCK) {
            char[] table = decodeTable;
            int shift = charShift;
            // Inputs are tried in a fixed order: bytes, then chars, then the code array, and only
            // the first enabled one is used.
            if(decodeFromBytes) {
               char[] out = new char[DecodeState.length = bytes.length];
               DecodeState.index = 0;
               while(DecodeState.index < DecodeState.length) {
                  int position = DecodeState.index;
                  int last = DecodeState.length - 1;
                  int index = DecodeState.index;
                  // Output is filled from the input's end backwards, so output position 0 comes
                  // from the last input byte; the byte path adds the offset while the other two
                  // subtract it.
                  out[position] = (char) (table[bytes[last - index] + offset] - shift);
                  DecodeState.index = index + 1;
               }
               return new String(out);
            }
            if(decodeFromChars) {
               char[] out = new char[DecodeState.length = chars.length];
               DecodeState.index = 0;
               while(DecodeState.index < DecodeState.length) {
                  int position = DecodeState.index;
                  int last = DecodeState.length - 1;
                  int index = DecodeState.index;
                  // Same reversed walk as the byte path, with the offset subtracted from each
                  // char.
                  out[position] = (char) (table[chars[last - index] - offset] - shift);
                  DecodeState.index = index + 1;
               }
               return new String(out);
            }
            // Reached only when both flags are clear; the code array must then be non-null.
            char[] out = new char[DecodeState.length = codes.length];
            DecodeState.index = 0;
            while(DecodeState.index < DecodeState.length) {
               int position = DecodeState.index;
               int last = DecodeState.length - 1;
               int index = DecodeState.index;
               out[position] = (char) (table[codes[last - index] - offset] - shift);
               DecodeState.index = index + 1;
            }
            result = new String(out);
         }
         return result;
      } catch (Throwable thrown) {
         // Any failure, checked or not, leaves through rethrow without being wrapped.
         throw rethrow(thrown);
      }
   }

   /**
    * Returns the live list, so additions through it skip the empty and duplicate checks in
    * addItem.
    */
   private List getUrls() {
      int step = stateA + 117;
      int current = step % 128;
      stateB = current;
      List urls;
      if(step % 2 == 0) {
         urls = this.urls;
         int fault = 35 / 0;
      } else {
         urls = this.urls;
      }
      current += 45;
      stateA = current % 128;
      if(current % 2 != 0) {
         throw null;
      }
      return urls;
   }

   /**
    * Returns the name field as stored, which may be null.
    */
   private String getName() {
      int counter = stateA;
      int step = counter + 53;
      stateB = step % 128;
      if(step % 2 == 0) {
         throw null;
      }
      String name = this.name;
      counter += 121;
      stateB = counter % 128;
      if(counter % 2 == 0) {
         throw null;
      }
      return name;
   }

   /**
    * Adds each element through addItem, so empty and repeated elements are dropped as they would
    * be one at a time.
    */
   private void addItems(List list) {
      int step = stateA + 123;
      stateB = step % 128;
      if(step % 2 == 0) {
         list.iterator();
         throw null;
      }
      // A null list fails here with a NullPointerException before anything is added.
      Iterator iterator = list.iterator();
      int next = stateB + 51;
      stateA = next % 128;
      int parity = next % 2;
      while(iterator.hasNext()) {
         int loopStep = stateA + 93;
         stateB = loopStep % 128;
         int loopParity = loopStep % 2;
         // Each element is cast to String, so a non-String element throws ClassCastException after
         // the earlier elements have already been added.
         addItem((String) iterator.next());
         int afterStep = stateA + 13;
         stateB = afterStep % 128;
         int afterParity = afterStep % 2;
      }
   }

   /**
    * Returns the stored ad info, which is null until setAdInfo is called.
    */
   private AdInfo2 getAdInfo() {
      int step = stateA + 21;
      stateB = step % 128;
      if(step % 2 == 0) {
         throw null;
      }
      return adInfo;
   }

   // Decodes an obfuscated string by shifting, rotating and optionally reversing its chars.
   private static String decryptString(boolean reverse, int length, String text, int rotation, int shift) {
      // Builds the result by shifting every char, rotating the array left and optionally reversing
      // it; text must hold at least length chars.
      char[] chars = text != null ? text.toCharArray() : null;
      // The loop index lives in shared static state, so the lock serializes concurrent callers.
      synchronized(ShiftState.LOCK) {
         char[] out = new char[length];
         ShiftState.index = 0;
         while(true) {
            int index = ShiftState.index;
            if(index >= length) {
               break;
            }
            ShiftState.current = chars[index];
            // Each output char is the input char plus shift minus charOffset, truncated to 16 bits
            // by the char cast.
            out[ShiftState.index] = (char) (ShiftState.current + shift);
            int position = ShiftState.index;
            out[position] -= charOffset;
            ShiftState.index = position + 1;
         }
         // Rotates left by rotation places: with five chars abcde and rotation 2, the first two
         // move to the end to give cdeab.
         if(rotation > 0) {
            ShiftState.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(out, 0, copy, 0, length);
            int amount = ShiftState.rotation;
            // The first rotation chars of the copy go to the tail of the output, and the next call
            // fills the head with the rest.
            System.arraycopy(copy, 0, out, length - amount, amount);
            int start = ShiftState.rotation;
            System.arraycopy(copy, start, out, 0, length - start);
         }
         // Reversal runs after rotation, so cdeab from the example above becomes baedc.
         if(reverse) {
            char[] reversed = new char[length];
            ShiftState.index = 0;
            while(true) {
               int index = ShiftState.index;
               if(index >= length) {
                  break;
               }
               // Position i takes the char mirrored from the end, index length minus i minus one.
               reversed[index] = out[length - index - 1];
               index++;
               ShiftState.index = index;
            }
            out = reversed;
         }
         return new String(out);
      }
   }

   /**
    * Writes the payload's session id, which is separate from the field that setSessionId changes.
    */
   private void putSessionId(String value) {
      int step = stateA + 99;
      stateB = step % 128;
      int parity = step % 2;
      try {
         payload.put(JsonKeys.SESSION_ID, value);
      } catch (JSONException e) {
         return;
      }
      int next = stateB + 61;
      stateA = next % 128;
      if(next % 2 != 0) {
         int fault = 20 / 0;
      }
   }

   /**
    * Reads the payload's session id; an absent key yields an empty string.
    */
   private String getPayloadSessionId() {
      int step = stateA + 1;
      stateB = step % 128;
      int parity = step % 2;
      String value = payload.optString(JsonKeys.SESSION_ID);
      int next = stateA + 105;
      stateB = next % 128;
      int nextParity = next % 2;
      return value;
   }

   /**
    * Reads the payload's URL, not the source field; an absent key yields an empty string.
    */
   private String getUrl() {
      int step = stateA + 87;
      stateB = step % 128;
      int parity = step % 2;
      String url = payload.optString(JsonKeys.URL);
      int next = stateA + 13;
      stateB = next % 128;
      int nextParity = next % 2;
      return url;
   }

   /**
    * Replaces the field copy of the session id; clearing it to null makes toJson drop the ad info
    * as well.
    */
   private void setSessionId(String sessionId) {
      int step = stateA + 121;
      int current = stateB = step % 128;
      int parity = step % 2;
      this.sessionId = sessionId;
      int next = current + 25;
      stateA = next % 128;
      int nextParity = next % 2;
   }

   /**
    * Replaces the name that toJson writes under the title key.
    */
   private void setName(String name) {
      int counter = stateA;
      int step = counter + 59;
      stateB = step % 128;
      int parity = step % 2;
      this.name = name;
      int next = counter + 1;
      stateB = next % 128;
      if(next % 2 == 0) {
         throw null;
      }
   }

   /**
    * Adds one string to the list, keeping insertion order and uniqueness.
    */
   private void addItem(String item) {
      // Null and empty strings are ignored.
      if(!TextUtils.isEmpty(item)) {
         int step = stateA + 49;
         stateB = step % 128;
         int parity = step % 2;
         // contains compares with equals, so each add scans the whole list.
         if(!urls.contains(item)) {
            int next = stateA + 89;
            stateB = next % 128;
            int nextParity = next % 2;
            urls.add(item);
         }
      }
      int step = stateA + 3;
      stateB = step % 128;
      if(step % 2 == 0) {
         int fault = 85 / 0;
      }
   }

   /**
    * Resolves a command name to one member and returns that member's result; setters and unknown
    * names return null.
    */
   @Override
   public final Object invoke(String command, List<Object> args, CommandContext context) {
      // The hash picks a candidate case cheaply, and the equality check that follows rejects other
      // names that share the same hash.
      int hashCode = command.hashCode();
      int action = 4;
      switch(hashCode) {
      case -2118395364:
         if(command.equals(decodeString(null, null, TextUtils.indexOf("", '0') + 128, "").intern())) {
            action = 0;
            break;
         }
         action = -1;
         break;
      case -1836320845:
         if(command.equals(decryptString(true, (ViewConfiguration.getTouchSlop() >> 8) + 12, "", -16777204 - Color.rgb(0, 0, 0), 157 - TextUtils.indexOf("", '0', 0)).intern())) {
            int step = stateB + 57;
            stateA = step % 128;
            action = step % 2 != 0 ? 95 : 9;
            break;
         }
         action = -1;
         break;
      case -1700761801:
         if(command.equals(decodeString(null, null, TextUtils.indexOf("", '0') + 128, "").intern())) {
            int step = stateA + 49;
            stateB = step % 128;
            if(step % 2 == 0) {
               action = 2;
            }
            break;
         }
         action = -1;
         break;
      case -1409157227: {
         int length = 13 - KeyEvent.keyCodeFromString("");
         long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
         if(command.equals(decryptString(true, length, "", 9 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), android.os.Process.getGidForName("") + 162).intern())) {
            action = 8;
            break;
         }
         action = -1;
         break;
      }
      case -1296571754:
         if(command.equals(decryptString(false, TextUtils.indexOf("", "", 0, 0) + 17, "", 7 - MotionEvent.axisFromString(""), 159 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
            action = 16;
            break;
         }
         action = -1;
         break;
      case -1247838300:
         if(command.equals(decodeString(null, null, (ViewConfiguration.getScrollBarSize() >> 8) + 127, "").intern())) {
            action = 19;
            break;
         }
         action = -1;
         break;
      case -1207642840: {
         long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
         if(command.equals(decryptString(true, 16 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), "", 2 - View.MeasureSpec.getMode(0), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 159).intern())) {
            action = 1;
            break;
         }
         action = -1;
         break;
      }
      case -1091371232: {
         int length = Color.blue(0) + 13;
         float minVolume = AudioTrack.getMinVolume();
         if(command.equals(decryptString(true, length, "", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 12, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 159).intern())) {
            action = 10;
            break;
         }
         action = -1;
         break;
      }
      case -869156349:
         if(command.equals(decryptString(false, 6 - (ViewConfiguration.getPressedStateDuration() >> 16), "", 3 - Drawable.resolveOpacity(0, 0), 161 - ImageFormat.getBitsPerPixel(0)).intern())) {
            action = 21;
            break;
         }
         action = -1;
         break;
      case -772930430:
         if(command.equals(decodeString(null, null, 126 - MotionEvent.axisFromString(""), "").intern())) {
            int step = stateB + 55;
            stateA = step % 128;
            int parity = step % 2;
            action = 3;
            break;
         }
         action = -1;
         break;
      case -407028174: {
         if(!command.equals(decodeString(null, null, 126 - MotionEvent.axisFromString(""), "").intern())) {
            action = -1;
            break;
         }
         int step = stateB + 99;
         stateA = step % 128;
         int parity = step % 2;
         action = 13;
         break;
      }
      case -356418934:
         if(command.equals(decodeString(null, null, 127 - (ViewConfiguration.getTouchSlop() >> 8), "").intern())) {
            action = 15;
            break;
         }
         action = -1;
         break;
      case -140869031:
         if(command.equals(decryptString(true, 18 - View.combineMeasuredStates(0, 0), "", 8 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 160 - ExpandableListView.getPackedPositionType(0L)).intern())) {
            action = 17;
            break;
         }
         action = -1;
         break;
      case 205499235:
         if(command.equals(decryptString(false, KeyEvent.keyCodeFromString("") + 21, "", Color.red(0) + 15, (ViewConfiguration.getTapTimeout() >> 16) + 159).intern())) {
            int step = stateA + 15;
            stateB = step % 128;
            action = step % 2 == 0 ? 89 : 12;
            break;
         }
         action = -1;
         break;
      case 236043435:
         if(command.equals(decodeString(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "").intern())) {
            action = 5;
            break;
         }
         action = -1;
         break;
      case 770797430:
         if(command.equals(decodeString(null, null, 127 - (ViewConfiguration.getScrollBarSize() >> 8), "").intern())) {
            int step = stateB + 119;
            stateA = step % 128;
            int parity = step % 2;
            action = 2;
            break;
         }
         action = -1;
         break;
      case 779164621: {
         if(!command.equals(decodeString(null, null, KeyEvent.keyCodeFromString("") + 127, "").intern())) {
            action = -1;
            break;
         }
         int step = stateA + 109;
         stateB = step % 128;
         int parity = step % 2;
         action = 18;
         break;
      }
      case 1308044955: {
         long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
         int length = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 10;
         int rotation = 4 - (ViewConfiguration.getScrollBarSize() >> 8);
         float minVolume = AudioTrack.getMinVolume();
         if(command.equals(decryptString(false, length, "", rotation, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 158).intern())) {
            int step = stateB + 19;
            stateA = step % 128;
            int parity = step % 2;
            action = 7;
            break;
         }
         action = -1;
         break;
      }
      case 1396624783:
         if(command.equals(decodeString(null, null, 126 - ExpandableListView.getPackedPositionChild(0L), "").intern())) {
            action = 6;
            break;
         }
         action = -1;
         break;
      case 1924460979:
         if(command.equals(decodeString(null, null, View.MeasureSpec.getMode(0) + 127, "").intern())) {
            action = 20;
            break;
         }
         action = -1;
         break;
      case 1964255575:
         if(command.equals(decodeString(null, null, (ViewConfiguration.getFadingEdgeLength() >> 16) + 127, "").intern())) {
            action = 11;
            break;
         }
         action = -1;
         break;
      case 2056496294:
         if(command.equals(decryptString(true, 16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", 15 - KeyEvent.keyCodeFromString(""), 160 - View.resolveSize(0, 0)).intern())) {
            action = 14;
            break;
         }
         action = -1;
         break;
      default:
         action = -1;
         break;
      }

      // Action numbers with no case here, including -1 for unmatched names, fall to the default
      // and return null.
      switch(action) {
      case 0:
         return getSessionId();
      case 1:
         // The first argument is read as a String and passed through unchanged, so null clears the
         // value.
         setSessionId(AbstractBridgeApi.getArgument(args, 0, String.class));
         break;
      case 2:
         if(getAdInfo() != null) {
            // The ad info is read twice, and its JSON form is returned only when it is non-null.
            return getAdInfo().toJson();
         }
         return null;
      case 3:
         // The Integer argument is unboxed directly, so a null argument throws a
         // NullPointerException here.
         setAdInfo(AdInfo2.of(AbstractBridgeApi.getArgument(args, 0, Integer.class).intValue()));
         break;
      case 4:
         return getSource();
      case 5:
         setSource(AbstractBridgeApi.getArgument(args, 0, String.class));
         break;
      case 6:
         return getName();
      case 7:
         setName(AbstractBridgeApi.getArgument(args, 0, String.class));
         break;
      case 8:
         return getUrls();
      case 9:
         addItem(AbstractBridgeApi.getArgument(args, 0, String.class));
         break;
      case 10:
         // The argument is read as a raw List, so the element cast happens later inside addItems.
         addItems(AbstractBridgeApi.getArgument(args, 0, List.class));
         break;
      case 11:
         return getPayloadSessionId();
      case 12: {
         putSessionId(AbstractBridgeApi.getArgument(args, 0, String.class));
         int step = stateB + 113;
         stateA = step % 128;
         int parity = step % 2;
         break;
      }
      case 13:
         return getUrl();
      case 14:
         setUrl(AbstractBridgeApi.getArgument(args, 0, String.class));
         break;
      case 15:
         return getTitle();
      case 16:
         setTitle(AbstractBridgeApi.getArgument(args, 0, String.class));
         break;
      case 17:
         return getCategory();
      case 18:
         setCategory(AbstractBridgeApi.getArgument(args, 0, String.class));
         break;
      case 19:
         return getPayload();
      case 20:
         return hasData();
      case 21: {
         // Returns a new merged object on every call, while getPayload returns the live payload.
         JSONObject object = toJson();
         int step = stateA + 55;
         stateB = step % 128;
         int parity = step % 2;
         return object;
      }
      default:
         break;
      }
      // Setter actions break out of the switch and reach this shared null return.
      return null;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets a checked exception leave without a throws clause, and the
      // RuntimeException return type lets callers write throw rethrow(e) so the compiler treats
      // that line as ending the method.
      throw (T) thrown;
   }
}
