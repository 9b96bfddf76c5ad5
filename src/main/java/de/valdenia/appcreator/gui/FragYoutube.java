/*
 * Shows the YouTube entries of one content item as an animated list and opens DialogCustom with an
 * entry's details when a row is tapped. When any entry reports newer information, a single
 * LoadTask fetches the XML description of every entry. It parses each one with a shared SAX reader
 * and YoutubeHandler, merges the result into the entry, saves the configuration, then gives the
 * list a fresh adapter. The list and the dialog both read the YoutubeInformation objects held in
 * content.youtubeInfos.
 */
package de.valdenia.appcreator.gui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.adapter.ListAdapterYoutube;
import de.valdenia.appcreator.config.ConfigurationUtility;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleUtility;
import de.valdenia.appcreator.youtube.YoutubeHandler;
import de.valdenia.appcreator.youtube.YoutubeInformation;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FragYoutube extends Fragment implements AdapterView.OnItemClickListener
{

	private static final String TAG = "FragYoutube";
	private final Content content;
	private ListView listView;

	public FragYoutube(Content content)
	{
		this.content = content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// One outdated entry is enough to reload all of them, and the break keeps this loop from
		// starting a second task.
		for (YoutubeInformation ytInfo : content.youtubeInfos)
		{
			if (ytInfo.newInfosAvailable())
			{
				new LoadTask().execute();
				break;
			}
		}

		View view = inflater.inflate(R.layout.frag_media, container, false);

		view.setBackgroundColor(StyleUtility.listItemBackgroundColor);

		listView = (ListView) view.findViewById(R.id.media_listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new ListAdapterYoutube(getActivity(), content.youtubeInfos));

		// Rows fade in over 50 ms while sliding down from one row height above over 100 ms. With a
		// delay of 0.5, each row starts half an animation length after the previous one.
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		listView.setLayoutAnimation(controller);

		return view;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id)
	{
		Intent intent = new Intent(getActivity(), DialogCustom.class);
		intent.putExtra("content", DialogCustom.DialogContent.YOUTUBEINFO);
		// The list position indexes youtubeInfos directly, matching the order given to
		// ListAdapterYoutube.
		intent.putExtra("ytInfo", content.youtubeInfos.get(listPosition));
		startActivity(intent);
	}

	private class LoadTask extends AsyncTask<Void, Void, Void>
	{
		// The fragment may be detached before the load ends.
		private final Context context = getActivity();

		@Override
		protected Void doInBackground(Void... params)
		{
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			// Without an active, connected network nothing is fetched or saved, but onPostExecute
			// still resets the adapter.
			if (conMan.getActiveNetworkInfo() != null && conMan.getActiveNetworkInfo().isConnected())
			{
				try
				{
					SAXParserFactory factory = SAXParserFactory.newInstance();
					SAXParser parser = factory.newSAXParser();
					XMLReader xmlreader = parser.getXMLReader();
					// Resolve external entities to nothing
					xmlreader.setEntityResolver(new EntityResolver()
					{
						@Override
						public InputSource resolveEntity(String publicId, String systemId)
						{
							return new InputSource(new StringReader(""));
						}
					});
					// One handler is reused for every entry; getInformation is read right after
					// each parse, before the next parse starts.
					YoutubeHandler handler = new YoutubeHandler();
					xmlreader.setContentHandler(handler);

					for (YoutubeInformation ytInfo : content.youtubeInfos)
					{
						// Each entry has its own try, so one failed download or parse does not
						// stop the rest; try-with-resources closes the stream.
						try (InputStream is = new URL(ytInfo.getInfoUrl()).openStream())
						{
							InputStreamReader isr = new InputStreamReader(is);
							InputSource inputSource = new InputSource(isr);
							inputSource.setEncoding("ISO-8859-1");
							xmlreader.parse(inputSource);
							ytInfo.addInfos(handler.getInformation(), context);
						}
						catch (FileNotFoundException e)
						{
							// The URL stream throws FileNotFoundException when the server reports
							// the resource as missing; DialogCustom then shows this text in place
							// of the details.
							ytInfo.error = "Video not found";
							Log.e(TAG, "SAXParser", e);
						}
						catch (Exception e)
						{
							Log.e(TAG, "SAXParser", e);
						}

					}
					// Saved once after all entries, so the merged information of every entry is
					// stored together.
					new ConfigurationUtility(context).saveConfiguration();
				}
				catch (SAXException e)
				{
					Log.e(TAG, "SAXParser", e);
				}
				catch (ParserConfigurationException e)
				{
					Log.e(TAG, "SAXParser", e);
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Runs on the UI thread; a new adapter makes the list show the updated entries.
			listView.setAdapter(new ListAdapterYoutube(context, content.youtubeInfos));
		}

	}

}
