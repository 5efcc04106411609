/*
 * Stores string values in a KeyValueStore and pairs each value written by put with a second entry,
 * under buildKey(key), that holds the write time from TaskExecutor.currentTimeMillis. isExpired
 * reads that time entry back and compares its age with a caller's limit, so expiry depends on put
 * having run for the key. The async methods post tasks to one lazily created HandlerThread from
 * getHandler, and results go back through TaskQueue.runOnMainThread. Because the handler has a
 * single looper, tasks posted from one thread run one at a time, in the order they were posted.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.HashMap;

public class TimedStorage {
 private static int callCounter;
 /**
  * Character grid read by decodeString; base is its row width.
  */
 private static char[] table = {};
 /**
  * Created once by getHandler under the class lock and shared by every instance.
  */
 private static Handler handler;
 private static char base = 4;
 private static int stateIndex = 1;
 private KeyValueStore storage;

 public TimedStorage(Context context, String name, String group) {
  this.storage = new KeyValueStore(context, name, group);
 }

 /**
  * A null callback posts nothing, so callers may pass null to skip completion handling.
  */
 private void postCallback(final VoidCallback voidCallback) {
  int i = callCounter + 123;
  stateIndex = i % 128;
  if (i % 2 == 0) {
   throw null;
  }
  if (voidCallback != null) {
   TaskQueue.runOnMainThread(new NoOpTask(voidCallback));
   int i2 = stateIndex + 69;
   callCounter = i2 % 128;
   int i3 = i2 % 2;
  }
  int i4 = callCounter + 39;
  stateIndex = i4 % 128;
  if (i4 % 2 == 0) {
   throw null;
  }
 }

 private static void notifyCallback(TimedStorage owner, VoidCallback voidCallback) {
  int i = stateIndex + 35;
  callCounter = i % 128;
  int i2 = i % 2;
  owner.postCallback(voidCallback);
  if (i2 != 0) {
   throw null;
  }
 }

 /**
  * Writes without a time entry, so a key written only this way reads as expired in isExpired.
  */
 public final void putRaw(String key, String value) {
  int i = stateIndex + 51;
  callCounter = i % 128;
  int i2 = i % 2;
  this.storage.putString(key, value);
  int i3 = callCounter + 11;
  stateIndex = i3 % 128;
  int i4 = i3 % 2;
 }

 // Decodes an obfuscated string by pairwise substitution through the lookup table.
 private static String decodeString(int length, byte offset, String str) {
  char[] input = str != null ? str.toCharArray() : null;
  String result;
  // The scratch fields in DecodeState2 are shared statics, so the lock keeps concurrent decodes
  // from overwriting each other's position and pair values.
  synchronized (DecodeState2.lock) {
   char[] chars = table;
   char size = base;
   char[] output = new char[length];
   // With an odd length, the last character is shifted back by offset alone and the rest is
   // handled in pairs.
   if (length % 2 != 0) {
    length--;
    output[length] = (char) (input[length] - offset);
   }
   if (length > 1) {
    DecodeState2.index = 0;
    while (true) {
     int position = DecodeState2.index;
     if (position >= length) {
      break;
     }
     DecodeState2.c1 = input[position];
     DecodeState2.c2 = input[DecodeState2.index + 1];
     // Characters are decoded two at a time, and a pair of equal characters is only shifted back
     // by offset.
     if (DecodeState2.c1 == DecodeState2.c2) {
      output[DecodeState2.index] = (char) (DecodeState2.c1 - offset);
      output[DecodeState2.index + 1] = (char) (DecodeState2.c2 - offset);
     } else {
      // Each character is split into a row and column of a grid base wide; with base 4, code 5 is
      // row 1, column 1.
      DecodeState2.row1 = DecodeState2.c1 / size;
      DecodeState2.col1 = DecodeState2.c1 % size;
      DecodeState2.row2 = DecodeState2.c2 / size;
      DecodeState2.col2 = DecodeState2.c2 % size;
      // In the same column, both rows move up one and wrap around, so row 0 becomes row base minus
      // 1.
      if (DecodeState2.col1 == DecodeState2.col2) {
       DecodeState2.row1 = ((DecodeState2.row1 + size) - 1) % size;
       DecodeState2.row2 = ((DecodeState2.row2 + size) - 1) % size;
       int first = (DecodeState2.row1 * size) + DecodeState2.col1;
       int second = (DecodeState2.row2 * size) + DecodeState2.col2;
       int index = DecodeState2.index;
       output[index] = chars[first];
       output[index + 1] = chars[second];
      } else if (DecodeState2.row1 == DecodeState2.row2) {
       DecodeState2.col1 = ((DecodeState2.col1 + size) - 1) % size;
       DecodeState2.col2 = ((DecodeState2.col2 + size) - 1) % size;
       int first = (DecodeState2.row1 * size) + DecodeState2.col1;
       int second = (DecodeState2.row2 * size) + DecodeState2.col2;
       int index = DecodeState2.index;
       output[index] = chars[first];
       output[index + 1] = chars[second];
      } else {
       // Otherwise the two characters swap columns and keep their rows.
       int first = (DecodeState2.row1 * size) + DecodeState2.col2;
       int second = (DecodeState2.row2 * size) + DecodeState2.col1;
       int index = DecodeState2.index;
       output[index] = chars[first];
       output[index + 1] = chars[second];
      }
     }
     DecodeState2.index += 2;
    }
   }
   result = new String(output);
  }
  return result;
 }

 private static String buildKey(String key) {
  // The time entry's key is the caller's key with a decoded suffix appended, so it differs from
  // the value's own key.
  String stringBuilder = new StringBuilder().append(key).append(decodeString(59 - AndroidCharacter.getMirror('0'), (byte) (116 - KeyEvent.keyCodeFromString("")), "").intern()).toString();
  int i = callCounter + 37;
  stateIndex = i % 128;
  if (i % 2 == 0) {
   int i2 = 47 / 0;
  }
  return stringBuilder;
 }

 // Lazily creates the shared background handler.
 public static Handler getHandler() {
  Handler result;
  synchronized (TimedStorage.class) {
   // The check runs under the class lock, so concurrent first callers still create only one
   // thread.
   if (handler == null) {
    HandlerThread handlerThread = new HandlerThread(decodeString(Drawable.resolveOpacity(0, 0) + 15, (byte) (119 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), "").intern());
    // The thread must be started before getLooper, or no looper is available to build the Handler
    // on.
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
   }
   result = handler;
  }
  return result;
 }

 public final HashMap<String, String> getEntries(String key, int mode) {
  int i = stateIndex + 87;
  callCounter = i % 128;
  if (i % 2 != 0) {
   this.storage.getEntries(key, mode);
   throw null;
  }
  return this.storage.getEntries(key, mode);
 }

 public final boolean isExpired(String key, long maxAge) {
  int i = stateIndex + 83;
  callCounter = i % 128;
  int i2 = i % 2;
  // Worked example: a stored time of 1000, a current time of 1500 and a maxAge of 600 give an age
  // of 500, which is less than 600, so the result is false; with a maxAge of 500 it is true.
  String buildKey = buildKey(key);
  String value = getValue(buildKey);
  // A missing time entry counts as expired, and a time entry that is not a number makes
  // Long.parseLong throw NumberFormatException.
  if (value != null && TaskExecutor.currentTimeMillis() - Long.parseLong(value) < maxAge) {
   int i3 = callCounter + 111;
   stateIndex = i3 % 128;
   if (i3 % 2 == 0) {
    int i4 = 29 / 0;
   }
   return false;
  }
  return true;
 }

 public final void remove(String key) {
  int i = stateIndex + 97;
  callCounter = i % 128;
  if (i % 2 != 0) {
   this.storage.remove(key);
   throw null;
  }
  // Only the value entry is deleted; the time entry written by put stays behind, so isExpired can
  // still return false for this key.
  this.storage.remove(key);
  int i2 = stateIndex + 101;
  callCounter = i2 % 128;
  if (i2 % 2 != 0) {
   throw null;
  }
 }

 public final String getValue(String key) {
  int i = callCounter + 77;
  stateIndex = i % 128;
  int i2 = i % 2;
  String value = this.storage.getString(key);
  int i3 = callCounter + 31;
  stateIndex = i3 % 128;
  int i4 = i3 % 2;
  return value;
 }

 /**
  * Returns at once; the read runs later on the handler thread.
  */
 public final void getAsync(String key, StringCallback stringCallback) {
  getHandler().post(new GetTask(this, key, stringCallback));
  int i = stateIndex + 27;
  callCounter = i % 128;
  int i2 = i % 2;
 }

 // Stores the value together with the time it was written.
 public final void put(String key, String value) {
  int i = stateIndex + 89;
  callCounter = i % 128;
  if (i % 2 != 0) {
   putRaw(key, value);
   putRaw(buildKey(key), Long.toString(TaskExecutor.currentTimeMillis()));
   int i2 = 64 / 0;
  } else {
   putRaw(key, value);
   putRaw(buildKey(key), Long.toString(TaskExecutor.currentTimeMillis()));
  }
 }

 /**
  * Writes on the handler thread without a time entry, then posts the completion step if a callback
  * was given.
  */
 public final void putRawAsync(final String key, final String value, final VoidCallback voidCallback) {
  final TimedStorage timedStorage = this;
  getHandler().post(new BaseTask() {
   @Override
   public final void execute() {
    timedStorage.putRaw(key, value);
    notifyCallback(timedStorage, voidCallback);
   }
  });
  int i = stateIndex + 41;
  callCounter = i % 128;
  int i2 = i % 2;
 }

 public final int getCount(String key) {
  int i = stateIndex + 91;
  callCounter = i % 128;
  if (i % 2 != 0) {
   this.storage.getInt(key);
   throw null;
  }
  return this.storage.getInt(key);
 }

 /**
  * Same as putRawAsync, except that it calls put, so the key also gets a fresh time entry.
  */
 public final void putAsync(final String key, final String value, final VoidCallback voidCallback) {
  final TimedStorage timedStorage = this;
  getHandler().post(new BaseTask() {
   @Override
   public final void execute() {
    timedStorage.put(key, value);
    notifyCallback(timedStorage, voidCallback);
   }
  });
  int i = stateIndex + 109;
  callCounter = i % 128;
  int i2 = i % 2;
 }

 /**
  * The expiry check and its callback run later, on the handler thread and then through TaskQueue.
  */
 public final void checkExpiredAsync(String key, long maxAge, BooleanCallback booleanCallback) {
  getHandler().post(new ExpiryCheckTask(this, key, maxAge, booleanCallback));
  int i = stateIndex + 5;
  callCounter = i % 128;
  int i2 = i % 2;
 }

 /**
  * Receives the result of checkExpiredAsync, where true means the key is expired or has no time
  * entry.
  */
 public interface BooleanCallback {
  void onResult(boolean result);
 }

 /**
  * Receives the value read by getAsync.
  */
 public interface StringCallback {
  void onResult(String value);
 }

 /**
  * Completion callback accepted by putAsync and putRawAsync.
  */
 public interface VoidCallback {
  void onComplete();
 }
}
