package de.valdenia.appcreator.config;

import de.valdenia.appcreator.youtube.YoutubeInformation;

import java.io.Serializable;
import java.util.ArrayList;

public class Content implements Serializable
{
	public Type type;
	public String title;
	public String url;
	/** Items of a PDF, MOVIE or AUDIO page, each with its title and url */
	public ArrayList<Content> mediaItems = new ArrayList<Content>();
	public ArrayList<YoutubeInformation> youtubeInfos = new ArrayList<YoutubeInformation>();

	@Override
	public String toString()
	{
		return title;
	}

	public enum Type
	{
		WEB, FULLSCREENHTML, PDF, MOVIE, AUDIO, RSS, YOUTUBE
	}
}
