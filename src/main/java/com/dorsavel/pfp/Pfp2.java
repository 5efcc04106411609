/*
 * Main game activity that connects an MIDletPF-style game engine to Android. It creates or resumes
 * the GameManager, shows an intro video or splash first, and passes lifecycle, key and low-memory
 * events to the manager. onCreate starts several services: the ad SDKs, remote config, Google
 * one-tap sign-in with Firebase auth, the Play billing client, local tables and a device id. A
 * purchase runs through sendPay, callBuying, billingPursches and billingEnd, then comes back
 * through the purchase listener, handlePurchase and onPurchaseSuccess. The static fields
 * currentBilling and isGoldPursches carry the amount and currency across those asynchronous steps.
 * Tokens, language, session counts and ad timing are all kept in the "Settings" SharedPreferences
 * file.
 */
package com.dorsavel.pfp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import billing.BillingClientStateListener;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ProductDetailsResponseListener;
import billing.PurchasesUpdatedListener;

import collect.ImmutableList;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.dorsavel.DebugPF;
import com.dorsavel.MIDletPF;
import com.dorsavel.PortPlatformPF;
import com.dorsavel.PortVersionPF;
import com.dorsavel.billing.BillingPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.network.HTTPCounterCM;
import com.dorsavel.forms.NotificationPF;
import com.dorsavel.forms.ProgressDialogPF;
import com.dorsavel.media.VideoPlayerPF;
import com.dorsavel.packer.ImagePF;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.yandex.metrica.AdRevenue;
import com.yandex.metrica.AdType;
import com.yandex.metrica.YandexMetrica;

import app.engine.GameManager;
import app.engine.TableStore;
import app.menu.MessageDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import openudid.OpenUdidManager;

import remoteconfig.FirebaseRemoteConfigSettings;

import review.ReviewInfo;
import review.ReviewManager;
import review.ReviewManagerFactory;

public final class Pfp2 extends MIDletPF implements VideoPlayerPF.OnStopPlayerListener, HTTPCounterCM {
    /**
     * Extra keys that sendPush puts on the PushService intent. PUSH_NAME is the launch-intent
     * extra read by getAndCleanPushParameter, and PUSH_NAME_1 is the prefix stripped from its
     * value.
     */
    public static final String PUSH_FIELD_DELAY = "PUSH_FIELD_DELAY";
    public static final String PUSH_FIELD_ID = "PUSH_FIELD_ID";
    public static final String PUSH_FIELD_TEXT = "PUSH_FIELD_TEXT";
    public static final String PUSH_FIELD_TITLE = "PUSH_FIELD_TITLE";
    public static final String PUSH_NAME = "PUSH";
    public static final String PUSH_NAME_1 = "PUSH_NAME_1";
    /**
     * Both the sign-in launch in onCreate and the switch in onActivityResult use this constant, so
     * a one-tap result is recognised only through it.
     */
    public static final int REQ_ONE_TAP = 1009;
    /**
     * Set together with currentBilling in sendPay for gold products and read in the consume
     * callback to choose "gold" or "stone". It is static so the value survives from the purchase
     * launch to the asynchronous callback; it is reset to false after a credited consume.
     */
    private static Boolean isGoldPursches = false;
    /**
     * Set once the remote-config task from i() completes, whether or not that task succeeded.
     */
    private static boolean isGetValuesRemote = false;
    /**
     * While false, onPause and onResume forward to IronSource and showAd may show session-gated
     * videos. It is cleared again after remote config succeeds.
     */
    private static boolean adsAndroidFourSee = false;
    /**
     * Marks that the current rewarded video was requested by game event 29. onAdRewarded sends the
     * reward message only while this is true, and a close, click or show failure clears it.
     */
    private static boolean adSeeToMoney = false;
    /**
     * Special code passed to showAd to skip the session-count gate. showAd compares against the
     * literal 73, so the two values must stay equal.
     */
    private static int TrueToSeeAdToMoney = 73;
    /**
     * Amount for the pending purchase, set by sendPay. Zero means nothing is pending; the consume
     * callback credits only a non-zero value and then resets it to zero.
     */
    private static int currentBilling = 0;
    /**
     * While false, each onPause, onStop and onDestroy adds one to the stored session counter.
     */
    private static boolean isLastView = false;
    private final String apiKeyIronSource = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * Rewarded ad held by startLoadingAdRewarded. It is null until a load succeeds and again after
     * a failed load; showADmob checks it before showing.
     */
    private RewardedAd mRewardedAdLos;
    private ImagePF splash;
    private FirebaseAnalytics mAnalytics;
    private FirebaseAuth mAuth;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private VideoPlayerPF mVideoPlayer;
    private BillingPF billing;
    private ReviewManager managerReview;
    private StringCM cookie;
    /**
     * flag, indicated that activity paused.
     */
    private boolean isPaused;
    /**
     * Created in onResume and used by showURLL, so opening a URL needs onResume to have run at
     * least once.
     */
    private SocialNA social;
    private int REQUEST_CODE_PERMISSIONS = 10;
    /**
     * True when no sign-in token was stored at onCreate. onResume then plays the intro video
     * before create() instead of building the game directly.
     */
    private boolean playok = false;
    private SplashManager splashManager;
    private MessageDialog systemDialog;
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;

    private BillingClient billingClient;
    /**
     * Receives Play billing purchase updates. When b() returns 0 and the list is non-null, each
     * purchase goes to handlePurchase; any other result is ignored.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.b() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else {
                billingResult.b();
            }
        }
    };

    /**
     * Static, so it outlives a single activity instance. onDestroy nulls it so the next instance
     * builds a dialog on its own context.
     */
    private static ProgressDialogPF progressDialog;

    void as() {
    }

    /**
     * Builds the game on a fresh start: it creates the GameManager, binds it to this activity
     * through resume(), then builds the splash screen and starts the game thread. If SplashManager
     * throws IndexOutOfBoundsException, the activity is finished and neither the display nor the
     * thread is set up. Called from onResume when no manager exists, and from onStopPlayer after
     * the intro video.
     */
    private void create() {
        DebugPF.trace("Pfp2.create");
        manager = GameManager.createInstance();

        // Binds the new manager to this activity before the splash manager is built with it.
        resume();
        try {
            splashManager = new SplashManager(this, getManager());
        } catch (IndexOutOfBoundsException e) {
            notifyDestroyed();
            return;
        }
        setDisplay(splashManager.getView());
        getManager().startThread();
    }

    public void earnedTapPoints(int i) {
        DebugPF.trace("You've just earned " + i + " Tap Points!");
    }

    /**
     * Reads the push id from the launch intent and removes it, so a later call does not return it
     * again. Example: the extra "PUSH_NAME_15" minus the 11-character prefix "PUSH_NAME_1" leaves
     * "5", which returns 5; a value with no digits after the prefix throws NumberFormatException.
     * With no extra, the result is 0 on platform code 4 and 1 otherwise.
     */
    public int getAndCleanPushParameter() {
        String push = getIntent().getStringExtra(PUSH_NAME);
        if (push != null) {
            getIntent().removeExtra(PUSH_NAME);
            return Integer.parseInt(push.substring(PUSH_NAME_1.length()));
        }
        if (GameManager.platformCode == 4) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the product id last stored by onPurchaseSuccess and then clears it, so each saved
     * purchase is handed out once. Returns null when nothing is stored; writing null for a key
     * removes it from SharedPreferences.
     */
    public StringCM getAndCleanSavedPurchase() {
        String string = null;
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        string = sharedPreferences.getString("gbil", null);
        if (string == null) {
            return null;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("gbil", null);
        edit.commit();
        return StringCM.valueOfC(string);
    }

    public String getAppProperty(String str) {
        return null;
    }

    /**
     * Build version recorded by an earlier run, or empty if never set. onCreate compares it with
     * GameManager.getBuildVersion() to decide whether cached tables must be cleaned.
     */
    public StringCM getClientVersion() {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        return StringCM.valueOfC(sharedPreferences.getString("clientVersion", ""));
    }

    /**
     * Returns an empty string rather than null when no cookie has been set.
     */
    public StringCM getCookie() {
        return this.cookie == null ? StringCM.valueOfC("") : this.cookie;
    }

    /**
     * Returns the same value as getFirebaseGoogleIdToken.
     */
    public StringCM getFirebaseAuthID() {

        return getFirebaseGoogleIdToken();
    }

    /**
     * Returns the stored one-tap id token, written by saveMytokens or setFirebaseGoogleIdToken.
     * When none is stored it falls back to the system language code, unlike getMytokents, which
     * falls back to an empty string.
     */
    public StringCM getFirebaseGoogleIdToken() {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        Log.d("df", "return my TOKENS ! ");
        return StringCM.valueOfC(sharedPreferences.getString("id_token_auth", getSystemLanguage().toString()));
    }

    /**
     * Returns "none" if the package manager throws while looking up the installer.
     */
    public String getInstallerPackageName() {
        try {
            return getPackageManager().getInstallerPackageName(getPackageName());
        } catch (Exception e) {
            DebugPF.logEx(e);
            return "none";
        }
    }

    /**
     * Returns the choice saved by setLanguage, or the device locale's language code when none is
     * saved.
     */
    @Override
    public StringCM getLanguage() {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        return StringCM.valueOfC(sharedPreferences.getString("lang", getSystemLanguage().toString()));
    }

    public GameManager getManager() {
        return (GameManager) manager;
    }

    /**
     * Empty until initOpenUDIDAndTrack or setOpenUDID stores an id; initOpenUDIDAndTrack treats
     * length 0 as "no id yet".
     */
    public String getOpenUDID() {
        return getSharedPreferences("Settings", 0).getString("odd", "");
    }

    /**
     * Always returns "none".
     */
    public StringCM getPhoneNumber() {
        StringCM valueOfC = StringCM.valueOfC("none");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return valueOfC;
    }

    public BillingPF getBilling() {
        return this.billing;
    }

    public StringCM getPushServiceID() {
        return StringCM.valueOfC("");
    }

    /**
     * Requests review info asynchronously; when it arrives successfully, taskWorkReview launches
     * the review flow. Returns false at once, before the request finishes, so the result says
     * nothing about the review.
     */
    public boolean getReviewRequestInApp() {
        ReviewManagerFactory.create(this).b().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    boolean rasi = taskWorkReview(reviewInfo);
                }
            }
        });

        return false;
    }


    @Override
    public StringCM getSystemLanguage() {
        return StringCM.valueOfC(getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * On API level 5 or higher, asks PortVersionPF for the name of the "com.google" account. Lower
     * levels get the fixed string "old version".
     */
    public StringCM getUserName() {
        StringCM UserName;
        StringCM AccountType = StringCM.valueOfC("com.google");
        if (PortPlatformPF.getLevelAPI() >= 5) {
            UserName = PortVersionPF.getUserName(this, AccountType);
        } else {
            UserName = StringCM.valueOfC("old version");
        }

        return UserName;
    }

    /**
     * Consumes a purchase only when c() returns 1 and g() is false, using the token from d(). The
     * consume callback credits the game only when b() returns 0 and currentBilling is non-zero. It
     * then zeroes currentBilling and isGoldPursches, so a repeated callback does not credit twice.
     * Example: after sendPay(_, 2) sets 550 and gold, a successful consume calls
     * onPurchaseSuccess("gold", 550, orderId).
     */
    void handlePurchase(Purchase purchases) {
        if (purchases.c() == 1) {
            if (!purchases.g()) {

                purchases.b();

                ConsumeParams consumeParams =
                        ConsumeParams.b()
                                .setPurchaseToken(purchases.d())
                                .a();

                ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        if (billingResult.b() == 0 && currentBilling != 0) {

                            String isGold = "stone";
                            if (isGoldPursches)
                                isGold = "gold";
                            // a().toString() supplies the order id that is passed on to the game
                            // core.
                            onPurchaseSuccess(isGold, currentBilling, purchases.a().toString());
                            currentBilling = 0;
                            isGoldPursches = false;
                        }
                    }
                };

                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        }
    }

    @Override
    public boolean isDebugMode() {
        // True for builds whose application info carries the debuggable flag.
        return (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isSplashTimeUp() {
        // A missing splash manager counts as finished, so callers never wait on a splash that was
        // not built.
        return splashManager == null || splashManager.isFinished();
    }

    @Override
    public void marketBind() {

        try {
            if (billing != null && !billing.checkBillingSupported()) {
                NotificationPF.showMessage(this, "Market not connected");
            } else
                NotificationPF.showMessage(this, "Connecting to the market...");
        } catch (Exception e) {
            GameManager.logError(e);
        }

    }

    @Override
    public void nextKBytes() {
        // Progress hook from the download counter; it does nothing until create() has built the
        // splash manager.
        if (splashManager != null) {
            splashManager.next10KBytes();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_ONE_TAP:

                try {
                    SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    String username = credential.getId();
                    String password = credential.getPassword();


                    Log.d("df", " los in this " + "2123" + "42");
                    if (idToken == null) {
                        break;
                    }
                    // The token is saved before the Firebase sign-in, so the next onCreate takes
                    // the stored-token branch even if this sign-in fails.
                    saveMytokens(idToken);
                    FirebaseAuthoCallLos(idToken);


                } catch (ApiException e) {

                    Log.d("df", " getExceptions = " + e.getLocalizedMessage());
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugPF.trace("_onCreate");
        DebugPF.trace("LevelAPI " + PortPlatformPF.getLevelAPI() + ", androidver:" + PortPlatformPF
                .getAndroidVersionCode());
        super.onCreate(savedInstanceState);


        // Rewarded ad loading starts only after the ad SDK reports that initialisation is
        // complete.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                startLoadingAdRewarded();
            }

        });

        mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.c();

        mAnalytics = FirebaseAnalytics.getInstance(this);
        managerReview = ReviewManagerFactory.create(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.k();



        // Remote-config settings are built with 3600 passed to d() and applied before the defaults
        // from the defa XML resource.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .d(3600)
                .c();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.defa);

        // isGetValuesRemote is set before the success check, so it only means the attempt
        // finished. IronSource is initialised only on success; without remote config, the
        // IronSource listeners are never registered.
        mFirebaseRemoteConfig.i().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {

                isGetValuesRemote = true;
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.g();


                    mFirebaseRemoteConfig.j("BlockAds");

                    String bonusTimer = mFirebaseRemoteConfig.m("test_a");
                    Log.d(" BlockADs ", "BlockASs is false !");
                    // Clears the ad block so the lifecycle methods and showAd use IronSource.
                    adsAndroidFourSee = false;
                    IronInitMain();
                }
            }
        });


        FirebaseCrashlytics mFirebaseCrashlytics = FirebaseCrashlytics.b();
        mFirebaseCrashlytics.a();
        mFirebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
        mFirebaseCrashlytics.setCustomKey("Start game ", "Game onCreate in Pfp2 activity");


        oneTapClient = Identity.getSignInClient(this);


        // The client is built with purchasesUpdatedListener, so every purchase result comes back
        // through handlePurchase. The connection itself is started later by checkPurschesConnect.
        billingClient = BillingClient.newBuilder(this.getApplicationContext())
                .setListener(purchasesUpdatedListener)
                .b()
                .a();



        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        String mytoknens = "myTokens";
        Log.d("df", " checkMy tokenID");

        // With no stored token, playok is set so onResume plays the intro video, and one-tap
        // sign-in begins. Its pending intent returns through onActivityResult with REQ_ONE_TAP.
        // With a stored token, Firebase sign-in reuses it directly.
        if (!sharedPreferences.contains("id_token_auth")) {
            playok = true;

            Log.d("df", " aasdfsdf ");

            signInRequest = BeginSignInRequest.builder()
                    .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                            .setSupported(true)
                            .build())
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                            .setSupported(true)
                            .setServerClientId(getString(R.string.default_web_client_id))
                            .setFilterByAuthorizedAccounts(true)
                            .build())
                    .setAutoSelectEnabled(false)
                    .build();

            oneTapClient.beginSignIn(signInRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<BeginSignInResult>() {
                        @Override
                        public void onSuccess(BeginSignInResult result) {
                            try {
                                startIntentSenderForResult(
                                        result.getPendingIntent().getIntentSender(), REQ_ONE_TAP,
                                        null, 0, 0, 0);

                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
        } else {
            mytoknens = getFirebaseGoogleIdToken().toString();
            FirebaseAuthoCallLos(mytoknens);
        }

        // init billing 
        checkPurschesConnect();


        // If the logo layout cannot be set, the process is killed.
        try {
            setContentView(R.layout.logo);
        } catch (Exception e) {
            DebugPF.trace("Error setContentView.Logo." + e.toString
                    ());
            killProcess();
        }
        DebugPF.trace("Installer:" + getInstallerPackageName());

        // A changed build version wipes the cached tables before loading, and the new version is
        // recorded only after cleaning. Any failure here finishes the activity and returns, which
        // skips language selection and UDID tracking.
        try {
            if (!GameManager.getBuildVersion().equals(getClientVersion().toString())) {
                TableStore.getInstance().cleanStores(this);
                setClientVersion(StringCM.valueOfC(GameManager.getBuildVersion()));
            }
            TableStore.getInstance().loadTablesWithFallback(this, false);
        } catch (Exception e) {
            DebugPF.trace("TablesLoader error." + e.toString());
            notifyDestroyed();
            return;
        }

        // The language is selected after the tables load, from the stored choice or else the
        // device locale.
        TableStore.getInstance().selectLanguage(getLanguage());

        initOpenUDIDAndTrack();

    }

    @Override
    protected Dialog onCreateDialog(int i) {
        if (systemDialog == null) {
            DebugPF.trace("Dialog is null.");
            return null;
        }
        Dialog createDialog = systemDialog.onCreateDialog(i);
        systemDialog = null;
        return createDialog;
    }

    @Override
    public void onDestroy() {
        DebugPF.trace("_onDestroy");
        try {
            if (billing != null) {
                billing.onDestroy();
            }
            if (!isLastView) {
                setSessionNumber(false);
            }
            if (getManager() != null) {
                getManager().release();
            }
        } catch (Exception e) {
            DebugPF.trace("Destroy sdk, but not initialized");
        }

        // Cleared so these references do not keep pointing at this activity after it is destroyed.
        progressDialog = null;
        manager = null;
        super.onDestroy();
    }

    /**
     * Handles only event 29. It marks the next reward as game-requested; if IronSource has a
     * rewarded video and at least 15 minutes have passed since the last allowed one, it shows the
     * video through the ungated code 73. adSeeToMoney stays true when no video is shown.
     */
    public void onEvent(int event) {


        switch (event) {
            case 29:
                Log.d("df", " ok my tapjoy event start ! ");

                adSeeToMoney = true;

                if (IronSource.isRewardedVideoAvailable()) {
                    if (checkTimeIsSwoAdAndGetMoney())
                        showAd(TrueToSeeAdToMoney);
                }


                break;
        }


    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case 3:
                DebugPF.trace("Pfp2.onKeyDown.KEYCODE_HOME");
                return true;
            case 4:
                DebugPF.trace("Pfp2.onKeyDown.KEYCODE_BACK");
                if (null != mVideoPlayer) {
                    onStopPlayer();
                } else if (getManager() != null) {
                    getManager().backPressed();
                } else {
                    onStop();
                    notifyDestroyed();
                }
                return super.onKeyUp(keyCode, keyEvent);
            case 84:
                return super.onKeyUp(keyCode, keyEvent);
            case 82:
                if (getManager() != null) {
                    getManager().menuPressed();
                }
                return super.onKeyUp(keyCode, keyEvent);
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DebugPF.trace("onLowMemory_");
        if (getManager() != null) {
            getManager().onLowMemory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onPause() {
        isPaused = true;
        DebugPF.trace("_onPause");
        super.onPause();

        if (!adsAndroidFourSee) {

            IronSource.onPause(this);
            IronSource.loadRewardedVideo();
            IronSource.isRewardedVideoAvailable();

        }

        if (getManager() != null) {
            getManager().onPause();
        }
        // Pause and stop both add to the counter, so one trip to the background normally adds two
        // sessions.
        if (!isLastView) {
            setSessionNumber(false);
        }
        if (mVideoPlayer != null) {
            // Stopping the player can throw IllegalArgumentException. It is caught so the progress
            // dialog is still closed afterwards.
            try {
                mVideoPlayer.stop();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        progressDialogClose();
    }

    @Override
    public boolean onPurchaseSuccess(String productId, int amount, String orderID) {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("gbil", productId);
        edit.commit();
        boolean z = false;
        if (!(getManager() == null || getManager().getGameCore() == null)) {

            getManager().getGameCore().sendCommand((productId.equals("gold")) ? 1 : 2, amount, orderID);
            z = true;
        }
        return z;
    }

    @Override
    public void setLanguage(StringCM language) {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("lang", language.toString());
        edit.commit();
    }

    public void onAdLoaded() {
    }

    /**
     * Left empty so back does not finish the activity by default; back handling lives in onKeyUp.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        isPaused = false;
        DebugPF.trace("_onResume");
        super.onResume();

        if (social == null)
            social = new SocialNA(this);

        if (!adsAndroidFourSee) {

            IronSource.onResume(this);
            IronSource.loadRewardedVideo();
            IronSource.isRewardedVideoAvailable();
        }


        manager = GameManager.getInstance();
        if (getManager() != null) {
            resume();
            getManager().onResume();
        } else {
            try {
                if (playok) {
                    playVideo();
                } else {
                    create();
                }
            } catch (Exception e) {
                DebugPF.trace("Error setContentView.Video." + e.toString());
                create();
            }

        }

        stopPush();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        DebugPF.trace("_onStart");
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FirebaseUser currentUser = mAuth.c();
        PortCM.setWH(getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight());
        PortPlatformPF.init();
        if (billing != null) {
            billing.onStart(this);
        }
    }

    @Override
    public void onStop() {
        DebugPF.trace("_onStop");
        super.onStop();
        if (billing != null) {
            billing.onStop();
        }
        if (!isLastView) {
            setSessionNumber(false);
        }
    }

    @Override
    public void onStopPlayer() {
        DebugPF.trace("Pfp2.onStopPlayer");
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
        }
        mVideoPlayer = null;
        create();
    }

    /**
     * str2 is parsed as a price. "1.50" gives 150, which is at least 100, so 43 is passed to
     * onEvent; "0.99" gives 99 and nothing happens. A non-numeric value throws
     * NumberFormatException.
     */
    public void purchaseTracker(String str, String str2) {
        if (Double.parseDouble(str2) * 100.0d >= 100.0d) {
            onEvent(43);
        }
    }

    /**
     * Requires a manager with a game core and server; clears the registration-required flag on
     * that server.
     */
    public void onUserRegistered() {
        getManager().getGameCore().getServer().setRegistrationRequired(false);
    }

    /**
     * to handle Url
     */
    @Override
    public boolean platformRequest(StringCM url, boolean decisionBrowser) {
        if (url == null) {
            return false;
        }
        if (!(decisionBrowser || !url.contains(StringCM.valueOfC("pinbrowser=true")))) {
            decisionBrowser = true;
        }
        if (decisionBrowser) {
            try {
                return super.platformRequest(url, decisionBrowser);
            } catch (Exception e) {
                DebugPF.trace("Platform request error." + e.toString());
                return false;
            }
        }
        showURLL(url.toString());
        return false;
    }

    @Override
    public void progressDialogClose() {
        if (progressDialog != null) {
            progressDialog.onStop();
        }
    }

    @Override
    public void progressDialogShow(StringCM str) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogPF(this);
        }
        progressDialog.onStart(str.toString());
    }

    /**
     * Starts cookie syncing and enables cookies, then only logs the cookies stored for two game
     * hosts. It returns nothing and sets no field.
     */
    public void readCookie() {
        CookieSyncManager createInstance = CookieSyncManager.createInstance(this);
        createInstance.getInstance().startSync();
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        DebugPF.trace("Cookies saved1:" + instance.getCookie("https://games.example/"));
        DebugPF.trace("Cookies saved15:" + instance.getCookie("game-portal.example"));
    }

    /**
     * Maps product index i2 to a Play product id and the amount to credit. Indexes 0–6 are gold
     * and set isGoldPursches; 7–12 are stone. Example: i2 = 1 sets currentBilling to 210 and buys
     * "gold200m"; i2 = 7 sets 10000 for "stone10000m". An index outside 0–12 changes nothing.
     */
    public void sendPay(int i, int i2) {
        DebugPF.trace("Send pay " + i2 + ", ag:" + ((int) GameManager.platformCode));
        switch (i2) {
            case 0:
                currentBilling = 100;
                isGoldPursches = true;
                callBuying("gold100m");
                break;
            case 1:
                currentBilling = 210;
                isGoldPursches = true;
                callBuying("gold200m");

                break;
            case 2:
                currentBilling = 550;
                isGoldPursches = true;
                callBuying("gold500m");
                break;
            case 3:
                currentBilling = 1200;
                isGoldPursches = true;
                callBuying("gold1000m");
                break;
            case 4:
                currentBilling = 6500;
                isGoldPursches = true;
                callBuying("gold5000m");

                break;
            case 5:
                currentBilling = 15000;
                isGoldPursches = true;
                callBuying("gold10000m");

                break;
            case 6:
                currentBilling = 3900;
                isGoldPursches = true;
                callBuying("gold3000m");
                break;
            case 7:
                currentBilling = 10000;
                callBuying("stone10000m");

                break;
            case 8:
                currentBilling = 21000;
                callBuying("stone20000m");

                break;
            case 9:
                currentBilling = 55000;
                callBuying("stone50000m");
                break;
            case 10:
                currentBilling = 120000;
                callBuying("stone100000m");

                break;
            case 11:
                currentBilling = 650000;
                callBuying("stone500000m");

                break;
            case 12:
                currentBilling = 1500000;
                callBuying("stone1000000m");

                break;
        }
    }

    /**
     * Starts PushService with id, title, text and delay as extras. title and text must be
     * non-null, since toString is called on both.
     */
    public void sendPush(int index, StringCM title, StringCM text, int delay) {
        startService(new Intent(this, PushService.class).putExtra(PUSH_FIELD_ID, index).putExtra(PUSH_FIELD_TITLE,
                title.toString()).putExtra(PUSH_FIELD_TEXT, text.toString()).putExtra(PUSH_FIELD_DELAY, delay));
    }

    public void setClientVersion(StringCM StrM) {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("clientVersion", StrM.toString());
        edit.commit();
    }

    /**
     * Writes the same key as saveMytokens, so both feed getFirebaseGoogleIdToken and the token
     * check in onCreate.
     */
    public void setFirebaseGoogleIdToken(StringCM str) {
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("id_token_auth", str.toString());
        edit.commit();
    }

    public void setOpenUDID(StringCM str) {
        SharedPreferences.Editor editor = getSharedPreferences("Settings", 0).edit();
        editor.putString("odd", str.toString());
        editor.commit();
    }

    /**
     * Turning pushes off stops the service; turning them on does nothing here.
     */
    public void setPushesOn(boolean z) {
        if (!z) {
            stopPush();
        }
    }

    /**
     * Code 73 always calls showRewardedVideo; its availability check only logs. Any other code
     * shows a rewarded video only when ads are not blocked, one is available and at least 5
     * sessions have been counted, and then resets the counter to 0. Example: after 3 trips to the
     * background (6 counts) a call shows a video, and the next call needs 5 more counts.
     */
    public void showAd(int seeAd) {

        if (seeAd == 73) {

            Log.d("df", " my video is 73 !! ");
            if (IronSource.isRewardedVideoAvailable()) {
                Log.d("df", " video available and Play  ");
            }
            IronSource.showRewardedVideo();


            return;
        }

        if (!adsAndroidFourSee) {

            if (IronSource.isRewardedVideoAvailable() && getSessionNumber() >= 5) {
                IronSource.showRewardedVideo();
                setSessionNumber(true);
            }
        }
    }

    /**
     * Ignored while paused. It stores the dialog for onCreateDialog and calls showDialog through
     * runOnUiThread, so it can be called from any thread. Inflation errors are only logged.
     */
    public void showSystemDialog(int i, StringCM titleEx, StringCM messageEx, StringCM ok) {
        if (!isPaused) {
            systemDialog = MessageDialog.create(this, i, titleEx, messageEx, ok);
            final int id = i;

            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        showDialog(id);
                    } catch (InflateException e) {
                        DebugPF.trace("Show system dialog error." + e.toString());
                    }
                }
            });
        }

    }

    public void showSystemDialog(int i) {
    }

    public void showURLL(String str) {
        social.openMyURL(str);
    }

    /**
     * For "logo", the background step waits 4 seconds when no game manager exists yet. The UI step
     * then starts the intro video if playok is set and the activity is not paused. Any other
     * parameter is returned unchanged and triggers nothing.
     */
    private class Tasks extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(final String... params) {
            try {
                if (params[0].equals("logo")) {
                    Thread.currentThread().setName(Thread.currentThread().getName() + ".Logo");
                    DebugPF.trace("Pfp2.Task show logo.");
                    if (getManager() == null) {
                        Thread.sleep(4000);
                    }
                }
            } catch (final InterruptedException e) {
                DebugPF.logEx(e);
            }
            return params[0];
        }

        @Override
        protected void onPostExecute(final String address) {
            super.onPostExecute(address);
            cancel(true);
            if (address.equals("logo")) {
                if (playok) {
                    if (!isPaused) {
                        playVideo();
                    }
                }
            }
        }

    }

    @Override
    public void updateVersion() {
        try {
            Uri apkUri = Uri.parse("https://games.example/soft/gamedebug.apk");
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, apkUri);
            startActivity(downloadIntent);
        } catch (Exception e) {
            GameManager.logError(e);
        }
    }

    /**
     * Switches to the video layout and plays into the R.id.surface view. This activity is the stop
     * listener, so the end of playback leads to onStopPlayer and then create().
     */
    private void playVideo() {
        int indexVideo = R.id.surface;
        setContentView(R.layout.video);
        // video bundled as a raw resource, addressed by its resource id
        String uri = "android.resource://" + getPackageName() + "/2131689480";
        mVideoPlayer = new VideoPlayerPF(uri, this, indexVideo);
        mVideoPlayer.setOnStopPlayerListener(this);
        mVideoPlayer.play();
    }

    /**
     * Binds the manager to this activity; requires a non-null manager.
     */
    private void resume() {
        getManager().init(this);
    }

    public void stopPush() {
        stopService(new Intent(this, PushService.class));
    }

    /**
     * Wi-Fi is checked first, so a device connected to both reports "WIFI". With neither connected
     * it returns "unkown".
     */
    private static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())
            return "WIFI";
        else if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())
            return "MOBILE";
        else
            return "unkown";
    }

    /**
     * Logs an IllegalStateException for the record, then kills the process through the current
     * midlet if one exists; otherwise only the logging happens.
     */
    public static void killAndRestart() {
        DebugPF.trace("Kill and restart");
        DebugPF.logEx(new IllegalStateException("Kill by request."));
        if (GameManager.getInstance() != null && GameManager.getInstance().getMidlet() != null) {
            GameManager.getInstance().getMidlet().killProcess();
        }
    }

    /**
     * Chooses "s2.png" when port is -1 and the width exceeds 600, or when port is 2 or more;
     * otherwise "s1.png". Example: port -1 with width 800 gives s2, while port 1 at any width
     * gives s1. The image is cached and rebuilt only when it is absent or not created, so a port
     * change after the first load keeps the old image.
     */
    public ImagePF getSplash() {
        byte port = PortCM.getPort();
        String logo;
        if (port == -1 && PortCM.getW() > 600 || port >= 2) {
            logo = "s2.png";
        } else {
            logo = "s1.png";
        }
        if (splash == null || !splash.isCreated()) {
            DebugPF.trace("Splash creating..");
            splash = ImagePF.createImageFromAssets(this, StringCM.valueOfC(logo));
        }
        return splash;
    }

    /**
     * сохроняем токены 
     */
    private void saveMytokens(String tokens) {
        Log.d("df", " save my tokens ");
        SharedPreferences settings = getSharedPreferences("Settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        String myTokens = "id_token_auth";
        editor.putString(myTokens, tokens);
        editor.commit();
    }

    /**
     * return my tokens 
     */
    private StringCM getMytokents() {

        StringCM tokens;


        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);

        String myTokens = "id_token_auth";

        tokens = StringCM.valueOfC(sharedPreferences.getString(myTokens, ""));


        return tokens;
    }

    /**
     * Signs into Firebase with a credential built from the Google id token alone, with null as the
     * second argument. On success the user's name, email and photo are read into locals; a failed
     * sign-in triggers nothing.
     */
    private void FirebaseAuthoCallLos(String token) {
        AuthCredential credential = GoogleAuthProvider.getCredential(token, null);

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(Task<Object> task) {
                        if (task.isSuccessful()) {
                            // Sign in success

                            FirebaseUser user = mAuth.c();

                            String name = user.getDisplayName();
                            String email = user.getEmail();
                            Uri photoUrl = user.getPhotoUrl();
                        }
                    }
                });
    }

    /**
     * Starts the billing connection. The one-element array lets the anonymous listener write a
     * value the method can return. The method returns whatever the array holds at that moment: a
     * finished setup with b() equal to 0 sets it true, and a disconnect sets it false. callBuying
     * proceeds only when this returns true.
     */
    public boolean checkPurschesConnect() {

        final boolean[] StatusBill = {false};
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

                StatusBill[0] = false;
            }


            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.b() == 0) {
                    StatusBill[0] = true;
                }
            }
        });


        return StatusBill[0];
    }

    /**
     * Opens the purchase screen for the given product details; the result of the purchase itself
     * arrives later in purchasesUpdatedListener. When the launch gives b() equal to 0, an event
     * named NewTestLos with fixed parameters is reported to YandexMetrica.
     */
    private void billingEnd(List<BillingFlowParams.ProductDetailsParams> listBillings) {

        BillingFlowParams billingFlowParams = BillingFlowParams.a()
                .setProductDetailsParamsList(listBillings)
                .a();

        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

        if (billingResult.b() == 0) {
            Log.d("df", " OK  los billing success  ");
            Map<String, Object> parame = new HashMap<>();
            parame.put("name", "Alice");
            parame.put("age", 18);
            YandexMetrica.reportEvent("NewTestLos", parame);

        }
        if (billingResult.b() != 0) {
            billingResult.b();
        }

    }

    /**
     * The tokens parameter is a single product id (callBuying passes productId), queried as an
     * "inapp" product. The first ProductDetails in the response is wrapped into the billing flow
     * params, so the response list must not be empty.
     */
    private void billingPursches(String tokens) {

        ArrayList<QueryProductDetailsParams.Product> productList;
        List<String> listProductPruschers = Arrays.asList(
                tokens
        );

        productList = new ArrayList<>();

        for (String product : listProductPruschers) {
            productList.add(
                    QueryProductDetailsParams.Product.a()
                            .b(product)
                            .c("inapp")
                            .a()
            );

        }


        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.a()
                        .setProductList(productList)
                        .a();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list1) {

                List<BillingFlowParams.ProductDetailsParams> ListBilling = ImmutableList.c(
                        new BillingFlowParams.ProductDetailsParams[]{
                                BillingFlowParams.ProductDetailsParams.a()
                                        .setProductDetails(list1.get(0))
                                        .a()});

                billingEnd(ListBilling);

            }

        });


    }


    /**
     * Launches the review flow; success, failure and completion are only logged. Always returns
     * false.
     */
    private boolean taskWorkReview(ReviewInfo reviewInfo) {
        managerReview.launchReviewFlow(Pfp2.this, reviewInfo)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.d("df", " ok success !!! ");
                    } else {
                        Log.d("df", " not success ");

                    }

                    if (task.isComplete()) {
                        Log.d("df", " on compleete ");
                    }
                });


        return false;
    }

    /**
     * Buys only when checkPurschesConnect returns true. Otherwise nothing is launched, and the
     * currentBilling value set by sendPay stays in place.
     */
    private void callBuying(String productId) {
        if (checkPurschesConnect()) {
            billingPursches(productId);
        }


    }


    /**
     * Runs after remote config succeeds. It initialises IronSource, registers the rewarded and
     * interstitial listeners, sets child-directed metadata for several ad networks, and starts
     * loading a rewarded video. The interstitial callbacks only log.
     */
    private void IronInitMain(){

        Log.d("indf", "Init Iron source aL");
        IronSource.init(this, apiKeyIronSource,new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                Log.d("df", "Ok Completer IronSOurce ! ");

            }
        });

        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {

            @Override
            public void onAdAvailable(AdInfo adInfo) {

            }

            @Override
            public void onAdUnavailable() {

            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            // A click clears the flag, so a reward that follows a click sends no game message.
            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                adSeeToMoney = false;

            }

            // Sends game message (1, 3, "") only for videos started by event 29, then clears the
            // flag. It reports the impression to YandexMetrica and Firebase Analytics with the
            // same fields. The YandexMetrica revenue amount is fixed at 1.0 USD; the SDK's own
            // revenue value goes only into the payload and the event bundle. The game-core call
            // needs a manager with a game core whenever adSeeToMoney is true.
            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {

                Log.d("df", "ok rewarded ad see ");

                if (adSeeToMoney) {
                    getManager().getGameCore().sendMessage(1, 3, "");
                }
                
                adSeeToMoney = false;

                String str = adInfo.getAdUnit();
                String str2 = adInfo.getAdNetwork();

                Map<String, String> map = new HashMap<>();
                map.put("AuctionId", adInfo.getAuctionId());
                map.put("Ab", adInfo.getAb());
                map.put("Country", adInfo.getCountry());
                map.put("InstanceId", adInfo.getInstanceId());
                map.put("InstanceName", adInfo.getInstanceName());
                map.put("SegmentName", adInfo.getSegmentName());
                map.put("Revenue", String.valueOf(adInfo.getRevenue()));
                map.put("EncryptedCPM", adInfo.getEncryptedCPM());
                AdRevenue adRevenue = AdRevenue.newBuilder(new BigDecimal("1.0"), Currency.getInstance("USD"))
                        .withAdNetwork(str2)
                        .withAdPlacementName(placement.getPlacementName())
                        .withAdType(AdType.REWARDED)
                        .withAdUnitId(str)
                        .withPrecision(adInfo.getPrecision())
                        .withPayload(map)
                        .build();
                // Reporting impression-level ad revenue.
                YandexMetrica.reportAdRevenue(adRevenue);



                Bundle bundle = new Bundle();
                bundle.putString("AdNetwork", adInfo.getAdNetwork());
                bundle.putString("PlacementName", placement.getPlacementName());
                bundle.putString("AdType", "REWARDED");
                bundle.putString("AdUnitId", str);
                bundle.putString("Precision", adInfo.getPrecision());
                bundle.putString("AuctionId", adInfo.getAuctionId());
                bundle.putString("Ab", adInfo.getAb());
                bundle.putString("Country", adInfo.getCountry());
                bundle.putString("InstanceId", adInfo.getInstanceId());
                bundle.putString("InstanceName", adInfo.getInstanceName());
                bundle.putString("SegmentName", adInfo.getSegmentName());
                bundle.putString("Revenue", String.valueOf(adInfo.getRevenue()));
                bundle.putString("EncryptedCPM", adInfo.getEncryptedCPM());


                mAnalytics.logEvent("AD_Rewadred", bundle);

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

                adSeeToMoney = false;

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

                adSeeToMoney = false;

            }
        });

        // These metadata keys mark users as child-directed or age-restricted for the AdMob,
        // AppLovin, Vungle and UnityAds adapters.
        IronSource.setMetaData("AdMob_TFCD", "true");
        IronSource.setMetaData("AppLovin_AgeRestrictedUser", "true");
        IronSource.setMetaData("Vungle_coppa", "true");
        IronSource.setMetaData("UnityAds_coppa", "true");
        IronSource.shouldTrackNetworkState(this, true);
        IronSource.setAdaptersDebug(false);


        IronSource.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {
                Log.d("IronSourceLos ", " irosSourceL onInterstitialAdReady");

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                Log.d("IronSourceLos ", error.getErrorMessage());

            }

            @Override
            public void onInterstitialAdOpened() {
                Log.d("IronSourceLos ", " irosSourceL onInterstitialAdOpened");
            }

            @Override
            public void onInterstitialAdClosed() {
                Log.d("IronSourceLos ", " irosSourceL onInterstitialAdClosed");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                Log.d("IronSourceLos ", " irosSourceL onInterstitialAdShowFailed" + error.getErrorMessage());
            }

            @Override
            public void onInterstitialAdClicked() {
                Log.d("IronSourceLos ", " irosSourceL onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.d("IronSourceLos ", " irosSourceL onInterstitialAdShowSucceeded");
            }
        });

        IronSource.loadRewardedVideo();
        IronSource.isRewardedVideoAvailable();
        IronSource.getAdvertiserId(this);

    }

    /**
     * reset true writes 0; otherwise it writes the stored value plus one. Example: stored 4 with
     * reset false writes 5, and a later showAd resets it to 0.
     */
    private void setSessionNumber(boolean reset) {
        SharedPreferences settings = getSharedPreferences("Settings", 0);
        SharedPreferences.Editor editor = settings.edit();
        int sessionNumber = settings.getInt("sessionNumber", 0);
        sessionNumber = reset ? 0 : sessionNumber + 1;
        editor.putInt("sessionNumber", sessionNumber);

        editor.commit();
    }

    /**
     * Returns 0 when no session has been counted yet.
     */
    private int getSessionNumber() {
        return getSharedPreferences("Settings", 0).getInt("sessionNumber", 0);
    }

    /**
     * If no id is stored, starts the OpenUdidManager sync and a background thread that polls
     * isInitialized, calling GameManager.sleep(10) between checks. Once the id is ready, it
     * switches to the UI thread, where a WebView must be created. There it stores the id, passes
     * it to PortPlatformPF and loads a launch-tracking URL in an invisible WebView with JavaScript
     * on. With a stored id, the id is only passed to PortPlatformPF, so the tracking call happens
     * only on the first run.
     */
    private void initOpenUDIDAndTrack() {
        if (getOpenUDID().length() == 0) {
            OpenUdidManager.sync(this);
            new Thread() {
                public void run() {
                    while (true) {
                        if (OpenUdidManager.isInitialized())
                            break;
                        GameManager.sleep(10);
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                setOpenUDID(StringCM.valueOfC(OpenUdidManager.getOpenUDID()));
                                PortPlatformPF.setOpenUDID(OpenUdidManager.getOpenUDID());
                                String s = "https://games.example/srv/track.php?act=launched&game=1&udid=" + OpenUdidManager.getOpenUDID();
                                WebView webview = new WebView(Pfp2.this);
                                webview.getSettings().setJavaScriptEnabled(true);
                                webview.loadUrl(s);
                                webview.setVisibility(View.INVISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }.start();
        } else {
            PortPlatformPF.setOpenUDID(getOpenUDID());
        }
    }

    /**
     * Initialises the ad SDK with a callback that only logs.
     */
    private void AdmobInitOn() {
        // admob complete initialize 
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("df", " ok complete my initialize ");
            }


        });
    }

    /**
     * Shows the loaded rewarded ad, or logs when none is loaded. The reward amount and type are
     * read into locals only.
     */
    private void showADmob() {
        if (mRewardedAdLos != null) {
            mRewardedAdLos.show(Pfp2.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("df", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }

    }

    /**
     * Loads one rewarded ad for the fixed unit id. Success stores it and attaches a content
     * callback; failure sets mRewardedAdLos to null. It is called only from the ad SDK's
     * initialisation callback in onCreate, so a failed load is not retried here.
     */
    private void startLoadingAdRewarded() {

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        RewardedAd.load(this, "ca-app-pub-3940256099942544/5224354917",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        Log.d("df", " failed load app " + loadAdError.toString());
                        mRewardedAdLos = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {

                        mRewardedAdLos = rewardedAd;

                        Log.d("df", " Ad was load ");
                        mRewardedAdLos.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.

                            }

                            @Override
                            public void onAdClicked() {

                                super.onAdClicked();
                            }


                        });
                    }
                });

    }

    /**
     * Enforces a 15-minute gap between game-requested rewarded videos. The first call returns true
     * and stores the current time. Example: stored 10:00, called at 10:20, gives 20 minutes,
     * returns true and stores 10:20; called at 10:10, gives 10 minutes, returns false and leaves
     * the stored time unchanged. onEvent calls this only when a video is available.
     */
    private boolean checkTimeIsSwoAdAndGetMoney() {
        Log.d("df", " my times is == " + Calendar.getInstance().getTime().toString());
        long t1 = Calendar.getInstance().getTimeInMillis();
        Log.d("df", " my times is 2 == " + t1);
        // Hour of day in UTC, derived from epoch milliseconds and used only for logging.
        int i2 = (int) (t1 / (60 * 60 * 1000) % 24);// Hours

        Log.d("df", " my times is 3 == " + i2);
        boolean OK = false;
        SharedPreferences sharedPreferences = getSharedPreferences("Settings", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String timeCheck = "timeCheck";
        if (sharedPreferences.contains(timeCheck)) {
            long endT = sharedPreferences.getLong(timeCheck, 0);
            long duration = Calendar.getInstance().getTimeInMillis() - endT;
            duration = TimeUnit.MILLISECONDS.toMinutes(duration);

            Log.d("timsI", " my duration is == " + duration);

            if (duration >= 15) {

                OK = true;
                editor.putLong(timeCheck, t1);

            }
        } else {
            OK = true;
            editor.putLong(timeCheck, t1);
        }
        editor.commit();
        return OK;
    }


}
