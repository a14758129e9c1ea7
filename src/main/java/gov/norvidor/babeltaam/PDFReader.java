/*
 * Shows one bundled lesson page in a WebView. The lesson number comes from the "nPosition" extra
 * and is used to build a file path under the app's assets. JavaScript and built-in zoom are turned
 * on, cached content is preferred over the network, and the starting scale is worked out from the
 * screen width.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PDFReader extends AppCompatActivity {
    WebView webView;
    TextView screenSizeView;
    View contentView;
    int zoomLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        setContentView(R.layout.activity_pdfreader);

        screenSizeView = findViewById(R.id.screenSize);
        Integer.valueOf(screenSizeView.getText().toString());
        screenSizeView.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        // If the extra is missing the value is 0, so the page for lesson 0 is loaded.
        int lesson_id = intent.getIntExtra("nPosition", 0);

        webView= findViewById(R.id.pdfViewer);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and only goes to the
        // network when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.getDomStorageEnabled();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSaveFormData (true);
        webSettings.setEnableSmoothTransition (true);

        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // passing them to a browser.
        webView.setWebViewClient(new WebViewClient());

        // Set the initial scale from the screen width.
        webView.zoomOut();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int pxWidth = displayMetrics.widthPixels;
        // setInitialScale takes a percentage. A 1080-pixel-wide screen gives 1080/6 = 180, which
        // is 180%; the integer division drops any remainder.
        zoomLevel = pxWidth/6;
        webView.setInitialScale(zoomLevel);
        webView.loadUrl("file:///android_asset/class/class" + lesson_id + "/class" + lesson_id + ".html");

    }

}
