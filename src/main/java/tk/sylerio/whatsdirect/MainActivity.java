/*
 * Builds a chat link from a country code, a phone number and a message and opens it in one of
 * three messaging app packages chosen by radio buttons. The number is typed, pasted from the
 * clipboard or returned by the call-log picker. onCreate wires views, starts banner and
 * interstitial ad loading, presets the country from the network, and uses launch counts and
 * install dates in shared preferences to decide whether to show a rating dialog. Checkbox handlers
 * switch between the country picker, a typed code and clipboard mode, and fxn_taking_input reads
 * whichever is active before calling sendWhatsAppMessage. Some handlers use fields that only
 * onCreate or fxn_taking_input assign, so onCreate must run before them.
 */
package tk.sylerio.whatsdirect;

import adbuilder.RequestOptions;

import adrequest.AdParams;

import app.settings.AppSettings;
import app.settings.RateDialogListeners;
import app.settings.RateDialogOptions;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import callbacks.SuccessListener;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.hbb20.CountryCodePicker;

import consent.ConsentComponent;
import consent.ConsentInfo;

import consentwork.ConsentUpdateTask;

import dates.DateProvider;

import handlers.InterstitialLoadHandler;
import handlers.RateEventHandler;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.FailureListener;

import params.ConsentParams;

import prefs.PreferenceHelper;

import runnables.ArgsRunnable;
import runnables.ThreadTask;

public class MainActivity extends ComponentActivity {

    public CountryCodePicker countryCodePicker;
    public Button sendButton, sendButtonAlpha, blockButton;
    public EditText numberInput, messageInput;

    public AdView adView1, adView2;

    public CheckBox customCodeCheckBox, clipboardCheckBox;
    public LinearLayout countryNameLayout;
    public EditText countryCodeInput;

    public RadioButton whatsAppRadio, whatsAppBusinessRadio;

    public final int defaultMode = 1;
    /**
     * Guards the one-time ad start thread in loadAds.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Each show call here checks it for null before use.
     */
    public InterstitialAd interstitialAd;
    public ConsentInfo consentInfo;
    public final AdParams adRequest = new AdParams(new RequestOptions(7)); // Ad request configuration.

    /**
     * Holds the last number returned by the call-log picker.
     */
    public String selectedNumber;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Written only by the two banner button handlers: 1 after showing ads, 0 after hiding banners.
     */
    public int adsMode = 1;

    /**
     * Checking the box shows the typed-code row and hides the picker; unchecking it clears the
     * number and brings the picker back. Clipboard mode is turned off first so the two modes do
     * not stay active together.
     */
    public void fxn_checkbox_country_code_click(View v)
    {
        countryCodePicker = findViewById(R.id.ccp);
        customCodeCheckBox = findViewById(R.id.checkbox_custom_code);
        countryNameLayout  = findViewById(R.id.Layout_CountryName);

        clipboardCheckBox.setChecked(false); //Uncheck clipboard when choose CC checkbox.

        numberInput = findViewById(R.id.editTextNumber);

        if(customCodeCheckBox.isChecked()) {
            countryCodePicker.setVisibility(View.GONE);
            countryNameLayout.setVisibility(View.VISIBLE);
            countryCodeInput.setVisibility(View.VISIBLE);
        }
        else
        {
            numberInput.setText("");
            countryCodePicker.setVisibility(View.VISIBLE);
            countryNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When checked, hides both the picker and the typed-code input, then copies the first
     * clipboard item into the number field so it is sent without an added code. When unchecked,
     * restores the picker and clears the number.
     */
    public void fxn_select_number_from_clipboard(View v)
    {
        countryCodePicker = findViewById(R.id.ccp);
        customCodeCheckBox = findViewById(R.id.checkbox_custom_code);
        countryNameLayout  = findViewById(R.id.Layout_CountryName);
        numberInput = findViewById(R.id.editTextNumber);

        if(clipboardCheckBox.isChecked())
        {
            countryCodePicker.setVisibility(View.GONE);
            countryNameLayout.setVisibility(View.VISIBLE);
            countryCodeInput.setVisibility(View.GONE);
            countryCodeInput.setText("");
            customCodeCheckBox.setChecked(false); //Uncheck choose CC checkbox.

            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            try {
                // Make sure there is clip data.
                if (!cm.hasPrimaryClip()) {
                    Toast.makeText(this, R.string.there_is_no_clip_data,
                            Toast.LENGTH_LONG).show();

                }

                // Make sure the clip data has text.
                else if (!(cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                    Toast.makeText(this, R.string.there_is_no_clip_data,
                            Toast.LENGTH_LONG).show();

                }
                else {

                    ClipData.Item item = cm.getPrimaryClip().getItemAt(0);  // 0 -> get 1st from clipboard.

                    // Get the text out of the item.
                    String clipText = item.getText().toString();

                    // Check if there is any alphabetic characters.
                    Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*", Pattern.DOTALL);
                    // DOTALL lets the dot cross newlines, so a Latin letter anywhere in a
                    // multi-line clip counts. Example: "+91 98765" passes through unchanged, while
                    // "call 123" becomes "0".
                    Matcher matcher = pattern.matcher(clipText);
                    if (matcher.matches()) {
                        Toast.makeText(this, R.string.there_is_no_clip_data,
                                Toast.LENGTH_LONG).show();
                        clipText = "0";
                    }

                    // No other cleanup happens: spaces, dashes or a plus sign stay in the field.
                    numberInput.setText(clipText);

                }

            } catch (Exception e) {
                // Any exception while reading the clipboard ends as this toast instead of
                // propagating.
                Toast.makeText(this, "Error:" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            countryNameLayout.setVisibility(View.GONE);
            countryCodePicker.setVisibility(View.VISIBLE);
            numberInput.setText("");
        }
    }

    /**
     * Reverses hideBannerAds: posts an ArgsRunnable built from both banner views to the UI thread,
     * requests new ads through loadAds and swaps the button layouts back.
     */
    public void fxn_show_ads_click(View v)
    {
        AdView googleAdView1 = findViewById(R.id.adView1);
        AdView googleAdView2 = findViewById(R.id.adView2);

        runOnUiThread(new ArgsRunnable(googleAdView1,24, googleAdView2));

        loadAds();

        adsMode = 1;

        findViewById(R.id.buttonAdsShow_Layour).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonBannerHide_Layout).setVisibility(View.GONE);

    }

    /**
     * Any exception from show is discarded, so a failed display gives no feedback.
     */
    public void fxn_show_ads_clicked(View v)
    {
        try {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Only view visibility and adsMode change here.
     */
    public void hideBannerAds(View v)
    {
        findViewById(R.id.adView1).setVisibility(View.GONE);
        findViewById(R.id.adView2).setVisibility(View.GONE);

        adsMode = 0;

        findViewById(R.id.buttonAdsShow_Layour).setVisibility(View.GONE);
        findViewById(R.id.buttonBannerHide_Layout).setVisibility(View.VISIBLE);
    }

    public void openCallLogs(View v)
    {
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, CallLogPicker.class), 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or other request codes leave the fields untouched.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            selectedNumber = data.getStringExtra("selected_number");

            countryCodePicker = findViewById(R.id.ccp);
            numberInput = findViewById(R.id.editTextNumber);
            messageInput = findViewById(R.id.editTextTextMultiLine);

            try
            {
                // A number starting with + already carries its country code, so it is sent at once
                // with the current message; any other number is only placed in the field for the
                // user to finish.
                if(selectedNumber.startsWith("+"))
                {
                    sendWhatsAppMessage(selectedNumber, messageInput.getText().toString());
                }
                else
                {
                    numberInput.setText(selectedNumber);
                }
            }

            catch (Exception e)
            {
                Toast.makeText(MainActivity.this, "Error: "+e.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Picks the country code by mode, with the typed-code box taking priority over the clipboard
     * box and the picker as the fallback. It then strips leading zeros from the number and sends
     * code plus number with the message.
     */
    public void fxn_taking_input(View view)
    {
        countryCodePicker = findViewById(R.id.ccp);
        numberInput = findViewById(R.id.editTextNumber);
        messageInput = findViewById(R.id.editTextTextMultiLine);
        countryCodeInput = findViewById(R.id.editText_countryCode);

        customCodeCheckBox = findViewById(R.id.checkbox_custom_code);
        clipboardCheckBox = findViewById(R.id.checkbox_clipboard);

        String cc = "";

        if(customCodeCheckBox.isChecked())
        {
            cc = countryCodeInput.getText().toString();
            if(countryCodeInput.getText().toString().length() == 0)
            {
                // An empty typed code stops here; nothing is sent.
                Toast.makeText(MainActivity.this, R.string.invalid_coutry_code, Toast.LENGTH_LONG).show();
                return;
            }
        }
        else if(clipboardCheckBox.isChecked())
        {
            // Clipboard mode adds no code, so the pasted number must already include one.
            cc = "";
        }
        else
            cc = countryCodePicker.getSelectedCountryCode();

        // Only an exactly empty field is rejected; whitespace-only input goes on to be sent.
        if(!numberInput.getText().toString().equals(""))
        {
            StringBuilder fullNumber = new StringBuilder(cc);

            // Strip leading zeros from the number.
            int leadingZeros=0;
            String number = numberInput.getText().toString();
            // Example: "00441234" gives leadingZeros = 2 and leaves "441234". With code "91" the
            // result is "91441234". An all-zero input leaves just the code.
            while(leadingZeros < number.length()) {
                if (number.charAt(leadingZeros) != '0')
                    break;
                leadingZeros++;
            }
            StringBuffer trimmed=new StringBuffer(number);
            // With no leading zeros this replaces an empty range and leaves the number unchanged.
            trimmed.replace(0,leadingZeros,"");
            number = trimmed.toString();

            fullNumber.append(number);

            String message = messageInput.getText().toString();

            // The number carries no plus sign; sendWhatsAppMessage puts it into the link as given.
            sendWhatsAppMessage(fullNumber.toString(), message);
        }

        else
            Toast.makeText(MainActivity.this, R.string.ERROR_INPUT, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every findViewById, and adView1 and adView2 must be set
        // before loadAds, which calls loadAd on them.
        setContentView(R.layout.activity_main);

        // Banner ad views.
        adView1 = findViewById(R.id.adView1);
        adView2 = findViewById(R.id.adView2);

        InterstitialLoadHandler loadHandler = new InterstitialLoadHandler(this);
        // The load finishes asynchronously and reports to InterstitialLoadHandler, which is given
        // this activity.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, loadHandler); // Load the interstitial ad.

        loadAds(); // Load Ads

        countryCodePicker = findViewById(R.id.ccp);
        sendButton = findViewById(R.id.button);
        sendButtonAlpha = findViewById(R.id.button_alpha);

        blockButton = findViewById(R.id.buttonBlock);

        customCodeCheckBox = findViewById(R.id.checkbox_custom_code);
        clipboardCheckBox = findViewById(R.id.checkbox_clipboard);

        countryNameLayout  = findViewById(R.id.Layout_CountryName);

        countryCodeInput = findViewById(R.id.editText_countryCode);

        // Used only at the end to pick which send button is shown.
        Random rand = new Random();

        try{
            // The network's country ISO code presets the picker; if anything here throws, the "in"
            // code is used instead.
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            String networkCountry = tm.getNetworkCountryIso();

            countryCodePicker.setCountryPreference(networkCountry);

            countryCodePicker.setCountryForNameCode(networkCountry);

        }
        catch(Exception e)
        {
            countryCodePicker.setCountryPreference("in");
            countryCodePicker.setCountryForNameCode("in");
        }

        PackageManager packageManager = getPackageManager();

        try
        {
            // Only warns with a toast when the main messaging package is missing; startup
            // continues either way.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Toast.makeText(this, R.string.package_not_found, Toast.LENGTH_LONG).show();
        }

        // Configure the rating dialog.
        if (AppSettings.instance == null) {
            // Double-checked locking creates the shared AppSettings once, with this activity as
            // its context.
            synchronized (AppSettings.class) {
                if (AppSettings.instance == null) {
                    AppSettings.instance = new AppSettings(this);
                }
            }
        }
        AppSettings settings = AppSettings.instance;
        RateDialogOptions dialogOptions = settings.dialogOptions;
        dialogOptions.dialogStyle = 1;
        // These thresholds drive the check below: installDays and remindInterval are multiplied by
        // a day in milliseconds, and launchTimes and remindLaunches are compared with the stored
        // launch count.
        settings.installDays = 2;
        settings.launchTimes = 5;
        settings.remindInterval = 2;
        settings.remindLaunches = 2;
        RateEventHandler rateHandler = new RateEventHandler();
        // The settings keep only a weak reference to the handler.
        dialogOptions.listenerRef = new WeakReference<>(rateHandler);

        // Record the first install date and count this launch.
        Context settingsContext = settings.context;
        SharedPreferences ratePreferences = PreferenceHelper.getPreferences(settingsContext);
        // A stored 0 means no date yet, so only the first run writes the install date.
        if (ratePreferences.getLong("androidrate_install_date", 0L) == 0L) {
            SharedPreferences.Editor editor = PreferenceHelper.getPreferences(settingsContext).edit();
            editor.putLong("androidrate_install_date", new Date().getTime());
            editor.apply();
        }
        // Incremented on every onCreate, including recreations such as a configuration change.
        int launchCount = PreferenceHelper.getPreferences(settingsContext).getInt("androidrate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = PreferenceHelper.getPreferences(settingsContext).edit();
        launchEditor.putInt("androidrate_launch_times", launchCount);
        launchEditor.apply();

        // Each break leaves this labeled block, skipping the rest of the rating check but not the
        // rest of onCreate.
        showRateDialog:
        {
            try {
                long firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
                // Integer division truncates, so 47 hours counts as 1 day.
                long daysSinceInstall = (System.currentTimeMillis() - firstInstallTime) / DateUtils.DAY_IN_MILLIS;
                Log.d(MainActivity.class.getName(), "Days since install: " + daysSinceInstall);
                // Fewer than 2 whole days since the package's first install ends the check.
                if (daysSinceInstall < 2L) {
                    break showRateDialog;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                break showRateDialog;
            }

            AppSettings current = AppSettings.instance;
            Context rateContext = current.context;
            // All of these must hold: the user has not declined (default true), the launch count
            // is at least launchTimes, and the count is a multiple of a nonzero remindLaunches.
            // With launchTimes 5 and remindLaunches 2, launches 6, 8 and 10 qualify while 5 and 7
            // do not. The != 0 test keeps the modulo from dividing by zero.
            if (PreferenceHelper.getPreferences(rateContext).getBoolean("androidrate_is_agree_show_dialog", true)
                    && PreferenceHelper.getPreferences(rateContext).getInt("androidrate_launch_times", 0) >= current.launchTimes
                    && current.remindLaunches != 0
                    && PreferenceHelper.getPreferences(rateContext).getInt("androidrate_launch_times", 0) % current.remindLaunches == 0) {
                long installDate = rateContext.getSharedPreferences("androidrate_pref_file", MODE_PRIVATE)
                        .getLong("androidrate_install_date", 0L);
                byte installDays = current.installDays;
                // The product is int arithmetic: 2 days gives 172800000 ms, which is compared with
                // the age of the stored install date.
                if (new Date().getTime() - installDate >= installDays * 86400000) {
                    long remindDate = rateContext.getSharedPreferences("androidrate_pref_file", MODE_PRIVATE)
                            .getLong("androidrate_remind_interval", 0L);
                    byte remindInterval = current.remindInterval;
                    // An unset remind date reads as 0, so now minus 0 passes at once.
                    if (new Date().getTime() - remindDate >= remindInterval * 86400000) {
                        // Every custom event must have reached its required count.
                        boolean eventsReached = true;
                        // With no custom events the loop does nothing and eventsReached stays
                        // true; each stored count is cast to short before it is compared with its
                        // required Short.
                        Iterator iterator = current.customEvents.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            String eventKey = "androidrate_custom_event_prefix_" + entry.getKey();
                            if ((short) rateContext.getSharedPreferences("androidrate_pref_file", MODE_PRIVATE).getInt(eventKey, 0)
                                    < ((Short) entry.getValue()).shortValue()) {
                                eventsReached = false;
                                break;
                            }
                        }
                        if (eventsReached) {
                            // No dialog is built for an activity that is already finishing.
                            if (!isFinishing()) {
                                RateDialogListeners dialogListeners = new RateDialogListeners(this, current.dialogOptions);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
                                builder.setMessage(getString(R.string.rate_dialog_message));
                                builder.setTitle(getString(R.string.rate_dialog_title));
                                // Not cancelable, so back presses and outside touches do not
                                // dismiss it.
                                builder.setCancelable(false);
                                builder.setPositiveButton(getString(R.string.rate_dialog_ok), dialogListeners.positive);
                                builder.setNeutralButton(getString(R.string.rate_dialog_cancel), dialogListeners.neutral);
                                builder.setNegativeButton(getString(R.string.rate_dialog_no), dialogListeners.negative);
                                builder.create().show();
                            }
                        }
                    }
                }
            }
        }

        // Count launches and remember the first launch date.
        SharedPreferences sharedPreferences = getSharedPreferences("appYouTubeSubscriber3", MODE_PRIVATE);
        // A second, separate launch counter in its own preference file; it stops counting once
        // dontshowagain is true.
        if (!sharedPreferences.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor countEditor = sharedPreferences.edit();
            long launchTotal = sharedPreferences.getLong("launch_count", 0L) + 1L;
            countEditor.putLong("launch_count", launchTotal);
            if (sharedPreferences.getLong("date_firstlaunch", 0L) == 0L) {
                countEditor.putLong("date_firstlaunch", System.currentTimeMillis());
            }
            // commit writes synchronously, unlike the apply calls used above.
            countEditor.commit();
        }

        // Back presses go to CloseOnBackCallback, tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new CloseOnBackCallback(this));
        try
        {
            // If the lookup fails, installed stays 0, the day count becomes days since the epoch
            // and the block button stays visible.
            long installed = 0;
            try {
                installed = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            long now = System.currentTimeMillis();

            // toDays truncates: 71 hours gives 2 and hides the button, while 72 hours gives 3 and
            // keeps it.
            long daysInstalled = TimeUnit.MILLISECONDS.toDays(now - installed);

            // daysInstalled is the number of days since the APK was installed.

            if(daysInstalled <= 2)
                blockButton.setVisibility(View.GONE);
        }
        catch (Exception e)
        {

        }


        // nextInt(3) returns 0, 1 or 2, so the alternate send button shows on about one launch in
        // three and the regular one otherwise.
        int generatedRandomNum = rand.nextInt(3);

        if(generatedRandomNum == 2)
            sendButtonAlpha.setVisibility(View.VISIBLE);
        else
            sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Queues a consent update, starts the one-time ad start thread when consent allows, then loads
     * both banners. canRequestAds is read right after the task is handed to the executor, without
     * waiting for onSuccess or onFailure.
     */
    public final void loadAds() {
        ConsentParams consentParams = new ConsentParams();
        ConsentInfo info = ConsentComponent.get(this).infoProvider.provide();
        consentInfo = info;
        SuccessListener onSuccess = new SuccessListener(this);
        FailureListener onFailure = new FailureListener(2);
        // Ask for consent information update.
        synchronized (info.lock) {
            // updateRequested is written under info.lock before the update task is queued.
            info.updateRequested = true;
        }
        ConsentComponent component = info.component;
        ConsentUpdateTask updateTask = new ConsentUpdateTask(component, this, consentParams, onSuccess, onFailure, 1, false);
        component.executor.execute(updateTask);
        // getAndSet runs only when ads may be requested, so a call without consent leaves the flag
        // false and a later call can still start the thread.
        if (consentInfo.canRequestAds() && !adsInitialized.getAndSet(true)) {
            new Thread(new ThreadTask(this,10)).start();
        }
        AdParams bannerRequest1 = new AdParams(new RequestOptions(7)); // Create ad request objects.
        AdParams bannerRequest2 = new AdParams(new RequestOptions(7));

        try{
            // If adView1 throws, adView2 is not loaded and the error shows as a toast.
            adView1.loadAd(bannerRequest1);
            adView2.loadAd(bannerRequest2);
        }
        catch (Exception e)
        {
            Toast.makeText(MainActivity.this, "Ad error: "+e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }

    }

    // Create the options menu.
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    // React to what the user selects in the options menu.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        // The delayed runnable is posted whether or not an interstitial was shown, so the help
        // step waits 15000 ms in both cases.
        if(id == R.id.help)
        {
            try {
                Intent helpPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/p/whatsdirect-help.html"));

                try {
                    if (interstitialAd != null) {
                        interstitialAd.show(this);
                    }
                } catch (Exception e) {
                }

                // Open the help page after the interstitial.
                new Handler(Looper.getMainLooper()).postDelayed(new ArgsRunnable(this, helpPage,25, false),15000);

            }catch (Exception e){}
            return true;
        }

        else if(id == R.id.mt_local_status_downloader)
        {

            try {
                // Opens the app if it is installed, otherwise its store page; any exception is
                // ignored.
                openAppByPackage("org.example.statusdownloader");
            }catch (Exception e){}
            return true;
        }

        else if(id == R.id.mt_whatsdeleted)
        {
            try {
                openAppByPackage("org.example.whatsdeleted");
            }catch (Exception e){}
            return true;
        }

        else if(id == R.id.FAQ)
        {
            try {
                Intent faqPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/p/whatsdirect-faq.html"));
                startActivity(faqPage);
            }catch (Exception e){}
            return true;
        }

        else if(id == R.id.other_games)
        {
            // Only ActivityNotFoundException is caught here, unlike the other branches, which
            // catch every Exception.
            try {
                Intent storeSearch = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Example+Developer"));
                startActivity(storeSearch);
            }catch (android.content.ActivityNotFoundException e){}
            return true;
        }


        else if(id == R.id.about)
        {
            try {
                Intent aboutScreen = new Intent(MainActivity.this, About.class);
                startActivity(aboutScreen);
            }catch (Exception e){}
            return true;
        }
        else if(id == R.id.privacy_policy)
        {
            try {
                Intent privacyPolicyPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/p/direct-chat-privacy-policy.html"));
                startActivity(privacyPolicyPage);
            }catch (Exception e){}
            return true;
        }
        else if(id == R.id.contact_us)
        {
            try {
                Intent contactPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/p/contact-us.html"));
                startActivity(contactPage);
            }catch (Exception e){}
            return true;
        }
        else if(id == R.id.telegram_link)
        {
            try {
                Intent channelPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                startActivity(channelPage);
            }catch (Exception e){}
            return true;
        }


        // Unmatched ids also return true, so they are reported as handled and never reach the
        // superclass.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Both items share one rule: they are shown only after the date from
        // DateProvider.releaseDate, and isAfter is strict, so the date itself still hides them.
        // Below API level 26 neither visibility is touched.
        MenuItem statusDownloader = menu.findItem(R.id.mt_local_status_downloader);
        MenuItem whatsDeleted = menu.findItem(R.id.mt_whatsdeleted);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate newDate = DateProvider.releaseDate();

            if (LocalDate.now().isAfter(newDate)) {
                // Show the menu item
                statusDownloader.setVisible(true);
                whatsDeleted.setVisible(true);

            } else {
                // Hide the menu item
                statusDownloader.setVisible(false);
                whatsDeleted.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    // Open other installed apps by their app's unique package id.
    public final void openAppByPackage(String package_name)
    {
        // getLaunchIntentForPackage gives null when the package has no launchable activity,
        // including when it is not installed.
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(package_name);
        if (launchIntent != null) {
            startActivity(launchIntent);//null pointer check in case package name was not found
        }
        else //package name not installed on user's device
        {
            try {
                // The market scheme is tried first; if no app handles it, the web store page opens
                // instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+package_name));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+package_name));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            }
        }
    }

    /**
     * Builds the send link from the number and URL-encoded message and targets the package chosen
     * by the radio buttons. Example: number 91441234 and message "hi there" give
     * phone=91441234&text=hi+there.
     */
    public final void sendWhatsAppMessage(String phoneNumber, String message) {
        PackageManager packageManager = this.getPackageManager();

        whatsAppRadio = findViewById(R.id.wa);
        whatsAppBusinessRadio = findViewById(R.id.wa_biz);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            String url = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + URLEncoder.encode(message, "UTF-8");

            // With neither radio checked, the third package is used.
            if(whatsAppRadio.isChecked())
                intent.setPackage("com.whatsapp");
            else if(whatsAppBusinessRadio.isChecked())
                intent.setPackage("com.whatsapp.w4b");
            else
                intent.setPackage("com.gbwhatsapp");

            intent.setData(Uri.parse(url));

            // If no activity resolves the intent, the method returns without any message to the
            // user.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            Toast.makeText(MainActivity.this, e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

}
