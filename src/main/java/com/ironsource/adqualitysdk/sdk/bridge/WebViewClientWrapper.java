/*
 * Sits between a WebView and two WebViewClient instances: for nearly every callback it first
 * notifies primaryDelegate, then forwards to delegate, and falls back to WebViewClient's own
 * defaults when delegate is null. Any Throwable from primaryDelegate is caught and passed to
 * ErrorLogger.reportError, so a failing observer never stops the event from reaching delegate.
 * Apart from one case, return values come from delegate or super, never from primaryDelegate. The
 * exception is URL-override checks, where a true answer from primaryDelegate wins and is also
 * pushed down any chain of nested wrappers. The two static decoders rebuild the text passed to the
 * error reports, and invoke exposes both held clients to a name-based command call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Wrappers can be nested: when delegate is itself a WebViewClientWrapper, the URL-override paths
 * call into it directly so that its own primaryDelegate is also consulted.
 */
public class WebViewClientWrapper extends WebViewClient implements BridgeMethod, BridgeSession {
   // Counters stepped on every call; their parity drives the branch checks below.
   private static int flowCounter;
   private static int flowState = 1;
   // Key material for the string decoders.
   private static int[] cipherKey = {};
   /**
    * These three values are XORed into every character that decryptChars emits, on top of the
    * per-position generator value and the encoded input character.
    */
   private static long streamMask = 0L;
   private static int streamSalt = -1491487026;
   private static char streamChar = '\0';
   /**
    * The client whose results the WebView actually receives. It may be null, in which case every
    * callback falls through to the WebViewClient superclass defaults.
    */
   private WebViewClient delegate;
   /**
    * Always called before delegate. It is never null-checked, but every call to it sits inside a
    * try block, so a null value shows up as a caught and reported exception rather than a crash.
    */
   private WebViewClient primaryDelegate;

   /**
    * Both references are stored as given. Callers decide which client observes (primaryDelegate)
    * and which one answers (delegate).
    */
   public WebViewClientWrapper(WebViewClient delegate, WebViewClient primaryDelegate) {
      this.delegate = delegate;
      this.primaryDelegate = primaryDelegate;
   }

   /**
    * True only when delegate is non-null and its runtime class is a subclass, not WebViewClient
    * itself. shouldOverrideUrl uses this so that a bare WebViewClient delegate is skipped and the
    * superclass default answers instead.
    */
   private boolean hasCustomDelegate() {
      WebViewClient delegate = this.delegate;
      if (delegate != null && !delegate.getClass().equals(WebViewClient.class)) {
         int seed = flowCounter;
         int step = seed + 43;
         flowState = step % 128;
         int next = seed + 59;
         flowState = next % 128;
         if (next % 2 == 0) {
            throw null;
         }
         return true;
      }
      return false;
   }

   @Override
   public final WebViewClient getDelegate() {
      int step = flowCounter + 77;
      int seed = flowState = step % 128;
      WebViewClient delegate = this.delegate;
      int next = seed + 75;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         throw null;
      }
      return delegate;
   }

   /**
    * Returns primaryDelegate typed as Object so that invoke can hand it back as a command result
    * (target 1).
    */
   private Object getPrimaryDelegate() {
      int step = flowState + 125;
      int seed = flowCounter = step % 128;
      WebViewClient primary = this.primaryDelegate;
      int next = seed + 5;
      flowState = next % 128;
      return primary;
   }

   // Decodes an encoded string with a 16-round Feistel block cipher.
   private static String decryptToString(int[] data, int length) {
      synchronized (BlockDecoder.lock) {
         char[] block = new char[4];
         char[] out = new char[data.length << 1];
         // The key is cloned because updateKey changes it during decoding; working on a copy keeps
         // cipherKey the same for the next call.
         int[] key = (int[]) cipherKey.clone();
         BlockDecoder.index = 0;
         while (true) {
            int index = BlockDecoder.index;
            if (index >= data.length) {
               // Only the first length chars are kept, so length must not exceed twice
               // data.length. Example: 11 ints would produce up to 22 chars of output, and any
               // trailing padding is dropped.
               return new String(out, 0, length);
            }
            // Each pass reads data[index] and data[index + 1], so data must have an even number of
            // ints or the last pass reads past the end.
            int word = data[index];
            char high = block[0] = (char) (word >> 16);
            char low = block[1] = (char) word;
            char nextHigh = block[2] = (char) (data[index + 1] >> 16);
            index++;
            char nextLow = block[3] = (char) data[index];
            // The two 16-bit halves of each int are rejoined into the 32-bit left and right halves
            // of the block.
            BlockDecoder.left = (high << 16) + low;
            BlockDecoder.right = (nextHigh << 16) + nextLow;
            BlockDecoder.updateKey(key);
            // Each round XORs the left half with the round key, mixes it into right through
            // BlockDecoder.round, then swaps the halves. This needs key entries 0 to 15.
            for (int round = 0; round < 16; round++) {
               BlockDecoder.right = BlockDecoder.round(BlockDecoder.left ^= key[round]) ^ BlockDecoder.right;
               int temp = BlockDecoder.left;
               BlockDecoder.left = BlockDecoder.right;
               BlockDecoder.right = temp;
            }
            // This undoes the swap from the final round, then whitens with key[16] and key[17], so
            // key must hold at least 18 entries.
            int last = BlockDecoder.left;
            BlockDecoder.left = BlockDecoder.right;
            BlockDecoder.right = last;
            BlockDecoder.right = last ^ key[16];
            BlockDecoder.left ^= key[17];
            int left = BlockDecoder.left;
            block[0] = (char) (left >>> 16);
            block[1] = (char) left;
            int right = BlockDecoder.right;
            block[2] = (char) (right >>> 16);
            block[3] = (char) right;
            BlockDecoder.updateKey(key);
            // The block decoded from input ints i and i+1 fills output chars 2i to 2i+3. For
            // example, index 2 writes out[4] through out[7]. The index then moves on by two ints.
            int position = BlockDecoder.index;
            out[position << 1] = block[0];
            out[(position << 1) + 1] = block[1];
            out[(position << 1) + 2] = block[2];
            out[(position << 1) + 3] = block[3];
            BlockDecoder.index = position + 2;
         }
      }
   }

   // Decodes an encoded string with a character stream generator.
   private static String decryptChars(String counterSeed, char mask, String data, int offset, String keySeed) {
      char[] keyChars = keySeed != null ? keySeed.toCharArray() : null;
      char[] dataChars = data != null ? data.toCharArray() : null;
      char[] counterChars = counterSeed != null ? counterSeed.toCharArray() : null;
      synchronized (StreamDecoder.lock) {
         // Both seed arrays are cloned before use because the generator writes into them. A null
         // keySeed or counterSeed fails here with an exception.
         char[] state = (char[]) keyChars.clone();
         char[] counter = (char[]) counterChars.clone();
         // mask is folded into the first state slot and offset is added to the third counter slot.
         // Equal seeds with a different mask or offset therefore give a different keystream.
         state[0] = (char) (mask ^ state[0]);
         counter[2] += (char) offset;
         int length = dataChars.length;
         char[] out = new char[length];
         StreamDecoder.index = 0;
         while (true) {
            int index = StreamDecoder.index;
            if (index >= length) {
               return new String(out);
            }
            // Worked step for index 0: next is 2 and previous is 3. If state[0] is 2 and
            // counter[2] is 10, then value is (65436 + 10) % 65535 = 65446. The carry for slot 3
            // becomes (state[3] * 32718 + 10) / 65535, and state[3] becomes 65446.
            int next = (index + 2) % 4;
            int previous = (index + 3) % 4;
            int product = state[index % 4] * 32718;
            char carry = counter[next];
            char value = (char) ((product + carry) % 65535);
            StreamDecoder.current = value;
            counter[previous] = (char) ((state[previous] * 32718 + carry) / 65535);
            state[previous] = value;
            int position = StreamDecoder.index;
            // The output char is the generator value XORed with the input char and the three
            // static masks. Applying the same keystream again reverses it.
            out[position] = (char) (int) (value ^ dataChars[position] ^ streamMask ^ streamSalt ^ streamChar);
            StreamDecoder.index = position + 1;
         }
      }
   }

   @Override
   public final Object invoke(String name, List<Object> args, CommandContext context) {
      int step = flowCounter + 91;
      flowState = step % 128;
      if (step % 2 == 0) {
         name.hashCode();
         throw null;
      }
      // The switch first uses the hash and then confirms with equals against a decoded name. Two
      // different strings that happen to share a hash therefore cannot select the wrong target.
      int hashCode = name.hashCode();
      int target = -1;
      if (hashCode != 368095040) {
         if (hashCode == 381550901 && name.equals(decryptChars("", (char) TextUtils.getOffsetBefore("", 0), "", (ViewConfiguration.getFadingEdgeLength() >> 16) - 800159100, "").intern())) {
            int next = flowState + 15;
            flowCounter = next % 128;
            target = 0;
         }
      } else if (name.equals(decryptChars("", (char) (35532 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), "", KeyEvent.normalizeMetaState(0), "").intern())) {
         int next = flowCounter + 117;
         flowState = next % 128;
         target = 1;
      }
      // target 0 returns delegate via getDelegate, target 1 returns primaryDelegate via
      // getPrimaryDelegate, and anything else (still -1) returns null.
      if (target != 0) {
         if (target != 1) {
            return null;
         }
         Object primary = this.getPrimaryDelegate();
         int next = flowCounter + 39;
         flowState = next % 128;
         if (next % 2 == 0) {
            throw null;
         }
         return primary;
      }
      return this.getDelegate();
   }

   @Override
   public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      int step = flowState + 41;
      flowCounter = step % 128;
      int parity = step % 2;
      try {
         if (parity != 0) {
            this.primaryDelegate.doUpdateVisitedHistory(view, url, isReload);
            int fault = 90 / 0;
         } else {
            this.primaryDelegate.doUpdateVisitedHistory(view, url, isReload);
         }
      } catch (Throwable e) {
         // The report's tag and message are decoded in place. The length arguments are built from
         // platform calls with fixed results; for example, getPackedPositionType(0L) is 0, so the
         // tag length is 22.
         ErrorLogger.reportError(decryptToString(new int[]{}, 22 - ExpandableListView.getPackedPositionType(0L)).intern(),
               decryptToString(new int[]{}, 43 - Color.blue(0)).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowState + 43;
         flowCounter = next % 128;
         delegate.doUpdateVisitedHistory(view, url, isReload);
         int last = flowCounter + 53;
         flowState = last % 128;
         if (last % 2 == 0) {
            throw null;
         }
         return;
      }
      super.doUpdateVisitedHistory(view, url, isReload);
   }

   @Override
   public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      try {
         this.primaryDelegate.shouldInterceptRequest(view, url);
      } catch (Throwable e) {
         ErrorLogger.reportError(decryptToString(new int[]{}, TextUtils.getCapsMode("", 0, 0) + 22).intern(),
               decryptToString(new int[]{}, View.combineMeasuredStates(0, 0) + 43).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int step = flowCounter + 117;
         flowState = step % 128;
         WebResourceResponse response = delegate.shouldInterceptRequest(view, url);
         int next = flowState + 21;
         flowCounter = next % 128;
         if (next % 2 != 0) {
            throw null;
         }
         return response;
      }
      return super.shouldInterceptRequest(view, url);
   }

   @Override
   public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      int step = flowCounter + 45;
      flowState = step % 128;
      try {
         this.primaryDelegate.shouldInterceptRequest(view, request);
      } catch (Throwable e) {
         long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
         // The sign of the zoom-controls timeout, which is -1, 0 or 1, shifts the tag length
         // around 21.
         ErrorLogger.reportError(decryptToString(new int[]{}, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 21).intern(),
               decryptToString(new int[]{}, 43 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         return delegate.shouldInterceptRequest(view, request);
      }
      WebResourceResponse response = super.shouldInterceptRequest(view, request);
      int next = flowState + 115;
      flowCounter = next % 128;
      if (next % 2 != 0) {
         int fault = 16 / 0;
      }
      return response;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      int step = flowState + 71;
      flowCounter = step % 128;
      int parity = step % 2;
      try {
         if (parity != 0) {
            this.primaryDelegate.onPageFinished(view, url);
            throw null;
         }
         this.primaryDelegate.onPageFinished(view, url);
      } catch (Throwable e) {
         // TextUtils.lastIndexOf on an empty string returns -1, so this length works out to 21 -
         // (-1) = 22.
         String tag = decryptToString(new int[]{}, 21 - TextUtils.lastIndexOf("", '0', 0)).intern();
         float minVolume = AudioTrack.getMinVolume();
         float minVolumeAgain = AudioTrack.getMinVolume();
         // The mask and offset use the sign of AudioTrack.getMinVolume(). The ternary maps a float
         // to -1, 0 or 1, which then adjusts a fixed base value.
         ErrorLogger.reportError(tag,
               decryptChars("", (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "", 964697241 - (minVolumeAgain > 0.0F ? 1 : minVolumeAgain == 0.0F ? 0 : -1), "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowCounter + 123;
         flowState = next % 128;
         if (next % 2 == 0) {
            delegate.onPageFinished(view, url);
            throw null;
         }
         delegate.onPageFinished(view, url);
         int last = flowCounter + 77;
         flowState = last % 128;
         return;
      }
      super.onPageFinished(view, url);
   }

   @Override
   public void onLoadResource(WebView view, String url) {
      int step = flowCounter + 21;
      flowState = step % 128;
      try {
         this.primaryDelegate.onLoadResource(view, url);
      } catch (Throwable e) {
         float minVolume = AudioTrack.getMinVolume();
         ErrorLogger.reportError(decryptToString(new int[]{}, 22 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(),
               decryptToString(new int[]{}, (ViewConfiguration.getTapTimeout() >> 16) + 35).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowCounter + 53;
         flowState = next % 128;
         if (next % 2 == 0) {
            delegate.onLoadResource(view, url);
            throw null;
         }
         delegate.onLoadResource(view, url);
         return;
      }
      super.onLoadResource(view, url);
      int last = flowState + 29;
      flowCounter = last % 128;
      if (last % 2 != 0) {
         throw null;
      }
   }

   @Override
   public void onPageCommitVisible(WebView view, String url) {
      int step = flowState + 103;
      flowCounter = step % 128;
      try {
         this.primaryDelegate.onPageCommitVisible(view, url);
      } catch (Throwable e) {
         String tag = decryptToString(new int[]{}, ImageFormat.getBitsPerPixel(0) + 23).intern();
         // lastIndexOf on an empty string gives -1, so the mask becomes -1 + 1 = 0.
         char mask = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
         float scrollFriction = ViewConfiguration.getScrollFriction();
         ErrorLogger.reportError(tag,
               decryptChars("", mask, "", (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1, "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowState + 71;
         flowCounter = next % 128;
         if (next % 2 != 0) {
            delegate.onPageCommitVisible(view, url);
            int fault = 35 / 0;
            return;
         }
         delegate.onPageCommitVisible(view, url);
         return;
      }
      super.onPageCommitVisible(view, url);
   }

   @Override
   public void onScaleChanged(WebView view, float oldScale, float newScale) {
      try {
         this.primaryDelegate.onScaleChanged(view, oldScale, newScale);
      } catch (Throwable e) {
         ErrorLogger.reportError(decryptToString(new int[]{}, TextUtils.indexOf("", '0') + 23).intern(),
               decryptToString(new int[]{}, (ViewConfiguration.getPressedStateDuration() >> 16) + 35).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int step = flowCounter + 35;
         flowState = step % 128;
         if (step % 2 == 0) {
            delegate.onScaleChanged(view, oldScale, newScale);
            throw null;
         }
         delegate.onScaleChanged(view, oldScale, newScale);
         int next = flowState + 101;
         flowCounter = next % 128;
         return;
      }
      super.onScaleChanged(view, oldScale, newScale);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      int step = flowCounter + 99;
      flowState = step % 128;
      try {
         this.primaryDelegate.onPageStarted(view, url, favicon);
      } catch (Throwable e) {
         ErrorLogger.reportError(decryptToString(new int[]{}, Color.red(0) + 22).intern(),
               decryptChars("", (char) TextUtils.indexOf("", "", 0, 0), "", ViewConfiguration.getEdgeSlop() >> 16, "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowCounter + 9;
         flowState = next % 128;
         delegate.onPageStarted(view, url, favicon);
         return;
      }
      super.onPageStarted(view, url, favicon);
      int last = flowState + 87;
      flowCounter = last % 128;
   }

   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      try {
         this.primaryDelegate.onReceivedError(view, request, error);
      } catch (Throwable e) {
         ErrorLogger.reportError(decryptToString(new int[]{}, 22 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
               decryptToString(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 37).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int step = flowCounter + 117;
         flowState = step % 128;
         delegate.onReceivedError(view, request, error);
         int next = flowState + 115;
         flowCounter = next % 128;
         if (next % 2 != 0) {
            int fault = 16 / 0;
         }
         return;
      }
      super.onReceivedError(view, request, error);
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      int step = flowState + 7;
      flowCounter = step % 128;
      try {
         this.primaryDelegate.onReceivedError(view, errorCode, description, failingUrl);
      } catch (Throwable e) {
         ErrorLogger.reportError(decryptToString(new int[]{}, 22 - (KeyEvent.getMaxKeyCode() >> 16)).intern(),
               decryptToString(new int[]{}, 35 - TextUtils.lastIndexOf("", '0', 0)).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         delegate.onReceivedError(view, errorCode, description, failingUrl);
         int next = flowCounter + 57;
         flowState = next % 128;
         return;
      }
      super.onReceivedError(view, errorCode, description, failingUrl);
   }

   @Override
   public void onFormResubmission(WebView view, Message dontResend, Message resend) {
      try {
         this.primaryDelegate.onFormResubmission(view, dontResend, resend);
      } catch (Throwable e) {
         String tag = decryptToString(new int[]{}, Color.argb(0, 0, 0, 0) + 22).intern();
         float complexToFloat = TypedValue.complexToFloat(0);
         // makeMeasureSpec(0, 0) is 0, so the decoder offset is fixed at -1985717914 and the mask
         // sits one step around 45681.
         ErrorLogger.reportError(tag,
               decryptChars("", (char) (45681 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), "", View.MeasureSpec.makeMeasureSpec(0, 0) - 1985717914, "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int step = flowState + 93;
         flowCounter = step % 128;
         delegate.onFormResubmission(view, dontResend, resend);
         int next = flowCounter + 43;
         flowState = next % 128;
         if (next % 2 == 0) {
            int fault = 45 / 0;
         }
         return;
      }
      super.onFormResubmission(view, dontResend, resend);
   }

   @Override
   public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
      int step = flowState + 109;
      flowCounter = step % 128;
      try {
         this.primaryDelegate.onTooManyRedirects(view, cancelMsg, continueMsg);
      } catch (Throwable e) {
         String tag = decryptToString(new int[]{}, 21 - android.os.Process.getGidForName("")).intern();
         long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
         long uptimeMillis = SystemClock.uptimeMillis();
         // The mask and offset depend on the signs of two clock readings, each compared against a
         // fixed point, which adds -1, 0 or 1 to fixed bases.
         ErrorLogger.reportError(tag,
               decryptChars("", (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 12731), "", -833881170 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowState + 113;
         flowCounter = next % 128;
         if (next % 2 != 0) {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
            int fault = 8 / 0;
         } else {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
         }
         return;
      }
      super.onTooManyRedirects(view, cancelMsg, continueMsg);
      int last = flowCounter + 11;
      flowState = last % 128;
      if (last % 2 == 0) {
         throw null;
      }
   }

   @Override
   public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
      int step = flowCounter + 35;
      flowState = step % 128;
      try {
         this.primaryDelegate.onUnhandledKeyEvent(view, event);
      } catch (Throwable e) {
         ErrorLogger.reportError(decryptToString(new int[]{}, 22 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
               decryptToString(new int[]{}, (ViewConfiguration.getJumpTapTimeout() >> 16) + 40).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowState + 15;
         flowCounter = next % 128;
         if (next % 2 != 0) {
            delegate.onUnhandledKeyEvent(view, event);
            throw null;
         }
         delegate.onUnhandledKeyEvent(view, event);
         return;
      }
      super.onUnhandledKeyEvent(view, event);
   }

   @Override
   public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
      int step = flowCounter + 107;
      flowState = step % 128;
      int parity = step % 2;
      try {
         if (parity == 0) {
            this.primaryDelegate.shouldOverrideKeyEvent(view, event);
            throw null;
         }
         this.primaryDelegate.shouldOverrideKeyEvent(view, event);
      } catch (Throwable e) {
         String tag = decryptToString(new int[]{}, 22 - (android.os.Process.myPid() >> 22)).intern();
         float length = PointF.length(0.0F, 0.0F);
         ErrorLogger.reportError(tag, decryptToString(new int[]{}, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 43).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         boolean result = delegate.shouldOverrideKeyEvent(view, event);
         int next = flowCounter + 101;
         flowState = next % 128;
         if (next % 2 == 0) {
            throw null;
         }
         return result;
      }
      return super.shouldOverrideKeyEvent(view, event);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      int step = flowCounter + 99;
      flowState = step % 128;
      boolean result = this.shouldOverrideUrl(view, url, false);
      int next = flowState + 39;
      flowCounter = next % 128;
      return result;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      int step = flowState + 53;
      flowCounter = step % 128;
      return this.shouldOverrideRequest(view, request, false);
   }

   /**
    * Works out whether a navigation is overridden. If primaryDelegate returns true, the answer is
    * true and nested wrappers are told as well. If it returns false, delegate decides at the top
    * level, while nested calls return true once the chain has been walked. Failures are reported
    * and the flow drops to the delegate step.
    */
   private boolean shouldOverrideRequest(WebView view, WebResourceRequest request, boolean nested) {
      int step = flowState + 87;
      flowCounter = step % 128;
      notHandled: {
         Throwable failure;
         failed: {
            handled: {
               try {
                  // A true from primaryDelegate skips the delegate step entirely. This is the only
                  // callback in which primaryDelegate's return value affects what the WebView
                  // receives.
                  if (this.primaryDelegate.shouldOverrideUrlLoading(view, request)) {
                     break handled;
                  }
               } catch (Throwable e) {
                  failure = e;
                  break failed;
               }
               int next = flowCounter + 17;
               flowState = next % 128;
               // At the top level, a false from primaryDelegate ends the labelled blocks and
               // control moves to the delegate check below. In a nested call it falls through to
               // notifying the inner wrapper instead.
               if (!nested) {
                  break notHandled;
               }
            }
            // Walks one level down when delegate is another wrapper, with nested set to true so
            // that the inner wrapper only consults its own primaryDelegate and goes on down the
            // chain. The inner result is ignored and true is returned.
            try {
               WebViewClient inner = this.delegate;
               if (inner instanceof WebViewClientWrapper) {
                  ((WebViewClientWrapper) inner).shouldOverrideRequest(view, request, true);
               }
               return true;
            } catch (Throwable e) {
               failure = e;
            }
         }
         // Reached when primaryDelegate or the nested walk throws. After the report, control falls
         // through to the delegate step, so delegate still gets its say.
         ErrorLogger.reportError(decryptToString(new int[]{}, 21 - TextUtils.lastIndexOf("", '0', 0)).intern(),
               decryptToString(new int[]{}, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 54).intern(), failure, false);
      }
      // Unlike the String path, any non-null delegate is asked here, including a bare
      // WebViewClient, and its boolean is returned as is.
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         boolean result;
         try {
            result = delegate.shouldOverrideUrlLoading(view, request);
         } catch (Throwable e) {
            ErrorLogger.reportError(decryptToString(new int[]{}, Color.argb(0, 0, 0, 0) + 22).intern(),
                  decryptChars("", (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 8700), "", (byte) KeyEvent.getModifierMetaStateMask() + 1, "").intern(), e, false);
            // If delegate throws, the failure is reported and the superclass default answers. The
            // exception never propagates to the WebView.
            return super.shouldOverrideUrlLoading(view, request);
         }
         int last = flowCounter + 25;
         flowState = last % 128;
         return result;
      }
      return super.shouldOverrideUrlLoading(view, request);
   }

   /**
    * Same labelled flow as shouldOverrideRequest, but the String overload is used throughout and
    * delegate is only consulted when hasCustomDelegate is true.
    */
   private boolean shouldOverrideUrl(WebView view, String url, boolean nested) {
      int step = flowState + 47;
      flowCounter = step % 128;
      notHandled: {
         Throwable failure;
         failed: {
            handled: {
               try {
                  if (this.primaryDelegate.shouldOverrideUrlLoading(view, url)) {
                     break handled;
                  }
               } catch (Throwable e) {
                  failure = e;
                  break failed;
               }
               int next = flowState + 31;
               flowCounter = next % 128;
               if (!nested) {
                  break notHandled;
               }
            }
            try {
               WebViewClient inner = this.delegate;
               if (inner instanceof WebViewClientWrapper) {
                  ((WebViewClientWrapper) inner).shouldOverrideUrl(view, url, true);
               }
               return true;
            } catch (Throwable e) {
               failure = e;
            }
         }
         ErrorLogger.reportError(decryptToString(new int[]{}, TextUtils.getOffsetBefore("", 0) + 22).intern(),
               decryptToString(new int[]{}, (android.os.Process.myTid() >> 22) + 50).intern(), failure, false);
      }
      // When delegate is null or is exactly WebViewClient, this block is skipped and the
      // superclass answers directly.
      if (this.hasCustomDelegate()) {
         int next = flowState + 103;
         flowCounter = next % 128;
         int parity = next % 2;
         try {
            if (parity != 0) {
               this.delegate.shouldOverrideUrlLoading(view, url);
               throw null;
            }
            return this.delegate.shouldOverrideUrlLoading(view, url);
         } catch (Throwable e) {
            String tag = decryptToString(new int[]{}, 22 - Color.argb(0, 0, 0, 0)).intern();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // After delegate throws and the failure is reported, the catch ends and control
            // reaches the superclass default, so false-by-default handling still applies.
            ErrorLogger.reportError(tag, decryptToString(new int[]{}, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 51).intern(), e, false);
         }
      }
      return super.shouldOverrideUrlLoading(view, url);
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      int step = flowCounter + 41;
      flowState = step % 128;
      try {
         this.primaryDelegate.onReceivedSslError(view, handler, error);
         int next = flowCounter + 111;
         flowState = next % 128;
      } catch (Throwable e) {
         String tag = decryptToString(new int[]{}, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 22).intern();
         char mask = (char) (23655 - (ViewConfiguration.getFadingEdgeLength() >> 16));
         float length = PointF.length(0.0F, 0.0F);
         ErrorLogger.reportError(tag,
               decryptChars("", mask, "", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) - 534907938, "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         delegate.onReceivedSslError(view, handler, error);
         return;
      }
      super.onReceivedSslError(view, handler, error);
   }

   @Override
   public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
      int step = flowState + 57;
      flowCounter = step % 128;
      try {
         this.primaryDelegate.onReceivedClientCertRequest(view, request);
      } catch (Throwable e) {
         String tag = decryptToString(new int[]{}, 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
         long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
         ErrorLogger.reportError(tag,
               decryptChars("", (char) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)), "", TextUtils.indexOf("", "", 0), "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowState + 111;
         flowCounter = next % 128;
         delegate.onReceivedClientCertRequest(view, request);
         return;
      }
      super.onReceivedClientCertRequest(view, request);
      int last = flowCounter + 107;
      flowState = last % 128;
      if (last % 2 == 0) {
         int fault = 42 / 0;
      }
   }

   @Override
   public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
      try {
         this.primaryDelegate.onReceivedHttpAuthRequest(view, handler, host, realm);
      } catch (Throwable e) {
         // axisFromString on an empty string returns -1, giving a tag length of 22. The
         // thread-priority expression shifts right by 6 to produce the mask.
         ErrorLogger.reportError(decryptToString(new int[]{}, MotionEvent.axisFromString("") + 23).intern(),
               decryptChars("", (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), "", View.MeasureSpec.makeMeasureSpec(0, 0), "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int step = flowState + 103;
         flowCounter = step % 128;
         delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
         return;
      }
      super.onReceivedHttpAuthRequest(view, handler, host, realm);
      int next = flowCounter + 57;
      flowState = next % 128;
      if (next % 2 == 0) {
         throw null;
      }
   }

   @Override
   public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      int step = flowState + 115;
      flowCounter = step % 128;
      int parity = step % 2;
      try {
         if (parity != 0) {
            this.primaryDelegate.onRenderProcessGone(view, detail);
            throw null;
         }
         this.primaryDelegate.onRenderProcessGone(view, detail);
      } catch (Throwable e) {
         ErrorLogger.reportError(decryptToString(new int[]{}, Color.red(0) + 22).intern(),
               decryptToString(new int[]{}, 40 - KeyEvent.getDeadChar(0, 0)).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         int next = flowCounter + 45;
         flowState = next % 128;
         return delegate.onRenderProcessGone(view, detail);
      }
      // With no delegate, this returns true instead of calling super. The platform default returns
      // false, which ends the app process after the renderer is gone.
      return true;
   }

   @Override
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      int step = flowCounter + 25;
      flowState = step % 128;
      try {
         this.primaryDelegate.onReceivedHttpError(view, request, errorResponse);
      } catch (Throwable e) {
         float length = PointF.length(0.0F, 0.0F);
         ErrorLogger.reportError(decryptToString(new int[]{}, 22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(),
               decryptChars("", (char) (49179 - TextUtils.indexOf("", "", 0)), "", 48 - AndroidCharacter.getMirror('0'), "").intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         delegate.onReceivedHttpError(view, request, errorResponse);
         int next = flowCounter + 65;
         flowState = next % 128;
         if (next % 2 == 0) {
            throw null;
         }
         return;
      }
      super.onReceivedHttpError(view, request, errorResponse);
   }

   @Override
   public void onReceivedLoginRequest(WebView view, String realmArg, String accountArg, String args) {
      int step = flowState + 63;
      flowCounter = step % 128;
      try {
         this.primaryDelegate.onReceivedLoginRequest(view, realmArg, accountArg, args);
         int next = flowState + 111;
         flowCounter = next % 128;
      } catch (Throwable e) {
         float length = PointF.length(0.0F, 0.0F);
         // PointF.length(0, 0) is 0, so its sign term is 0 and the tag length is 22. That same
         // sign term also feeds the message length.
         ErrorLogger.reportError(decryptToString(new int[]{}, 22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(),
               decryptToString(new int[]{}, 42 - TextUtils.indexOf("", '0')).intern(), e, false);
      }
      WebViewClient delegate = this.delegate;
      if (delegate != null) {
         delegate.onReceivedLoginRequest(view, realmArg, accountArg, args);
         return;
      }
      super.onReceivedLoginRequest(view, realmArg, accountArg, args);
   }

}
