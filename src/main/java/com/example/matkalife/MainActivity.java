/*
 * Shows a web app in a WebView and swaps it for an offline layout when neither Wi-Fi nor mobile
 * data is connected. The swap happens in checkConnection, which runs at startup, on the retry
 * button, before each link load and after each back step. It reloads the start address only when
 * it is leaving the offline layout. A chrome client shows a progress bar and a modal dialog during
 * loads. Back walks WebView history before asking to exit.
 */
package com.example.matkalife;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    WebView w;
    ProgressBar pb;
    ProgressDialog pd;
    RelativeLayout rl;
    Button btn_noi;
    /**
     * Start address, loaded whenever the view returns from the offline layout.
     */
    private String url = "https://app.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        w = findViewById(R.id.myWebView);
        pb = findViewById(R.id.pb);
        pd = new ProgressDialog(this);
        rl = findViewById(R.id.relativeLayout);
        btn_noi = findViewById(R.id.btn_noi);
        pd.setMessage("Please Wait.....");
        // This runs before JavaScript and the clients are set up, so any load it starts here
        // begins without those settings.
        checkConnection();

        btn_noi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
            }
        });

        w.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach JavascriptHandler as the global object Android, for example
        // Android.checkAndroid().
        w.addJavascriptInterface(new JavascriptHandler(), "Android");

        // Returning true after loading the link ourselves keeps every navigation inside this
        // WebView.
        w.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Shows the offline layout if no network is up.
                checkConnection();
                // Here url is the clicked link (the parameter), not the start-address field.
                view.loadUrl(url);
                return true;
            }
        });

        w.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress callback shows the bar and dialog again, so they stay up until a
                // progress of 100 is reported.
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
                pd.show();

                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    pd.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, then rechecks the network so the offline
        // layout appears if it dropped.
        if (w.canGoBack()) {
            w.goBack();
            checkConnection();
        } else {
            // "No" has a null listener, so it only closes the dialog.
            new AlertDialog.Builder(this).setMessage("Are you sure you want to exit!!").setNegativeButton("No", null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * Wi-Fi is checked before mobile data, and either one being connected shows the WebView. For
     * example, with the offline layout visible and Wi-Fi up, it loads the start address and hides
     * the layout. If the WebView is already showing, it keeps its current page.
     */
    public void checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Either network may be absent on devices without that radio
        if (wifiCheck != null && wifiCheck.isConnected()) {
            if (rl.getVisibility() == View.VISIBLE) w.loadUrl(url);
            w.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        } else if (mobileCheck != null && mobileCheck.isConnected()) {
            if (rl.getVisibility() == View.VISIBLE) w.loadUrl(url);
            w.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        } else {
            // The WebView is only hidden, so its page is kept in place.
            rl.setVisibility(View.VISIBLE);
            w.setVisibility(View.GONE);
        }
    }
}
