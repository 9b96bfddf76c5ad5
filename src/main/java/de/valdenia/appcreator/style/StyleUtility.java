/*
 * Static copies of the style colours, set when ConfigurationUtility loads a configuration and read
 * by the views. They stay 0 until then.
 */
package de.valdenia.appcreator.style;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StyleUtility
{
	public static int listItemBackgroundColor;
	public static int listItemTitleTextColor;
	public static int listItemSeperator;

	public static void setStyle(Style style)
	{
		listItemBackgroundColor = style.backgroundColor;
		listItemTitleTextColor = style.textColor;
		listItemSeperator = style.seperatorColor;
	}

	public static Drawable getBackgroundDrawableContent()
	{
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(listItemSeperator));
		// The empty state set matches every state, so it has to follow the pressed entry: the
		// first matching entry wins.
		drawable.addState(new int[0], new ColorDrawable(listItemBackgroundColor));
		return drawable;
	}
}
