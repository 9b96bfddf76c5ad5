/*
 * Serializable part of the configuration, holding an optional header asset name and three ARGB
 * colours parsed by ConfigurationUtility.
 */
package de.valdenia.appcreator.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;

public class Style implements Serializable
{
	/** Asset name of the header image, null when none is configured */
	public String header;
	public int backgroundColor;
	public int textColor;
	public int seperatorColor;

	public Drawable getHeader(Context context)
	{
		if (header == null)
		{
			return null;
		}
		try
		{
			// Opens the asset on every call. A missing or unreadable asset is logged and gives
			// null, like an unset header.
			return Drawable.createFromStream(context.getAssets().open(header), header);
		}
		catch (IOException e)
		{
			Log.e("Style", "Header", e);
			return null;
		}
	}
}
