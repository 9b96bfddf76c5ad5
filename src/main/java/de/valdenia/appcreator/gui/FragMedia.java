/*
 * Lists a page's media items by title. On a tap it asks the system to view the item's url, with a
 * MIME type chosen from the page type. FragRss also uses titleAdapter for its headline list.
 */
package de.valdenia.appcreator.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.config.Content;
import de.valdenia.appcreator.style.StyleUtility;

import java.util.List;

public class FragMedia extends Fragment implements AdapterView.OnItemClickListener
{
	private final Content content;

	public FragMedia(Content content)
	{
		this.content = content;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_media, container, false);
		view.setBackgroundColor(StyleUtility.listItemBackgroundColor);
		ListView listView = (ListView) view.findViewById(R.id.media_listview);
		listView.setAdapter(titleAdapter(getActivity(), content.mediaItems));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String type = content.type == Content.Type.PDF ? "application/pdf"
				: content.type == Content.Type.MOVIE ? "video/*" : "audio/*";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(content.mediaItems.get(position).url), type);
		startActivity(intent);
	}

	static <T> ArrayAdapter<T> titleAdapter(Context context, List<T> titles)
	{
		// ArrayAdapter shows each item's toString, which for Content is its title. The override
		// only recolours the reused TextView on every bind.
		return new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, titles)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextColor(StyleUtility.listItemTitleTextColor);
				return row;
			}
		};
	}
}
