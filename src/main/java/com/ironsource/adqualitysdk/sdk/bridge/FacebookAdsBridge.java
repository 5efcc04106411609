/*
 * Exposes a fixed set of Facebook Audience Network calls and classes to the BridgeBase dispatcher
 * under string keys. createHandlerMap maps decoded names to handlers; each handler casts its
 * positional arguments and calls a package-level invoke wrapper, which forwards to a private
 * method that touches the ad SDK. findClassByName resolves a decoded class name to an SDK class
 * through a hash switch and then an index switch, and getSdkVersion reads the SDK version
 * reflectively with fallbacks. Both decoders share static key tables and state objects guarded by
 * locks, and WeakViewMap reports every put through reportCall before storing the entry.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.BuildConfig;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.dynamicloading.DynamicLoader;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.facebook.ads.internal.view.component.CircularProgressView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FacebookAdsBridge
  extends BridgeBase
{
  /**
   * decrypt tests XorState_useByteSource before XorState_useCharOffset, so while it is true the
   * char and int sources are never read. XorState_key is subtracted from every table entry the
   * decoder picks.
   */
  private static int XorState_key = 98;
  private static boolean XorState_useCharOffset = true;
  private static boolean XorState_useByteSource = true;
  // Counters stepped on every call; their parity drives the guard branches.
  private static int callCounter = 0;
  private static int callCounterAlt = 1;
  /**
   * keyChars is the lookup table for decrypt, indexed by source value plus or minus the offset.
   * keyInts holds the round keys for decryptChars, which reads indices 0 to 17 whenever the data
   * is non-empty.
   */
  private static char[] keyChars = {};
  private static int[] keyInts = {};
  
  /**
   * The name is handed unchanged to BridgeBase.
   */
  public FacebookAdsBridge(String name)
  {
    super(name);
  }
  
  /**
   * Package-level entry point used by a handler in createHandlerMap; it only forwards to
   * setViewListener.
   */
  static void invokeSetViewListener(AdView view, AdListener listener)
  {
    int i = callCounterAlt + 55;
    callCounter = i % 128;
    int j = i % 2;
    setViewListener(view, listener);
    int k = callCounterAlt + 103;
    callCounter = k % 128;
    int m = k % 2;
  }
  
  /**
   * Replaces the interstitial's listener through the ad SDK's own setter.
   */
  private static void setInterstitialListener(InterstitialAd ad, InterstitialAdListener listener)
  {
    int i = callCounter + 53;
    callCounterAlt = i % 128;
    int j = i % 2;
    ad.setAdListener(listener);
    int k = callCounter + 49;
    callCounterAlt = k % 128;
    if (k % 2 == 0) {
      throw null;
    }
  }
  
  // Decodes a string by reading the chosen source backwards and mapping each entry through the key table.
  private static String decrypt(String charSource, int[] intSource, int offset, String byteSource)
  {
    // The byte and char views are built before the lock is taken; any failure inside, such as a
    // bad charset or an out-of-range table index, reaches the catch and is rethrown unchecked.
    try
    {
      byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
      char[] chars = charSource != null ? charSource.toCharArray() : null;
      String result;
      // The lock serializes use of the shared CharState.index and CharState.length, which every
      // loop below reads and writes.
      synchronized (CharState.lock)
      {
        char[] table = keyChars;
        int key = XorState_key;
        if (XorState_useByteSource)
        {
          // The output is the source read backwards: for a length of 3, out[0] comes from bytes[2]
          // and out[2] from bytes[0]. Only the byte path adds the offset; the char and int paths
          // subtract it.
          char[] out = new char[CharState.length = bytes.length];
          CharState.index = 0;
          while (CharState.index < CharState.length)
          {
            int current = CharState.index;
            // If the byte value plus the offset falls outside keyChars, an
            // ArrayIndexOutOfBoundsException is thrown and rethrown by the catch below.
            out[current] = ((char)(table[(bytes[(CharState.length - 1 - current)] + offset)] - key));
            CharState.index = current + 1;
          }
          // Returning from inside the synchronized block still releases CharState.lock.
          return new String(out);
        }
        if (XorState_useCharOffset)
        {
          char[] out = new char[CharState.length = chars.length];
          CharState.index = 0;
          while (CharState.index < CharState.length)
          {
            int current = CharState.index;
            out[current] = ((char)(table[(chars[(CharState.length - 1 - current)] - offset)] - key));
            CharState.index = current + 1;
          }
          return new String(out);
        }
        // This path runs only when both flags are false, and it indexes the table with intSource
        // values minus the offset.
        char[] out = new char[CharState.length = intSource.length];
        CharState.index = 0;
        while (CharState.index < CharState.length)
        {
          int current = CharState.index;
          out[current] = ((char)(table[(intSource[(CharState.length - 1 - current)] - offset)] - key));
          CharState.index = current + 1;
        }
        result = new String(out);
      }
      return result;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  /**
   * Static bridge that lets an anonymous handler reach the private instance method, so the caller
   * passes the owning bridge explicitly.
   */
  static WeakHashMap invokeCreateWeakViewMap(FacebookAdsBridge bridge, WeakHashMap source, CommandContext context)
  {
    int i = callCounterAlt + 21;
    callCounter = i % 128;
    int j = i % 2;
    WeakHashMap map = bridge.createWeakViewMap(source, context);
    int k = callCounterAlt + 99;
    callCounter = k % 128;
    int m = k % 2;
    return map;
  }
  
  /**
   * Decodes a fixed name with decryptChars and interns it, so repeated calls return the same
   * String instance.
   */
  private static String getNameIntern()
  {
    int i = callCounter + 125;
    callCounterAlt = i % 128;
    int j = i % 2;
    // The length argument is built from a platform call whose result is folded into the
    // expression.
    String str = decryptChars(new int[] {}, 33 - TextUtils.indexOf("", '0', 0, 0)).intern();
    int k = callCounter + 71;
    callCounterAlt = k % 128;
    if (k % 2 == 0)
    {
      int m = 83 / 0;
    }
    return str;
  }
  
  private static String getNameIntern2()
  {
    int i = callCounterAlt + 95;
    callCounter = i % 128;
    int j = i % 2;
    int[] data = {};
    // The sign of the packed position is folded to -1, 0 or 1 and subtracted to form the length
    // argument.
    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
    String str = decryptChars(data, 7 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern();
    int k = callCounter + 71;
    callCounterAlt = k % 128;
    int m = k % 2;
    return str;
  }
  
  /**
   * Returns whatever loader the SDK's DynamicLoaderFactory currently provides; no caching happens
   * here.
   */
  private static DynamicLoader getDynamicLoader()
  {
    int i = callCounter + 107;
    callCounterAlt = i % 128;
    int j = i % 2;
    DynamicLoader loader = DynamicLoaderFactory.getDynamicLoader();
    int k = callCounterAlt + 65;
    callCounter = k % 128;
    int m = k % 2;
    return loader;
  }
  
  static DynamicLoader invokeGetDynamicLoader()
  {
    int i = callCounterAlt + 41;
    callCounter = i % 128;
    int j = i % 2;
    DynamicLoader loader = getDynamicLoader();
    int k = callCounter + 109;
    callCounterAlt = k % 128;
    if (k % 2 == 0)
    {
      int m = 30 / 0;
    }
    return loader;
  }
  
  static void invokeSetInterstitialListener(InterstitialAd ad, InterstitialAdListener listener)
  {
    int i = callCounter + 103;
    callCounterAlt = i % 128;
    int j = i % 2;
    setInterstitialListener(ad, listener);
    if (j == 0)
    {
      int k = 73 / 0;
    }
  }
  
  /**
   * Forwarded by the placement-type handler; the adapter comes straight from the caller's argument
   * list.
   */
  static AdPlacementType invokeGetPlacementType(AdAdapter adapter)
  {
    int i = callCounterAlt + 111;
    callCounter = i % 128;
    int j = i % 2;
    AdPlacementType type = getPlacementType(adapter);
    int k = callCounterAlt + 81;
    callCounter = k % 128;
    int m = k % 2;
    return type;
  }
  
  /**
   * Wraps the given map's entries in a WeakViewMap bound to this bridge and the command context,
   * so later puts into the returned map are reported.
   */
  private WeakHashMap createWeakViewMap(WeakHashMap source, CommandContext context)
  {
    WeakViewMap map = new WeakViewMap(source, context);
    int i = callCounterAlt + 75;
    callCounter = i % 128;
    int j = i % 2;
    return map;
  }
  
  private static AdPlacementType getPlacementType(AdAdapter adapter)
  {
    int i = callCounterAlt + 39;
    callCounter = i % 128;
    int j = i % 2;
    AdPlacementType placementType = adapter.getPlacementType();
    if (j != 0)
    {
      int k = 65 / 0;
    }
    return placementType;
  }
  
  /**
   * Returns the placement id reported by the Ad interface; the AdView variant below reads it from
   * the view instead.
   */
  static String invokeGetAdPlacementId(Ad ad)
  {
    int i = callCounter + 49;
    callCounterAlt = i % 128;
    if (i % 2 == 0)
    {
      getAdPlacementId(ad);
      throw null;
    }
    return getAdPlacementId(ad);
  }
  
  static String invokeGetViewPlacementId(AdView view)
  {
    int i = callCounter + 13;
    callCounterAlt = i % 128;
    if (i % 2 == 0)
    {
      getViewPlacementId(view);
      throw null;
    }
    String placementId = getViewPlacementId(view);
    int j = callCounterAlt + 27;
    callCounter = j % 128;
    if (j % 2 != 0) {
      throw null;
    }
    return placementId;
  }
  
  /**
   * Installs the listener on the banner view through the SDK setter; nothing is returned.
   */
  private static void setViewListener(AdView view, AdListener listener)
  {
    int i = callCounter + 119;
    callCounterAlt = i % 128;
    int j = i % 2;
    view.setAdListener(listener);
    if (j == 0) {
      throw null;
    }
  }
  
  static String invokeGetNameIntern()
  {
    int i = callCounterAlt + 11;
    callCounter = i % 128;
    int j = i % 2;
    String str = getNameIntern();
    int k = callCounterAlt + 15;
    callCounter = k % 128;
    int m = k % 2;
    return str;
  }
  
  /**
   * Reads the placement id through the Ad interface, so any ad type implementing it can be passed.
   */
  private static String getAdPlacementId(Ad ad)
  {
    int i = callCounter + 69;
    callCounterAlt = i % 128;
    if (i % 2 == 0)
    {
      ad.getPlacementId();
      throw null;
    }
    String placementId = ad.getPlacementId();
    int j = callCounterAlt + 115;
    callCounter = j % 128;
    int k = j % 2;
    return placementId;
  }
  
  private static String getViewPlacementId(AdView view)
  {
    int i = callCounter + 57;
    callCounterAlt = i % 128;
    int j = i % 2;
    String placementId = view.getPlacementId();
    int k = callCounterAlt + 83;
    callCounter = k % 128;
    int m = k % 2;
    return placementId;
  }
  
  // Decodes packed 64-bit blocks with a 16-round Feistel network keyed by keyInts.
  private static String decryptChars(int[] data, int length)
  {
    synchronized (CipherState.lock)
    {
      char[] block = new char[4];
      char[] out = new char[data.length << 1];
      // The keys are cloned because permuteKey changes them from block to block; the clone keeps
      // keyInts the same for the next call.
      int[] roundKeys = (int[])keyInts.clone();
      CipherState.index = 0;
      while (true)
      {
        int pos = CipherState.index;
        // The loop ends once every pair is consumed, and the output is cut to the requested
        // length, which must not exceed twice the data length.
        if (pos >= data.length) {
          return new String(out, 0, length);
        }
        int first = data[pos];
        char c0 = block[0] = ((char)(first >> 16));
        char c1 = block[1] = ((char)first);
        // Reads the second int of the pair, which is why an odd data length would overrun the
        // array.
        char c2 = block[2] = ((char)(data[(pos + 1)] >> 16));
        char c3 = block[3] = ((char)data[(pos + 1)]);
        CipherState.left = ((c0 << 16) + c1);
        CipherState.right = ((c2 << 16) + c3);
        // The key schedule is permuted before and after each block, so the keys used for a block
        // depend on how many blocks came before it.
        CipherState.permuteKey(roundKeys);
        for (int i = 0; i < 16; i++)
        {
          // Each round XORs the left half with its round key, mixes it through CipherState.round
          // into the right half, then swaps the halves.
          CipherState.right = CipherState.round(CipherState.left ^= roundKeys[i]) ^ CipherState.right;
          int swap = CipherState.left;
          CipherState.left = CipherState.right;
          CipherState.right = swap;
        }
        // Undoes the final loop swap, then whitens the halves with round keys 16 and 17.
        int swap = CipherState.left;
        CipherState.left = CipherState.right;
        CipherState.right = swap;
        CipherState.right = swap ^ roundKeys[16];
        CipherState.left ^= roundKeys[17];
        int left = CipherState.left;
        block[0] = ((char)(left >>> 16));
        block[1] = ((char)left);
        int right = CipherState.right;
        block[2] = ((char)(right >>> 16));
        block[3] = ((char)right);
        CipherState.permuteKey(roundKeys);
        int index = CipherState.index;
        // Block n is written at out[2n] through out[2n+3]: for four ints, index 0 fills out[0..3],
        // then index 2 fills out[4..7].
        out[(index << 1)] = block[0];
        out[((index << 1) + 1)] = block[1];
        out[((index << 1) + 2)] = block[2];
        out[((index << 1) + 3)] = block[3];
        CipherState.index = (index + 2);
      }
    }
  }
  
  static String invokeGetNameIntern2()
  {
    int i = callCounterAlt + 11;
    callCounter = i % 128;
    int j = i % 2;
    String str = getNameIntern2();
    int k = callCounter + 67;
    callCounterAlt = k % 128;
    int m = k % 2;
    return str;
  }
  
  @Override
  final Map createHandlerMap()
  {
    // Each entry pairs a decoded command name with a handler that reads its arguments by position;
    // if two names decoded the same, the later put would replace the earlier one.
    Map methods = new HashMap<>();
    float length = PointF.length(0.0F, 0.0F);
    // The offset is 127 adjusted by the sign of a platform call, folded to -1, 0 or 1.
    methods.put(decrypt(null, null, 127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "").intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        // args.get(0) must be an AdView; any other type fails with ClassCastException before the
        // SDK is called.
        return FacebookAdsBridge.invokeGetViewPlacementId((AdView)args.get(0));
      }
    });
    int[] data = {};
    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    methods.put(decryptChars(data, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 19).intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        return FacebookAdsBridge.invokeGetAdPlacementId((Ad)args.get(0));
      }
    });
    methods.put(decrypt(null, null, 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        // The listener setters have no result, so these handlers return null to the dispatcher.
        FacebookAdsBridge.invokeSetViewListener((AdView)args.get(0), (AdListener)args.get(1));
        return null;
      }
    });
    methods.put(decryptChars(new int[] {}, (android.os.Process.myTid() >> 22) + 37).intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        return FacebookAdsBridge.invokeGetNameIntern2();
      }
    });
    methods.put(decrypt(null, null, Color.rgb(0, 0, 0) + 16777343, "").intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        return FacebookAdsBridge.invokeGetNameIntern();
      }
    });
    methods.put(decrypt(null, null, 126 - (byte)KeyEvent.getModifierMetaStateMask(), "").intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        FacebookAdsBridge.invokeSetInterstitialListener((InterstitialAd)args.get(0), (InterstitialAdListener)args.get(1));
        return null;
      }
    });
    methods.put(decrypt(null, null, 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), "").intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        return FacebookAdsBridge.invokeGetDynamicLoader();
      }
    });
    methods.put(decrypt(null, null, ExpandableListView.getPackedPositionGroup(0L) + 127, "").intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        return FacebookAdsBridge.invokeGetPlacementType((AdAdapter)args.get(0));
      }
    });
    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    methods.put(decrypt(null, null, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 126, "").intern(), new BridgeBase.Handler()
    {
      @Override
      public final Object handle(List<Object> args, CommandContext context)
      {
        // FacebookAdsBridge.this passes the enclosing bridge, whose reportCall the new map uses on
        // each put.
        return FacebookAdsBridge.invokeCreateWeakViewMap(FacebookAdsBridge.this, (WeakHashMap)args.get(0), context);
      }
    });
    int i = callCounterAlt + 113;
    callCounter = i % 128;
    int j = i % 2;
    return methods;
  }
  
  @Override
  final Class findClassByName(String className)
  {
    // The hash switch only preselects a candidate; each case confirms with equals against the
    // decoded name, so a hash collision still resolves to -1 and then null.
    int hashCode = className.hashCode();
    int classIndex = 0;
    switch (hashCode)
    {
    case -2107186802: 
      {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (className.equals(decrypt(null, null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "").intern()))
        {
          classIndex = 19;
          break;
        }
        classIndex = -1;
        break;
      }
    case -1585374524: 
      if (className.equals(decryptChars(new int[] {}, Drawable.resolveOpacity(0, 0) + 23).intern()))
      {
        classIndex = 10;
        break;
      }
      classIndex = -1;
      break;
    case -1513928064: 
      if (className.equals(decrypt(null, null, 127 - TextUtils.indexOf("", ""), "").intern()))
      {
        classIndex = 13;
        break;
      }
      classIndex = -1;
      break;
    case -1256969519: 
      if (className.equals(decryptChars(new int[] {}, (android.os.Process.myTid() >> 22) + 20).intern()))
      {
        classIndex = 20;
        break;
      }
      classIndex = -1;
      break;
    case -501313640: 
      if (!className.equals(decryptChars(new int[] {}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 20).intern()))
      {
        classIndex = -1;
        break;
      }
      classIndex = 14;
      break;
    case -498709917: 
      {
        float complexToFloat = TypedValue.complexToFloat(0);
        if (className.equals(decrypt(null, null, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127, "").intern()))
        {
          classIndex = 8;
          break;
        }
        classIndex = -1;
        break;
      }
    case -105717264: 
      {
        int[] data = {};
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        if (className.equals(decryptChars(data, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 15).intern()))
        {
          classIndex = 11;
          break;
        }
        classIndex = -1;
        break;
      }
    // classIndex starts at 0, so on a match this case selects index 0 or index 1 depending on the
    // counter parity.
    case 2115: 
      if (className.equals(decrypt(null, null, 127 - TextUtils.getOffsetAfter("", 0), "").intern()))
      {
        int i = callCounterAlt + 75;
        callCounter = i % 128;
        if (i % 2 != 0) {
          classIndex = 1;
        }
        break;
      }
      classIndex = -1;
      break;
    case 289409084: 
      if (className.equals(decrypt(null, null, 127 - TextUtils.getOffsetBefore("", 0), "").intern()))
      {
        int i = callCounterAlt + 35;
        callCounter = i % 128;
        int j = i % 2;
        classIndex = 6;
        break;
      }
      classIndex = -1;
      break;
    case 320151695: 
      if (className.equals(decrypt(null, null, 127 - TextUtils.getTrimmedLength(""), "").intern()))
      {
        classIndex = 9;
        break;
      }
      classIndex = -1;
      break;
    case 435867927: 
      if (className.equals(decrypt(null, null, 127 - (android.os.Process.myPid() >> 22), "").intern()))
      {
        classIndex = 22;
        break;
      }
      classIndex = -1;
      break;
    // On a match this case picks index 5 or index 2 by counter parity; both are valid indices in
    // the second switch.
    case 488344453: 
      if (className.equals(decryptChars(new int[] {}, 7 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern()))
      {
        int i = callCounter + 99;
        callCounterAlt = i % 128;
        if (i % 2 == 0)
        {
          classIndex = 5;
          break;
        }
        classIndex = 2;
        break;
      }
      classIndex = -1;
      break;
    case 535330969: 
      {
        int[] data = {};
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (className.equals(decryptChars(data, 24 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern()))
        {
          classIndex = 12;
          break;
        }
        classIndex = -1;
        break;
      }
    case 553704929: 
      if (className.equals(decryptChars(new int[] {}, 19 - Color.alpha(0)).intern()))
      {
        classIndex = 7;
        break;
      }
      classIndex = -1;
      break;
    case 1165508119: 
      {
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        if (className.equals(decrypt(null, null, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 127, "").intern()))
        {
          int i = callCounter + 81;
          callCounterAlt = i % 128;
          int j = i % 2;
          classIndex = 3;
          break;
        }
        classIndex = -1;
        break;
      }
    case 1237162638: 
      if (className.equals(decrypt(null, null, TextUtils.indexOf("", "") + 127, "").intern()))
      {
        classIndex = 21;
        break;
      }
      classIndex = -1;
      break;
    case 1476063628: 
      {
        int[] data = {};
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        if (className.equals(decryptChars(data, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 8).intern()))
        {
          classIndex = 1;
          break;
        }
        classIndex = -1;
        break;
      }
    case 1838933446: 
      if (className.equals(decryptChars(new int[] {}, 14 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern()))
      {
        int i = callCounterAlt + 17;
        callCounter = i % 128;
        int j = i % 2;
        classIndex = 16;
        break;
      }
      classIndex = -1;
      break;
    case 1908493505: 
      {
        float maxVolume = AudioTrack.getMaxVolume();
        if (className.equals(decrypt(null, null, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126, "").intern()))
        {
          int i = callCounterAlt + 25;
          callCounter = i % 128;
          int j = i % 2;
          classIndex = 5;
          break;
        }
        classIndex = -1;
        break;
      }
    case 1955913096: 
      if (className.equals(decryptChars(new int[] {}, (ViewConfiguration.getTouchSlop() >> 8) + 6).intern()))
      {
        classIndex = 4;
        break;
      }
      classIndex = -1;
      break;
    case 2035065003: 
      if (className.equals(decryptChars(new int[] {}, 12 - View.getDefaultSize(0, 0)).intern()))
      {
        classIndex = 15;
        break;
      }
      classIndex = -1;
      break;
    case 2035668095: 
      if (className.equals(decrypt(null, null, (ViewConfiguration.getFadingEdgeLength() >> 16) + 127, "").intern()))
      {
        classIndex = 18;
        break;
      }
      classIndex = -1;
      break;
    case 2110329530: 
      if (className.equals(decryptChars(new int[] {}, 8 - TextUtils.getOffsetBefore("", 0)).intern()))
      {
        classIndex = 17;
        break;
      }
      classIndex = -1;
      break;
    default: 
      classIndex = -1;
      break;
    }
    // Several indices share a class, such as 4 and 5 for AdView and 12 and 13 for
    // AudienceNetworkActivity, and -1 falls to the default and yields null.
    switch (classIndex)
    {
    case 0: 
      return Ad.class;
    case 1: 
      return AdAdapter.class;
    case 2: 
      return AdError.class;
    case 3: 
      return AdListener.class;
    case 4: 
    case 5: 
      return AdView.class;
    case 6: 
      return AdPlacementType.class;
    case 7: 
      return DisplayAdController.class;
    case 8: 
      return InterstitialAdListener.class;
    case 9: 
      return InterstitialAd.class;
    case 10: 
      return RewardedVideoAdListener.class;
    case 11: 
      return RewardedVideoAd.class;
    case 12: 
    case 13: 
      return AudienceNetworkActivity.class;
    case 14: 
      return DynamicLoaderFactory.class;
    case 15: 
      return NativeAdBase.class;
    case 16: 
      return NativeBannerAd.class;
    case 17: 
      return NativeAd.class;
    case 18: 
      return NativeAdView.class;
    case 19: 
      return NativeAdListener.class;
    case 20: 
      return CircularProgressView.class;
    case 21: 
      return WeakViewMap.class;
    case 22: 
      // Index 22 is the only class not named directly; it is whatever ReceiverUtils.getHelperClass
      // returns.
      return ReceiverUtils.getHelperClass();
    default: 
      return null;
    }
  }
  
  @Override
  public final String getSdkVersion()
  {
    int i = callCounter + 55;
    callCounterAlt = i % 128;
    int j = i % 2;
    // Up to three reads are tried: the first two look up a String-typed static field on
    // AdSdkVersion and read it with get(null), the third reads a named string constant from
    // BuildConfig.
    try
    {
      if (j == 0)
      {
        String version = (String)ReflectionHost.getInstance().getLookup().findFieldOfType(AdSdkVersion.class, String.class).get(null);
        throw null;
      }
      return (String)ReflectionHost.getInstance().getLookup().findFieldOfType(AdSdkVersion.class, String.class).get(null);
    }
    catch (Throwable firstError)
    {
      try
      {
        return (String)ReflectionHost.getInstance().getLookup().findFieldOfType(AdSdkVersion.class, String.class).get(null);
      }
      catch (Throwable secondError)
      {
        try
        {
          return ReflectionHost.getInstance().getLookup().getStringConstant(BuildConfig.class, decryptChars(new int[] {}, TextUtils.indexOf("", "", 0, 0) + 11).intern());
        }
        catch (Throwable thirdError)
        {
          // null means no version could be read by any of the three attempts.
          return null;
        }
      }
    }
  }
  
  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // Type erasure makes the cast unchecked, so the original throwable propagates as is; the
    // RuntimeException return type lets callers write throw rethrow(x) so the compiler sees the
    // path end.
    throw (T)thrown;
  }
  
  /**
   * A WeakHashMap from views to weak references that reports each insertion to the enclosing
   * bridge with the stored command context, then stores the entry as usual.
   */
  class WeakViewMap
    extends WeakHashMap
    implements ProxyMarker
  {
    /**
     * Used only as the XOR mask in decryptKey.
     */
    private static long serialVersion = 4398613690716239599L;
    /**
     * These counters shadow the outer class's fields, so this class steps its own pair.
     */
    private static int callCounter = 0;
    private static int callCounterAlt = 1;
    /**
     * Passed to reportCall on every put, tying each report to the command that created the map.
     */
    private CommandContext callback;
    
    public WeakViewMap(WeakHashMap<View, WeakReference<Object>> source, CommandContext context)
    {
      super(source);
      this.callback = context;
    }
    
    /**
     * Each output char is the input char XOR (key times its index) XOR the mask; multiplication
     * binds tighter than XOR, and the cast to char keeps only the low 16 bits. At index 0 the key
     * term is 0, so the first char is masked by serialVersion alone.
     */
    private static String decryptKey(String encoded, int key)
    {
      char[] chars = encoded != null ? encoded.toCharArray() : null;
      synchronized (XorState.lock)
      {
        // The key is stored in the shared XorState under its lock, so concurrent calls cannot mix
        // keys.
        XorState.key = key;
        char[] out = new char[chars.length];
        XorState.index = 0;
        while (true)
        {
          int i = XorState.index;
          if (i >= chars.length) {
            return new String(out);
          }
          out[i] = ((char)(int)(chars[i] ^ XorState.key * i ^ serialVersion));
          XorState.index += 1;
        }
      }
    }
    
    /**
     * Returns this map typed as WeakHashMap for getValue.
     */
    private WeakHashMap self()
    {
      int i = callCounter + 107;
      int j = i % 128;
      callCounterAlt = j;
      if (i % 2 == 0)
      {
        int k = 59 / 0;
      }
      j += 25;
      callCounter = j % 128;
      int m = j % 2;
      return this;
    }
    
    /**
     * The call is reported before super.put runs, so the report is made even if storing fails
     * afterwards; the previous reference for that view, or null, is returned.
     */
    private WeakReference putView(View view, WeakReference reference)
    {
      int i = callCounterAlt + 125;
      callCounter = i % 128;
      int j = i % 2;
      FacebookAdsBridge.this.reportCall(this, callback, decryptKey("", 8329 - TextUtils.indexOf("", ""))
        .intern(), view, reference);
      WeakReference previous = (WeakReference)super.put(view, reference);
      int k = callCounter + 113;
      callCounterAlt = k % 128;
      int m = k % 2;
      return previous;
    }
    
    @Override
    public Object put(Object key, Object value)
    {
      int i = callCounterAlt + 103;
      callCounter = i % 128;
      int j = i % 2;
      View view = (View)key;
      WeakReference reference = (WeakReference)value;
      if (j != 0)
      {
        putView(view, reference);
        throw null;
      }
      return putView(view, reference);
    }
    
    @Override
    public final Object getValue()
    {
      int i = callCounterAlt + 117;
      callCounter = i % 128;
      if (i % 2 != 0)
      {
        self();
        throw null;
      }
      WeakHashMap map = self();
      int j = callCounterAlt + 39;
      callCounter = j % 128;
      int k = j % 2;
      return map;
    }
  }
}
