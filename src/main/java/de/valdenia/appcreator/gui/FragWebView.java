package de.valdenia.appcreator.gui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Content;

public class FragWebView extends Fragment
{
	private final Content content;
	private WebView webView;

	public FragWebView(Content content)
	{
		this.content = content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		webView = new WebView(getActivity());
		// Without an id the page has no saved state, and the app fails when left.
		webView.setId(R.id.web_view);
		// Links open inside the page, so back can walk its history.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(content.url);
		return webView;
	}

	public void refresh()
	{
		webView.reload();
	}

	public boolean backPressed()
	{
		if (webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		return false;
	}
}
