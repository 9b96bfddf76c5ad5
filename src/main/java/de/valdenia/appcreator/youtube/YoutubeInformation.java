/*
 * Holds one video's configured title and description together with the details fetched from its
 * info URL, kept across runs by serialization. addInfos copies a parsed result in, saves two
 * thumbnail files and stamps the day. newInfosAvailable uses that day to decide on a refetch, and
 * the getters read the stored files and the duration.
 */
package de.valdenia.appcreator.youtube;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;

public class YoutubeInformation implements Serializable
{
	public String videoId;
	public String title;
	public String description;
	/** "0" keeps the configured title and description, any other value shows the fetched ones. */
	public String downloadMediaInformation;
	public String infoUrl;
	public boolean gotInformations;
	public LocalDate lastUpdate;
	public String ytTitle;
	public String ytDescription;
	public String ytAvgRating;
	public String ytViewCount;
	public int ytDuration;
	public ArrayList<String> ytThumbnailUrls = new ArrayList<String>();
	public String error;

	/** True when details were never fetched or were fetched on an earlier day. */
	public boolean newInfosAvailable()
	{
		// lastUpdate is only compared when gotInformations is true, so a never-fetched entry never
		// reaches the comparison with its null date.
		return !gotInformations || LocalDate.now().isAfter(lastUpdate);
	}

	public String getInfoUrl()
	{
		return infoUrl + videoId;
	}

	/** Copies a fetched result in; stores the first thumbnail as small, the last as big. */
	public void addInfos(YoutubeInformation info, Context context) throws IOException
	{
		ytTitle = info.ytTitle;
		ytDescription = info.ytDescription;
		ytAvgRating = info.ytAvgRating;
		ytViewCount = info.ytViewCount;
		ytDuration = info.ytDuration;
		// The fetched list object itself is kept. An empty list makes get(0) below throw
		// IndexOutOfBoundsException before gotInformations is set.
		ytThumbnailUrls = info.ytThumbnailUrls;
		storeThumbnail(context, ytThumbnailUrls.get(0), "small");
		storeThumbnail(context, ytThumbnailUrls.get(ytThumbnailUrls.size() - 1), "big");
		gotInformations = true;
		lastUpdate = LocalDate.now();
		error = null;
	}

	private void storeThumbnail(Context context, String url, String size) throws IOException
	{
		try (InputStream in = new URL(url).openStream();
				FileOutputStream out = context.openFileOutput(videoId + "_" + size, Context.MODE_PRIVATE))
		{
			byte[] buffer = new byte[8192];
			for (int read; (read = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, read);
			}
		}
	}

	public Bitmap getThumbnailSmall(Context context)
	{
		return BitmapFactory.decodeFile(context.getFileStreamPath(videoId + "_small").getPath());
	}

	public Bitmap getThumbnailBig(Context context)
	{
		return BitmapFactory.decodeFile(context.getFileStreamPath(videoId + "_big").getPath());
	}

	/** Duration as m:ss */
	public String getLength()
	{
		// Minutes are not split into hours: 125 seconds give 2:05, and 3725 give 62:05.
		return ytDuration / 60 + ":" + String.format("%02d", ytDuration % 60);
	}
}
