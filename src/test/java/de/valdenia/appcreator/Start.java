/*
 * setupActivity takes the main activity through create, start and resume. The run then prints each
 * tab title, the tab matching the pager's current page, whether the header is shown and whether an
 * ad view is shown.
 */
package de.valdenia.appcreator;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import de.valdenia.appcreator.gui.ActMain;
import de.valdenia.appcreator.gui.FragTabs;
import de.valdenia.appcreator.gui.TabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Not a test: starts the app under Robolectric and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void run()
	{
		ActMain act = Robolectric.setupActivity(ActMain.class);
		for (TabItem tab : FragTabs.tabItems)
		{
			System.out.println("Tab: " + tab.getText());
		}
		ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
		System.out.println("Page shown: " + FragTabs.tabItems.get(pager.getCurrentItem()).getText());
		System.out.println("Header shown: " + act.findViewById(R.id.main_iv_header).isShown());
		View ad = ((ViewGroup) act.findViewById(R.id.main_ll_adview)).getChildAt(0);
		// getChildAt gives null when the ad container is empty, which prints false rather than
		// throwing.
		System.out.println("Ad bar shown: " + (ad != null && ad.isShown()));
	}
}
