/*
 * Serializable holder of the app's settings: the ad bar flag, the AdMob key, the player address,
 * one Style and the ordered Content pages, filled in by ConfigurationUtility.parse.
 */
package de.valdenia.appcreator.config;

import de.valdenia.appcreator.style.Style;

import java.io.Serializable;
import java.util.ArrayList;

public class Configuration implements Serializable
{
	public boolean adbarEnabled;
	public String admobKey;
	public String youtubePlayerUrl;
	Style style = new Style();
	ArrayList<Content> contents = new ArrayList<Content>();

	public ArrayList<Content> getContents()
	{
		return contents;
	}

	public Style getStyle()
	{
		return style;
	}
}
