/*
 * Loads an RSS feed from the page's url on an AsyncTask, turning each item element into a
 * four-slot String array ordered as FIELDS. The titles are then listed on the main thread. A tap
 * replaces the list with that item's joined fields in an added TextView. backPressed undoes that
 * and tells the caller whether it used the back key.
 */
package de.valdenia.appcreator.gui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleUtility;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class FragRss extends Fragment implements AdapterView.OnItemClickListener
{
	private static final String TAG = "FragRss";
	/**
	 * Slot order of each item array is title 0, pubDate 1, description 2, link 3. onPostExecute
	 * relies on title being slot 0.
	 */
	private static final List<String> FIELDS = Arrays.asList("title", "pubDate", "description", "link");
	private final Content content;
	private final ArrayList<String[]> items = new ArrayList<String[]>();
	private ListView listView;
	private TextView tvItem;

	public FragRss(Content content)
	{
		this.content = content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The cast needs the frag_media root to be a FrameLayout, so that the added text view
		// stacks over the list.
		FrameLayout view = (FrameLayout) inflater.inflate(R.layout.frag_media, container, false);
		view.setBackgroundColor(StyleUtility.listItemBackgroundColor);
		listView = (ListView) view.findViewById(R.id.media_listview);
		listView.setOnItemClickListener(this);
		tvItem = new TextView(getActivity());
		tvItem.setTextColor(StyleUtility.listItemTitleTextColor);
		tvItem.setVisibility(View.GONE);
		view.addView(tvItem);
		new LoadTask().execute();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Fields are separated by a blank line: title, then date, then description, then link.
		tvItem.setText(String.join("\n\n", items.get(position)));
		tvItem.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	public boolean backPressed()
	{
		if (tvItem.getVisibility() != View.VISIBLE)
		{
			return false;
		}
		tvItem.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		return true;
	}

	private class LoadTask extends AsyncTask<Void, Void, ArrayList<String[]>>
	{
		@Override
		protected ArrayList<String[]> doInBackground(Void... params)
		{
			final ArrayList<String[]> feed = new ArrayList<String[]>();
			try
			{
				SAXParserFactory.newInstance().newSAXParser().parse(new URL(content.url).openStream(), new DefaultHandler()
				{
					private final StringBuilder text = new StringBuilder();
					private String[] item;

					@Override
					public void startElement(String uri, String localName, String qName, Attributes attributes)
					{
						// Clearing at every start tag leaves endElement with only the text since
						// the latest opening tag.
						text.setLength(0);
						if (qName.equals("item"))
						{
							item = new String[FIELDS.size()];
							// The array joins the feed at once, and its slots fill as matching end
							// tags arrive. A slot whose element never appears stays null.
							feed.add(item);
						}
					}

					@Override
					public void endElement(String uri, String localName, String qName)
					{
						// Elements before the first item, such as the channel title, are skipped
						// while item is still null.
						if (item != null && FIELDS.contains(qName))
						{
							item[FIELDS.indexOf(qName)] = text.toString().trim();
						}
					}

					@Override
					public void characters(char[] ch, int start, int length)
					{
						text.append(ch, start, length);
					}
				});
			}
			catch (Exception e)
			{
				Log.e(TAG, "SAXParser", e);
				// Any failure, an unreachable url included, discards what was parsed so far, so
				// the list ends up empty.
				feed.clear();
			}
			return feed;
		}

		@Override
		protected void onPostExecute(ArrayList<String[]> feed)
		{
			// Handed over on the main thread, which reads items on a tap.
			items.addAll(feed);
			ArrayList<String> titles = new ArrayList<String>();
			for (String[] item : feed)
			{
				titles.add(item[0]);
			}
			listView.setAdapter(FragMedia.titleAdapter(listView.getContext(), titles));
		}
	}
}
