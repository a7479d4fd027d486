/*
 * Builds the page's only view, a WebView with JavaScript on and the bridge attached under the name
 * "android". It then loads the "Skip_Url" extra, or the home_url string when that extra is absent.
 */
package cn.brabetix.packing.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.brabetix.packing.R;
import cn.brabetix.packing.activity.web.WebAppInterface;
import cn.brabetix.packing.base.BaseWebActivity;

/**
 * Shows the page named by the "Skip_Url" extra, or the home page when there is none, with
 * WebAppInterface registered for its script as "android".
 */
public class WebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs first so that BaseWebActivity records the page in ActivityCollector before its
		// view is built.
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebAppInterface(this, webView), "android");
		setContentView(webView);

		String url = getIntent().getStringExtra("Skip_Url");
		webView.loadUrl(url != null ? url : getString(R.string.home_url));
	}
}
