/*
 * A coloured text tab for one Content page. A click hands that page to the hosting context, which
 * must implement OnItemSelectedListener or the cast throws ClassCastException.
 */
package de.valdenia.appcreator.gui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleUtility;

public class TabItem extends TextView implements View.OnClickListener
{
	private final Content content;

	public TabItem(Context context, Content content)
	{
		super(context);
		this.content = content;
		setText(content.title);
		setGravity(Gravity.CENTER);
		// Padding values are in pixels.
		setPadding(30, 20, 30, 20);
		setTextColor(StyleUtility.listItemTitleTextColor);
		setBackgroundColor(StyleUtility.listItemBackgroundColor);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		((OnItemSelectedListener) getContext()).onItemSelectedListener(content);
	}

	public void updateTabColors()
	{
		for (TabItem tab : FragTabs.tabItems)
		{
			tab.setSelected(tab == this);
			// Only this tab gets the separator colour as its highlight; every other tab in the
			// static list is reset to the plain background.
			tab.setBackgroundColor(tab == this ? StyleUtility.listItemSeperator : StyleUtility.listItemBackgroundColor);
		}
	}

	public interface OnItemSelectedListener
	{
		void onItemSelectedListener(Content content);
	}
}
