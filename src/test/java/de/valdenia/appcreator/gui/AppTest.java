/*
 * Drives the whole app under Robolectric against a local HTTP server that serves files from
 * stubs/server, where the shipped configuration's urls point. Background loads run on a paused
 * executor and are flushed, together with the main looper, inside showPage, so each test controls
 * when fetched data arrives. Tests edit the shared Configuration through configuration() before
 * starting the activity, to steer what it shows.
 */
package de.valdenia.appcreator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Configuration;
import de.valdenia.appcreator.config.ConfigurationUtility;
import de.valdenia.appcreator.youtube.YoutubeInformation;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Holds AsyncTask work until runAll, so a task can stay queued while its activity is
	 * destroyed.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private ActMain act;
	private ViewPager pager;
	private DialogCustom dialog;

	@BeforeClass
	public static void serveStubs() throws Exception
	{
		try
		{
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
			server.createContext("/", exchange -> {
				File file = new File("stubs/server" + exchange.getRequestURI().getPath());
				// A length of -1 sends the 404 without a body.
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? file.length() : -1);
				if (file.isFile())
				{
					Files.copy(file.toPath(), exchange.getResponseBody());
				}
				exchange.close();
			});
			server.start();
		}
		catch (BindException e)
		{
			// The README's file server runs.
		}
	}

	/**
	 * Returns the same static object the app reads, so edits made here before showPage change what
	 * the next activity shows.
	 */
	private Configuration configuration()
	{
		return new ConfigurationUtility(RuntimeEnvironment.getApplication()).getConfiguration();
	}

	/** Starts the app, picks the page's tab and runs its background load. */
	private View showPage(int position)
	{
		ShadowPausedAsyncTask.overrideExecutor(background);
		act = Robolectric.setupActivity(ActMain.class);
		pager = (ViewPager) act.findViewById(R.id.pager);
		FragTabs.tabItems.get(position).performClick();
		// runAll runs every queued load, including those of earlier activities. idle then delivers
		// their onPostExecute calls on the main looper.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// The support library wraps a page's view in a frame.
		return ((ViewGroup) ((ActMain.MyAdapter) pager.getAdapter()).getItem(position).getView()).getChildAt(0);
	}

	private ListView showList(int position)
	{
		return (ListView) showPage(position).findViewById(R.id.media_listview);
	}

	/**
	 * Checks the pager page, that only the tab at position is selected, and the header's
	 * visibility.
	 */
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
		// The return value says whether the activity consumed the back key; the event argument is
		// passed as null.
		return act.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	private View ad()
	{
		return ((ViewGroup) act.findViewById(R.id.main_ll_adview)).getChildAt(0);
	}

	private String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private View openDialog(ListView list, int position)
	{
		list.performItemClick(null, position, 0);
		// The item click only records an intent, and the dialog activity is built from that intent
		// by hand.
		dialog = Robolectric.buildActivity(DialogCustom.class, shadowOf(act).getNextStartedActivity()).setup().get();
		return dialog.getWindow().getDecorView();
	}

	@Test
	public void startShowsShippedConfiguration()
	{
		WebView home = (WebView) showPage(0);
		// The seventh tab has to be titled Audio, which showList(6) relies on later.
		assertEquals("Audio", FragTabs.tabItems.get(6).getText());
		assertShown(0, View.VISIBLE);
		assertEquals(0xFFF4F4F4, ((ColorDrawable) act.findViewById(R.id.main_iv_header).getBackground()).getColor());
		assertEquals("http://localhost:8000/index.html", shadowOf(home).getLastLoadedUrl());
		assertEquals("Ad", ((TextView) ad()).getText().toString());
		// No offer wall over the views of act_main
		assertEquals(4, ((ViewGroup) act.findViewById(R.id.main_rl)).getChildCount());
	}

	@Test
	public void tabsPagerHeaderAndBackStayInStep()
	{
		WebView home = (WebView) showPage(0);
		// showPage's click on the already visible first tab is expected to reload the web page
		// once.
		assertEquals(1, shadowOf(home).getReloadInvocations());
		FragTabs.tabItems.get(3).performClick();
		// Page 3 hides the header, while the other pages checked here show it.
		assertShown(3, View.GONE);
		FragTabs.tabItems.get(2).performClick();
		assertShown(2, View.VISIBLE);
		pager.setCurrentItem(4);
		assertShown(4, View.VISIBLE);
		// Back from another page returns to the first page and counts as consumed.
		assertTrue(back());
		assertShown(0, View.VISIBLE);

		// With web history, back walks that history. Without it, back is not consumed and a QUIT
		// dialog is started.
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
		// With an empty AdMob key the ad view is expected to be hidden. A disabled ad bar adds no
		// view at all.
		configuration().admobKey = "";
		showPage(0);
		assertEquals(View.GONE, ad().getVisibility());
		configuration().adbarEnabled = false;
		showPage(0);
		assertEquals(null, ad());
	}

	@Test
	public void youtubeDetailsAreFetchedSavedAndShown() throws Exception
	{
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Left before the details arrive
		var left = Robolectric.buildActivity(ActMain.class).setup();
		FragTabs.tabItems.get(1).performClick();
		// Destroying leaves this activity's fetch queued. showList's runAll runs it together with
		// the new activity's, so the rows show the fetched result.
		left.saveInstanceState(new Bundle()).destroy();
		ListView list = showList(1);
		assertEquals("Fetched title one", text(list.getAdapter().getView(0, null, list), R.id.youtube_tv_title));
		// The second row keeps its configured title even though its details are fetched, as its
		// saved length of 1:01 shows.
		assertEquals("Second video", text(list.getAdapter().getView(1, null, list), R.id.youtube_tv_title));

		View view = openDialog(list, 0);
		assertEquals("Fetched title one", text(view, R.id.dialog_tv_title));
		// getLength gives 2:05 for a duration of 125 seconds.
		assertEquals("Duration: \t2:05\nRating: \t\t4.2/5 Stars \n1234 Views\n\nDescription:\nFetched description one",
				text(view, R.id.dialog_tv_content));
		view.findViewById(R.id.dialog_btn_right).performClick();
		// The right button starts the player activity, whose WebView is expected to load the
		// player address for the first video, and closes the dialog.
		ActPlayerYoutube player = Robolectric.buildActivity(ActPlayerYoutube.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost:8000/player.html?v=sample1", shadowOf(web).getLastLoadedUrl());
		assertTrue(dialog.isFinishing());

		view = openDialog(list, 1);
		assertEquals("Second video", text(view, R.id.dialog_tv_title));
		assertTrue(text(view, R.id.dialog_tv_content).endsWith("text of the second video"));
		view.findViewById(R.id.dialog_btn_left).performClick();
		assertTrue(dialog.isFinishing());

		// The next start reads the saved configuration.
		Field loadedFor = ConfigurationUtility.class.getDeclaredField("loadedFor");
		loadedFor.setAccessible(true);
		// Clearing loadedFor makes the next ConfigurationUtility load again, this time from the
		// saved file rather than the asset.
		loadedFor.set(null, null);
		YoutubeInformation saved = configuration().getContents().get(1).youtubeInfos.get(1);
		assertEquals("1:01", saved.getLength());
		// Details fetched today are kept, those of an earlier day are fetched again.
		assertFalse(saved.newInfosAvailable());
		// Moving the stamp one day back makes the entry due for a refetch.
		saved.lastUpdate = saved.lastUpdate.minusDays(1);
		assertTrue(saved.newInfosAvailable());
	}

	@Test
	public void unknownVideoAndUnreachableFeedShowErrorAndEmptyList()
	{
		// The unknown video id is expected to give an error line in the dialog, and the
		// unreachable feed url an empty RSS list.
		configuration().getContents().get(1).youtubeInfos.get(0).videoId = "missing";
		configuration().getContents().get(2).url = "http://localhost:8000/missing.xml";
		assertEquals("Error: Video not found", text(openDialog(showList(1), 0), R.id.dialog_tv_content));
		assertEquals(0, showList(2).getAdapter().getCount());
	}

	@Test
	public void rssOpensAndClosesItemAndMediaStartsViewer()
	{
		ListView list = showList(2);
		// Tapping an RSS item hides the list in favour of the item text. Back restores the list
		// and counts as consumed.
		list.performItemClick(null, 0, 0);
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(back());
		assertEquals(View.VISIBLE, list.getVisibility());

		showList(6).performItemClick(null, 0, 0);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("http://localhost:8000/media/jingle.mp3", intent.getDataString());
		assertEquals("audio/*", intent.getType());
		showList(4).performItemClick(null, 1, 0);
		assertEquals("application/pdf", shadowOf(act).getNextStartedActivity().getType());
	}
}
