/*
 * Hosts the no-ads H5 page in a WebView with JavaScript enabled and a NoAdJs bridge exposed under
 * the name android. The intent carries the URL as its data, plus the GO_FROM point and the place.
 * When the activity is really finishing, onDestroy sets the config's focusing flag and resumes
 * that point through Manage.goPoint. The bridge only writes the grant to shared preferences.
 */
package com.android.newstr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.newstr.manage.Manage;
import com.android.newstr.util.Logger;
import com.android.newstr.util.SharePreferencesUtil;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.json.JSONException;

/**
 * The no-ads page (H5) that Strategy.openUrl starts with the url, GO_FROM and place. The page grants
 * a no-ads period through window.android.setNoAdTime(ms). On leaving (finishing, not
 * recreated), the interrupted point goes on.
 */
public class WebViewActivity2 extends Activity {
    private int goFrom;
    private String place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when GO_FROM is absent; the value goes unchanged to goPoint.
        goFrom = getIntent().getIntExtra("GO_FROM", -1);
        place = getIntent().getStringExtra("place");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new NoAdJs(), "android");
        setContentView(webView);
        // With no data URI the page stays blank, but leaving still resumes the point.
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy for recreation is not finishing. Returning here means the point is resumed
        // only once, when the activity finally finishes.
        if (!isFinishing()) {
            return;
        }
        try {
            // Sets the same focusing flag that Manage.init sets, before control goes back to the
            // strategy.
            SDKWrapperConfig.getInstance().getJsonObject().put("focusing", true);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Manage.goPoint(goFrom, place);
    }

    /**
     * An inner class rather than a static one, so its methods can use WebViewActivity2.this as the
     * preferences context.
     */
    public class NoAdJs {
        /**
         * Grants a no-ads period of the given ms, starting now.
         */
        @JavascriptInterface
        public void setNoAdTime(long ms) {
            Logger.v("setNoAdTime:" + ms);
            // Stores the duration under V_STR and the start time under V_LAST. A later grant
            // overwrites both, so periods never add up.
            SharePreferencesUtil.saveSharePreferInfo(WebViewActivity2.this, "V_STR", ms);
            SharePreferencesUtil.saveSharePreferInfo(WebViewActivity2.this, "V_LAST", System.currentTimeMillis());
        }
    }
}
