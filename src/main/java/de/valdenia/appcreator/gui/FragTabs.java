/*
 * Builds a horizontally scrolling strip with one TabItem per configured page. The tabs and the
 * scroll view go into static fields that TabItem.updateTabColors and scrollToSelected read, and
 * both are replaced each time the view is created.
 */
package de.valdenia.appcreator.gui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import de.valdenia.appcreator.config.ConfigurationUtility;
import de.valdenia.appcreator.config.Content;

import java.util.ArrayList;

public class FragTabs extends Fragment
{
	public static ArrayList<TabItem> tabItems;
	private static HorizontalScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		scrollView = new HorizontalScrollView(getActivity());
		LinearLayout strip = new LinearLayout(getActivity());
		scrollView.addView(strip);
		tabItems = new ArrayList<TabItem>();
		for (Content content : new ConfigurationUtility(getActivity()).getConfiguration().getContents())
		{
			TabItem tab = new TabItem(getActivity(), content);
			tabItems.add(tab);
			strip.addView(tab);
		}
		// Marks the first tab as selected; a configuration with no pages makes get(0) throw.
		tabItems.get(0).updateTabColors();
		return scrollView;
	}

	public static void scrollToSelected(int position)
	{
		scrollView.smoothScrollTo(tabItems.get(position).getLeft(), 0);
	}
}
