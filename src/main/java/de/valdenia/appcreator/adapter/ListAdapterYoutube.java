/*
 * Binds each video's YoutubeInformation to a list_item_youtube row showing title, length and
 * thumbnail, coloured from the static StyleUtility values. Until details are fetched
 * (gotInformations false), a row shows the configured title, an empty length and the placeholder
 * image. Afterwards it shows the m:ss length and the small thumbnail file that addInfos stored.
 */
package de.valdenia.appcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.valdenia.appcreator.R;
import de.valdenia.appcreator.style.StyleUtility;
import de.valdenia.appcreator.youtube.YoutubeInformation;

import java.util.ArrayList;

public class ListAdapterYoutube extends ArrayAdapter<YoutubeInformation>
{
	public ListAdapterYoutube(Context context, ArrayList<YoutubeInformation> ytInfos)
	{
		super(context, R.layout.list_item_youtube, ytInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reuses the recycled row when one is given. Every field below is set again on each call,
		// so no earlier item's text, colour or image carries over.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.list_item_youtube, parent, false);
		YoutubeInformation ytInfo = getItem(position);
		row.setBackgroundColor(StyleUtility.listItemBackgroundColor);
		TextView tvTitle = (TextView) row.findViewById(R.id.youtube_tv_title);
		TextView tvLength = (TextView) row.findViewById(R.id.youtube_tv_length);
		tvTitle.setTextColor(StyleUtility.listItemTitleTextColor);
		tvLength.setTextColor(StyleUtility.listItemTitleTextColor);
		// Same rule as the detail dialog: "0" keeps the configured title.
		boolean fetched = ytInfo.gotInformations && !ytInfo.downloadMediaInformation.equalsIgnoreCase("0");
		tvTitle.setText(fetched ? ytInfo.ytTitle : ytInfo.title);
		tvLength.setText(ytInfo.gotInformations ? ytInfo.getLength() : "");
		ImageView ivThumbnail = (ImageView) row.findViewById(R.id.youtube_iv_thumbnail);
		if (ytInfo.gotInformations)
		{
			// decodeFile gives null when the videoId_small file is absent, which leaves the image
			// view empty.
			ivThumbnail.setImageBitmap(ytInfo.getThumbnailSmall(getContext()));
		}
		else
		{
			ivThumbnail.setImageResource(R.drawable.thumbnail_placeholder);
		}
		return row;
	}
}
