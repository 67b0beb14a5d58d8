/*
 * Hosts the main tabbed screen and reacts to numeric status codes. onCreate registers
 * actionReceiver, reads login and display settings from the default SharedPreferences, and
 * publishes itself and its pager and tab views through static fields. It then connects the
 * TabLayout to a CustomViewPager and builds the apiClient that onStart and onStop drive.
 * handleStatusCode records each code in AppConfig. When no call is active, it shows the message
 * and may open a loading dialog that posts a follow-up runnable after three seconds; onPause
 * dismisses that dialog.
 */
package com.selsafen.ui2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bitcom.app.R;
import com.google.android.gms.internal.je;
import com.google.android.gms.internal.ju;
import com.selsafen.audio.AudioModeManager;
import com.selsafen.ui2.adapters.TabPagerAdapter;
import com.selsafen.ui2.callbacks.DialpadCallbacks;
import com.selsafen.ui2.callbacks.ResultListener;
import com.selsafen.ui2.contacts.DialpadFragment;
import com.selsafen.ui2.generic.AppConfig;
import com.selsafen.ui2.generic.CustomViewPager;
import com.selsafen.ui2.generic.BaseActivity;

import java.util.Collections;
import java.util.Set;

public class MainActivity extends BaseActivity {

    public static String serverUrl		= "http://203.0.113.10:8080";
    public static boolean debugEnabled = false;
    public static Context appContext = null;
    public static MainActivity instance;
    public static CustomViewPager viewPager = null;
    public static TabLayout tabLayout = null;
    public static ImageView profileImage;
    TabPagerAdapter pagerAdapter;
    ProgressDialog loadingDialog;
    com.selsafen.db.ChatHelper helper;
    /**
     * action bar defaults
     */
    private CharSequence defaultTitle, currentTitle;
    private Toolbar toolbar= null;
    SharedPreferences preferences = null;
    String headerText = null, balanceUrl = null;
    boolean semiplatinum = false, settingsEnabled = false, autoLogin = false;
    /**
     * Both objects are created directly with new; handleStatusCode calls showStatus on
     * callController.
     */
    ResultListener callScreen = new CallLandingActivity();
    DialpadCallbacks callController = new DialpadFragment();
    private com.google.android.gms.common.api.h apiClient;

    private final BroadcastReceiver actionReceiver = new MainStatusReceiver(this);

    /**
     * viewPager is static and is assigned only in onCreate, so a call made before then throws a
     * NullPointerException.
     */
    static void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * statusReceived and statusMessage are updated for every code, but the toast, the status text
     * and the dialogs are skipped while isActiveCall() returns 1. Code 520 builds its dialog
     * inline and posts RetryRunnable. Codes 521 and 408 go through showLoadingDialog, which posts
     * ChangeServerRunnable instead. Any other code only shows the message.
     */
    static void handleStatusCode(MainActivity activity, int code) {
        AppConfig.statusReceived = true;
        AppConfig.statusMessage = AppConfig.statusText(code);
        if (AppConfig.sipService.isActiveCall() != 1) {
            Toast.makeText(appContext, AppConfig.statusMessage, Toast.LENGTH_LONG).show();
            activity.callController.showStatus(AppConfig.statusMessage);
            if (code == 521) {
                activity.showLoadingDialog();
            }
            if (code == 408) {
                activity.showLoadingDialog();
            }
            if (code == 520) {
                // The dialog's context is the static instance rather than the activity parameter,
                // so it attaches to whichever activity last ran onCreate.
                activity.loadingDialog = new ProgressDialog(instance);
                activity.loadingDialog.setTitle("Loading");
                activity.loadingDialog.setMessage("Please wait loading...");
                activity.loadingDialog.show();
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one. The runnable still fires after 3000 ms even if onPause has already
                // dismissed the dialog.
                new Handler().postDelayed(new RetryRunnable(activity), 3000);
            }
        }
    }

    /**
     * Shares loadingDialog with the 520 branch; each call replaces the reference without
     * dismissing a dialog that is already showing.
     */
    final void showLoadingDialog(){
        loadingDialog = new ProgressDialog(instance);
        loadingDialog.setTitle("Loading");// Setting Title
        loadingDialog.setMessage("Please wait loading..."); // Setting Message
        loadingDialog.show(); // Display Progress Dialog
        new Handler().postDelayed(new ChangeServerRunnable(this), 3000);
    }

    @Override
    public final void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you want to Exit ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes,new ExitAppDialogListener(this)).create().show();
    }

    @Override
    public void onBackPressed() {
        // While isActiveCall() returns 1, back presses do nothing. super is never called, so the
        // activity only leaves through the exit dialog.
        if (AppConfig.sipService.isActiveCall() != 1) {
            showExitDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(actionReceiver, new IntentFilter(
                AppConfig.broadcastAction));
        setContentView(R.layout.activity_main);
        // permitAll lifts the StrictMode thread checks, so disk and network work on the main
        // thread raise no violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        if (AppConfig.debugEnabled) {
            Log.e("***********", "mainactivity started");
        }

        // These must be set before the ChatHelper below is created with instance.
        instance = this;
        appContext = this.getApplicationContext();
        // load chathelper ...

        helper = new com.selsafen.db.ChatHelper(instance);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With null defaults, balanceUrl and headerText stay null when nothing has been saved; the
        // boolean settings default to false.
        balanceUrl = preferences.getString(AppConfig.balanceUrlKey, null);
        autoLogin = preferences.getBoolean(AppConfig.autoLoginKey, false);
        semiplatinum = preferences.getBoolean(AppConfig.semiplatinumKey, false);
        headerText = preferences.getString(AppConfig.headerTextKey, null);
        settingsEnabled = preferences.getBoolean(AppConfig.settingsKey, false);

        AudioModeManager.saveAudioState();
        AppConfig.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Shows the stored user name, or "-" when none is saved.
        toolbar_title.setText(preferences.getString(AppConfig.userNameKey, "-"));

        // setTitle is overridden below, so later title changes update only currentTitle.
        defaultTitle = currentTitle = getTitle();
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        profileImage = (ImageView) findViewById(R.id.gmail_ProfileImage);
        // set ups and listeners
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager()
        );
        viewPager.setAdapter(pagerAdapter);
        // The number of off-screen pages kept alive is taken from AppConfig.maxRetries.
        viewPager.setOffscreenPageLimit(AppConfig.maxRetries);
        tabLayout.setupWithViewPager(viewPager);
        // The two listeners keep the pager and the tabs in step: page swipes move the tab
        // indicator, and tab selections go to TabSelectedListener.
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
        // build the Google API client
        com.google.android.gms.common.api.i builder = new com.google.android.gms.common.api.i(
                this);
        com.google.android.gms.common.api.a api = com.google.android.gms.a.c.a;
        // The api must be non-null and must be put into builder.c before the check below, which
        // fails with its quoted message when builder.c is empty.
        com.google.android.gms.common.internal.as.a(api, "Api must not be null");
        builder.c.put(api, null);
        Set scopes = builder.a;
        api.a();
        scopes.addAll(Collections.emptyList());
        com.google.android.gms.common.internal.as.b(!builder.c.isEmpty(),
                "must call addApi() to add at least one API");
        je client;
        // builder.e chooses the arguments. When it is zero or more, the application context and
        // builder.e are passed, and the result of ju.a(builder.d) decides between calling
        // builder.a directly and posting a j runnable to the main looper. When it is negative, the
        // builder's own context and -1 are passed.
        if (builder.e >= 0) {
            client = new je(builder.b_3.getApplicationContext(), builder.f, builder.a(),
                    builder.g, builder.h, builder.c, builder.i, builder.j, builder.e);
            ju lifecycleFragment = ju.a(builder.d);
            if (lifecycleFragment == null) {
                new Handler(builder.b_3.getMainLooper())
                        .post(new com.google.android.gms.common.api.j(builder,
                                client));
            } else {
                builder.a(lifecycleFragment, client);
            }
        } else {
            client = new je(builder.b_3, builder.f, builder.a(),
                    builder.g, builder.h, builder.c, builder.i, builder.j, -1);
        }
        this.apiClient = client;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            // Posting defers the logout until the current menu callback has returned.
            new Handler().post(new LogoutRunnable(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends the SIP session: the account is unregistered and the stack shut down.
     */
    static void clearSession() {
        AppConfig.sipService.unRegister();
        AppConfig.sipService.destroyService();
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets onDestroy still reach super.onDestroy().
            unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {}

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared whether or not a dialog existed, so the next status code builds
        // a fresh one.
        loadingDialog = null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // apiClient is assigned at the end of onCreate, so it is non-null here, and c() runs
        // before the call that uses it.
        this.apiClient.c();
        com.google.android.gms.a.c.c.a(this.apiClient,
                com.google.android.gms.a.a.a("http://schema.org/ViewAction",
                        "Main Page", Uri.parse("http://host/path"), Uri
                                .parse("android-app://com.bitcom.app/http/host/path")));
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.a.c.c.b(this.apiClient,
                com.google.android.gms.a.a.a("http://schema.org/ViewAction",
                        "Main Page", Uri.parse("http://host/path"), Uri
                                .parse("android-app://com.bitcom.app/http/host/path")));
        // The steps run in the reverse of onStart's order: first c.c.b with the same arguments,
        // then d() on apiClient.
        this.apiClient.d();
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is not called, so the window title stays unchanged and only currentTitle
        // is recorded.
        currentTitle = title;
    }
}
