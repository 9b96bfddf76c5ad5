package de.valdenia.appcreator.config;

import de.valdenia.appcreator.youtube.YoutubeInformation;

import java.io.Serializable;
import java.util.ArrayList;

public class Content implements Serializable
{
	public Type type;
	public String title;
	/** Web page or feed address */
	public String url;
	/** Items of a PDF, MOVIE or AUDIO page */
	public ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
	public ArrayList<YoutubeInformation> youtubeInfos = new ArrayList<YoutubeInformation>();

	public enum Type
	{
		WEB, FULLSCREENHTML, PDF, MOVIE, AUDIO, RSS, YOUTUBE
	}

	public static class MediaItem implements Serializable
	{
		public String title;
		public String url;
	}
}
