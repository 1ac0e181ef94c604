/*
 * Gives page scripts one callable method returning the fixed string "Android".
 */
package com.example.matkalife;

import android.webkit.JavascriptInterface;

public class JavascriptHandler {
    @JavascriptInterface
    public String checkAndroid(){
        return "Android";
    }

}
