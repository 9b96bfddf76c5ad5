/*
 * Shows a JavaScript-enabled WebView at the configured youtubePlayerUrl with the vid extra
 * appended as is. A missing extra appends the text null.
 */
package de.valdenia.appcreator.gui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import de.valdenia.appcreator.config.ConfigurationUtility;

public class ActPlayerYoutube extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl(new ConfigurationUtility(this).getConfiguration().youtubePlayerUrl
				+ getIntent().getStringExtra("vid"));
	}
}
