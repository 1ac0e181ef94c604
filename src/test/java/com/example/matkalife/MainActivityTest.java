/*
 * Robolectric tests that drive MainActivity under faked connectivity. net sets the wifi and mobile
 * connected flags on the shadow ConnectivityManager, and start applies them before building the
 * activity through setup. assertShows then checks the last URL loaded into w and that exactly one
 * of w and rl is visible. The tests cover starting online or offline, retrying with btn_noi,
 * keeping links in the WebView, the progress bar and dialog, back navigation with an exit prompt,
 * and the JavaScript bridge.
 */
package com.example.matkalife;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String START = "https://app.example";

    private static MainActivity start(boolean wifi, boolean mobile) {
        // Network state is set before setup because the tests expect the first load, or its
        // absence, to be decided while the activity is created.
        net(wifi, mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void net(boolean wifi, boolean mobile) {
        ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Both networks are reported as available; only the last argument, the connected flag,
        // varies between calls.
        cm.setNetworkInfo(TYPE_WIFI, ShadowNetworkInfo.newInstance(null, TYPE_WIFI, 0, true, wifi));
        cm.setNetworkInfo(TYPE_MOBILE, ShadowNetworkInfo.newInstance(null, TYPE_MOBILE, 0, true, mobile));
    }

    private static void assertShows(MainActivity a, String url, boolean online) {
        // A null expected URL means w never had a URL loaded.
        assertEquals(url, shadowOf(a.w).getLastLoadedUrl());
        assertEquals(online, a.w.getVisibility() == View.VISIBLE);
        assertEquals(!online, a.rl.getVisibility() == View.VISIBLE);
    }

    @Test
    public void startsOnlineOnWifiOrMobileAndOfflineWithNeither() {
        assertShows(start(true, false), START, true);
        assertShows(start(false, true), START, true);
        // With neither network connected, nothing loads and the offline layout rl is shown instead
        // of w.
        assertShows(start(false, false), null, false);
    }

    @Test
    public void retryLoadsOnceANetworkIsBack() {
        MainActivity a = start(false, false);
        a.btn_noi.performClick();
        assertShows(a, null, false);
        // The first click fails because there is still no network; after wifi connects, the same
        // button loads START.
        net(true, false);
        a.btn_noi.performClick();
        assertShows(a, START, true);
    }

    @Test
    public void linksOpenInTheWebView() {
        MainActivity a = start(true, false);
        // A true return means the client kept the link and loaded it into w itself, so it becomes
        // the last loaded URL.
        assertTrue(shadowOf(a.w).getWebViewClient().shouldOverrideUrlLoading(a.w, START + "/x"));
        assertShows(a, START + "/x", true);
    }

    @Test
    public void progressShowsBarAndDialogUntilDone() {
        MainActivity a = start(true, false);
        WebChromeClient c = shadowOf(a.w).getWebChromeClient();
        c.onProgressChanged(a.w, 40);
        assertEquals(View.VISIBLE, a.pb.getVisibility());
        assertEquals(40, a.pb.getProgress());
        assertTrue(a.pd.isShowing());
        // Reaching 100 hides the bar and dismisses the dialog.
        c.onProgressChanged(a.w, 100);
        assertEquals(View.GONE, a.pb.getVisibility());
        assertFalse(a.pd.isShowing());
    }

    @Test
    public void backGoesBackThenAsksBeforeExit() {
        MainActivity a = start(true, false);
        a.w.loadUrl("x");
        shadowOf(a.w).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(a.w).getGoBackInvocations());
        assertShows(a, "x", true);
        shadowOf(a.w).setCanGoBack(false);
        // Negative is clicked first and must leave the activity running; only the positive click
        // finishes it. Idling the main looper runs any work the click posted.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(a.isFinishing());
            a.onBackPressed();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to exit!!", shadowOf(d).getMessage());
            d.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageScriptsReachTheAndroidBridge() {
        MainActivity a = start(true, false);
        assertTrue(a.w.getSettings().getJavaScriptEnabled());
        // The object registered under "Android" must be a JavascriptHandler, or the cast fails.
        assertEquals("Android", ((JavascriptHandler) shadowOf(a.w).getJavascriptInterface("Android")).checkAndroid());
    }
}
