/*
 * Builds a WebView in code as the whole content view and loads the intent's "URL" extra once, in
 * onCreate, without changing any WebView settings.
 */
package com.dalnorel.sharedlibs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The in-app web page: shows the "URL" extra in a WebView.
 */
public class InternalWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
