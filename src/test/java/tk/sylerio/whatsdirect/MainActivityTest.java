/*
 * Robolectric tests that drive MainActivity, CallLogPicker and About as a user would: they launch,
 * fill in fields, and click views and menu items, then check toasts, started intents, dialogs,
 * preferences and ad views. The ad classes on this path make no network calls. Banners keep their
 * last request, interstitials load through a post to the main looper, and MobileAds counts its
 * initialisations. Every test starts with a cleared settings singleton and a gb network country.
 */
package tk.sylerio.whatsdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import app.settings.AppSettings;

import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import adrequest.AdParams;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application context, which gives access to the shared package manager, clipboard,
     * preferences and strings.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The settings singleton keeps the context of the application it was made in.
        AppSettings.instance = null;
        // A gb network country makes the country picker start on code 44. The start and send tests
        // rely on this.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("gb");
    }

    private MainActivity launch() {
        // setup runs create, start and resume. Idling the main looper afterwards runs the work
        // they posted, such as the interstitial load callback.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Installs a package with one activity that the filter resolves to. */
    private void install(String packageName, IntentFilter filter) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.installPackage(info);
        // The activity name is built from the package name. Only its intent filter matters when
        // intents are resolved.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    private void installChatApp(String packageName) {
        // A VIEW filter for https links with the DEFAULT category makes the package a target for
        // the chat link that sending builds.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        install(packageName, filter);
    }

    private View sendButton(MainActivity activity) {
        View button = activity.findViewById(R.id.button);
        // Only one of the two send buttons is visible at a time, as the start test checks, so this
        // returns the one that can take a click.
        return button.getVisibility() == View.VISIBLE ? button : activity.findViewById(R.id.button_alpha);
    }

    private String text(int id) {
        return context.getString(id);
    }

    @Test
    public void startShowsMainScreenWithNetworkCountry() {
        MainActivity activity = launch();

        assertNotNull(activity.findViewById(R.id.editTextNumber));
        assertEquals("44", activity.countryCodePicker.getSelectedCountryCode());
        // No chat package is installed in this test, so start shows the package-not-found toast.
        assertEquals(text(R.string.package_not_found), ShadowToast.getTextOfLatestToast());
        boolean first = activity.sendButton.getVisibility() == View.VISIBLE;
        boolean second = activity.sendButtonAlpha.getVisibility() == View.VISIBLE;
        // Exactly one of the two send buttons is visible. Which one is not fixed.
        assertTrue(first != second);
        assertEquals(View.VISIBLE, activity.blockButton.getVisibility());
    }

    @Test
    public void startHidesBlockButtonInFirstDays() {
        // An install time of now puts the app inside its first days, which hides the block button.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis();
        // With the com.whatsapp package installed, no package-not-found toast appears, hence the
        // null check below.
        installChatApp("com.whatsapp");

        MainActivity activity = launch();

        assertEquals(View.GONE, activity.blockButton.getVisibility());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void sendOpensChatInChosenApp() {
        installChatApp("com.whatsapp.w4b");
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.editTextNumber)).setText("007912345678");
        ((EditText) activity.findViewById(R.id.editTextTextMultiLine)).setText("hi there");
        ((RadioButton) activity.findViewById(R.id.wa_biz)).setChecked(true);

        sendButton(activity).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The leading zeros are dropped and the picker's 44 is put in front, so 007912345678
        // becomes 447912345678. The message is form-encoded, so its space becomes a plus.
        assertEquals("https://api.whatsapp.com/send?phone=447912345678&text=hi+there", chat.getDataString());
        // Checking the business radio button directs the intent at that package.
        assertEquals("com.whatsapp.w4b", chat.getPackage());
    }

    @Test
    public void sendRejectsEmptyNumberAndEmptyCustomCode() {
        MainActivity activity = launch();

        // With nothing typed, a click only shows the input error toast.
        sendButton(activity).performClick();
        assertEquals(text(R.string.ERROR_INPUT), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editTextNumber)).setText("7912345678");
        // Ticking custom code without typing a code gives the invalid-code toast instead of a
        // chat.
        activity.findViewById(R.id.checkbox_custom_code).performClick();
        sendButton(activity).performClick();
        assertEquals(text(R.string.invalid_coutry_code), ShadowToast.getTextOfLatestToast());
        // Neither failed send started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void customCodeSwapsPickerAndCodeField() {
        MainActivity activity = launch();
        View box = activity.findViewById(R.id.checkbox_custom_code);

        // Each click toggles the state. Custom code hides the picker and shows the code field, and
        // a second click restores both.
        box.performClick();
        assertEquals(View.GONE, activity.countryCodePicker.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Layout_CountryName).getVisibility());

        box.performClick();
        assertEquals(View.VISIBLE, activity.countryCodePicker.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Layout_CountryName).getVisibility());
    }

    @Test
    public void clipboardPastesNumberAndRejectsLettersOrNoClip() {
        MainActivity activity = launch();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        View box = activity.findViewById(R.id.checkbox_clipboard);
        EditText number = activity.findViewById(R.id.editTextNumber);

        // With an empty clipboard, a click only shows a toast.
        box.performClick();
        assertEquals(text(R.string.there_is_no_clip_data), ShadowToast.getTextOfLatestToast());

        clipboard.setPrimaryClip(ClipData.newPlainText("number", "447912345678"));
        box.performClick();
        box.performClick();
        // A clip made only of digits lands in the number field unchanged.
        assertEquals("447912345678", number.getText().toString());

        // Clearing the toasts first means the check below proves that this clip raised its own
        // toast.
        ShadowToast.reset();
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Ann\n44791"));
        box.performClick();
        box.performClick();
        // A clip that contains letters is rejected. The field is set to 0 and the no-clip toast
        // shows again.
        assertEquals("0", number.getText().toString());
        assertEquals(text(R.string.there_is_no_clip_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannersHideAndShowAgain() {
        MainActivity activity = launch();
        LinearLayout showLayout = activity.findViewById(R.id.buttonAdsShow_Layour);
        LinearLayout hideLayout = activity.findViewById(R.id.buttonBannerHide_Layout);
        // Kept so the test can later prove that showing the banners again made a new request
        // object.
        AdParams firstRequest = activity.adView1.request;

        // The block button hides both banners, swaps the show layout for the hide layout, and sets
        // adsMode to 0.
        activity.blockButton.performClick();
        assertEquals(View.GONE, activity.adView1.getVisibility());
        assertEquals(View.GONE, activity.adView2.getVisibility());
        assertEquals(View.GONE, showLayout.getVisibility());
        assertEquals(View.VISIBLE, hideLayout.getVisibility());
        assertEquals(0, activity.adsMode);

        // The first child of the hide layout undoes all of this and sets adsMode to 1.
        hideLayout.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.adView1.getVisibility());
        assertEquals(View.VISIBLE, activity.adView2.getVisibility());
        assertEquals(View.VISIBLE, showLayout.getVisibility());
        assertEquals(View.GONE, hideLayout.getVisibility());
        assertEquals(1, activity.adsMode);
        // AdView keeps only its last request, so a different object proves that loadAd ran again.
        assertNotSame(firstRequest, activity.adView1.request);
    }

    @Test
    public void interstitialIsShownWhenLoaded() {
        MainActivity activity = launch();

        ((LinearLayout) activity.findViewById(R.id.buttonAdsShow_Layour)).getChildAt(1).performClick();

        // The idle in launch already ran the load callback, so an ad exists for the second child
        // of the show layout to show.
        assertTrue(activity.interstitialAd.shown);
    }

    @Test
    public void callLogPickSendsPlusNumberAndFillsOther() {
        installChatApp("com.whatsapp");
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        // The view argument is not needed here, so null is passed.
        activity.openCallLogs(null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // The picker is started for a result with request code 1, and the result is expected back
        // under that code.
        assertEquals(1, request.requestCode);
        assertEquals(CallLogPicker.class.getName(), request.intent.getComponent().getClassName());

        // The result is fed back the way the picker would send it.
        shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("selected_number", "+447912345678"));
        // A number that starts with + is sent unchanged with an empty text and opens the chat
        // straight away.
        assertEquals("https://api.whatsapp.com/send?phone=+447912345678&text=",
                shadow.getNextStartedActivity().getDataString());

        shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("selected_number", "07912345678"));
        // A number without + is placed in the number field instead.
        assertEquals("07912345678", activity.numberInput.getText().toString());
    }

    /** The call log with two numbers. */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever projection the picker asks for, so its single column is
            // the number. Rows come out in this fixed order whatever sort is requested.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"+447912345678"});
            cursor.addRow(new Object[]{"07912345678"});
            return cursor;
        }

        /**
         * The picker only queries, so the other operations just return empty values.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void callLogPickerReturnsTappedNumberOrClosesWhenRefused() {
        // No permission has been granted yet, so creating the picker asks for it.
        CallLogPicker refused = Robolectric.buildActivity(CallLogPicker.class).setup().get();
        assertEquals(Manifest.permission.READ_CALL_LOG, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal is delivered by hand, and the picker must then finish.
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALL_LOG},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // Registers the provider under the call log authority, so the picker's query reads its two
        // rows.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        CallLogPicker picker = Robolectric.buildActivity(CallLogPicker.class).setup().get();
        // The picker sets the ListView as its content, so the list is the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is the second row, 07912345678.
        list.performItemClick(null, 1, 1);

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("07912345678", shadowOf(picker).getResultIntent().getStringExtra("selected_number"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirPages() {
        // A launcher filter gives the package a launch intent, which the last menu item starts.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install("org.example.whatsdeleted", launcher);
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);

        shadow.clickMenuItem(R.id.help);
        // Help first shows the interstitial and holds the page back, so nothing starts until the
        // looper is advanced 15 seconds.
        assertTrue(activity.interstitialAd.shown);
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("https://developer.example/p/whatsdirect-help.html", shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.about);
        assertEquals(About.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.mt_local_status_downloader);
        // This package is not installed, and its item opens the market details page.
        assertEquals("market://details?id=org.example.statusdownloader", shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.mt_whatsdeleted);
        // The installed package is started directly by its component.
        assertEquals("org.example.whatsdeleted", shadow.getNextStartedActivity().getComponent().getPackageName());
    }

    private SharedPreferences ratePreferences(int launches) {
        // The file name matches PreferenceHelper's, so the activity reads these values.
        SharedPreferences preferences = context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE);
        // clear removes answers from earlier steps, and the install date is set 10 days back.
        // commit writes synchronously so the next launch sees the values.
        preferences.edit().clear()
                .putLong("androidrate_install_date", System.currentTimeMillis() - Duration.ofDays(10).toMillis())
                .putInt("androidrate_launch_times", launches).commit();
        return preferences;
    }

    @Test
    public void rateDialogShowsOnQualifyingLaunchOnly() {
        // Starting from 4 stored launches, the first launch in this test gives no dialog and the
        // second one does.
        ratePreferences(4);

        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.rate_dialog_message), shadowOf(dialog).getMessage().toString());
        assertEquals(text(R.string.rate_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(text(R.string.rate_dialog_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(text(R.string.rate_dialog_cancel), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(text(R.string.rate_dialog_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    private void clickRateButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDialogButtonsStoreTheAnswer() {
        // With 5 stored launches, the very next launch shows the dialog.
        SharedPreferences preferences = ratePreferences(5);
        MainActivity activity = launch();
        clickRateButton(DialogInterface.BUTTON_POSITIVE);
        // The first, market link is the one that starts, so the web fallback is not reached.
        assertEquals("market://details?id=tk.sylerio.whatsdirect", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(preferences.getBoolean("androidrate_is_agree_show_dialog", true));

        // Each step resets the preferences, so the values read after it come from that step's
        // button alone.
        ratePreferences(5);
        launch();
        clickRateButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(preferences.getBoolean("androidrate_is_agree_show_dialog", true));
        // Neutral stores the time of the press, so that time must fall within a minute of now.
        assertTrue(System.currentTimeMillis() - preferences.getLong("androidrate_remind_interval", 0) < 60_000);

        ratePreferences(5);
        launch();
        clickRateButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(preferences.getBoolean("androidrate_is_agree_show_dialog", true));
        // Negative writes no remind time. The 0 default comes back because clear removed the
        // earlier one.
        assertEquals(0, preferences.getLong("androidrate_remind_interval", 0));
    }

    @Test
    public void backClosesMainScreen() {
        MainActivity activity = launch();

        // The back key goes to the callback that the main screen registered.
        assertTrue(activity.getOnBackPressedDispatcher().onBackPressed());
        // A true result from the dispatcher means a callback took the press. The finishing state
        // shows it was the close callback.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsStartOnceAfterConsentAndRequestBanners() throws InterruptedException {
        // The counter is static and outlives other tests, so it is reset first.
        MobileAds.initializations.set(0);
        MainActivity activity = launch();
        activity.loadAds();

        assertTrue(activity.consentInfo.canRequestAds());
        // The flag is set on the calling thread, even though initialize runs on another one.
        assertTrue(activity.adsInitialized.get());
        assertNotNull(activity.adView1.request);
        assertNotNull(activity.adView2.request);
        // Waits up to 2 seconds, 100 rounds of 20 ms, for the background thread to call
        // initialize.
        for (int i = 0; i < 100 && MobileAds.initializations.get() == 0; i++) {
            Thread.sleep(20);
        }
        // A further wait lets any second start show up, so a count of exactly 1 proves that only
        // one thread ran.
        Thread.sleep(100);
        assertEquals(1, MobileAds.initializations.get());
    }

    @Test
    public void aboutShowsVersion() {
        About about = Robolectric.buildActivity(About.class).setup().get();

        // The text view shows the build's version name.
        assertEquals(BuildConfig.VERSION_NAME, ((android.widget.TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
