package de.valdenia.appcreator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Configuration;
import de.valdenia.appcreator.config.ConfigurationUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest
{
	private ActMain act;
	private ViewPager pager;
	private WebView home;

	private void start()
	{
		act = Robolectric.setupActivity(ActMain.class);
		pager = (ViewPager) act.findViewById(R.id.pager);
		// The support library wraps a page's view in a frame.
		home = (WebView) ((ViewGroup) ((ActMain.MyAdapter) pager.getAdapter()).getItem(0).getView()).getChildAt(0);
	}

	private void assertShown(int position, int header)
	{
		assertEquals(position, pager.getCurrentItem());
		for (int i = 0; i < FragTabs.tabItems.size(); i++)
		{
			assertEquals(i == position, FragTabs.tabItems.get(i).isSelected());
		}
		assertEquals(header, act.findViewById(R.id.main_iv_header).getVisibility());
	}

	private boolean back()
	{
		return act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private ViewGroup adBar()
	{
		return (ViewGroup) act.findViewById(R.id.main_ll_adview);
	}

	@Test
	public void startShowsShippedConfiguration()
	{
		start();
		assertEquals(7, FragTabs.tabItems.size());
		assertEquals("Audio", FragTabs.tabItems.get(6).getText().toString());
		assertShown(0, View.VISIBLE);
		assertEquals("http://localhost:8000/index.html", shadowOf(home).getLastLoadedUrl());
		assertEquals("Ad", ((TextView) adBar().getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, adBar().getChildAt(0).getVisibility());
		// No offer wall over the views of act_main
		assertEquals(4, ((ViewGroup) act.findViewById(R.id.main_rl)).getChildCount());
	}

	@Test
	public void tabsPagerHeaderAndBackStayInStep()
	{
		start();
		FragTabs.tabItems.get(3).performClick();
		assertShown(3, View.GONE);
		FragTabs.tabItems.get(2).performClick();
		assertShown(2, View.VISIBLE);
		pager.setCurrentItem(4);
		assertShown(4, View.VISIBLE);
		assertTrue(back());
		assertShown(0, View.VISIBLE);
		FragTabs.tabItems.get(0).performClick();
		assertEquals(1, shadowOf(home).getReloadInvocations());

		shadowOf(home).setCanGoBack(true);
		assertTrue(back());
		assertEquals(1, shadowOf(home).getGoBackInvocations());
		shadowOf(home).setCanGoBack(false);
		assertFalse(back());
		assertEquals(DialogCustom.DialogContent.QUIT, shadowOf(act).getNextStartedActivity().getSerializableExtra("content"));
	}

	@Test
	public void adBarHidesWithEmptyKeyAndIsOffWhenDisabled()
	{
		Configuration config = new ConfigurationUtility(RuntimeEnvironment.getApplication()).getConfiguration();
		config.admobKey = "";
		start();
		assertEquals(View.GONE, adBar().getChildAt(0).getVisibility());
		config.adbarEnabled = false;
		start();
		assertEquals(0, adBar().getChildCount());
	}
}
