/*
 * SAX handler that builds one YoutubeInformation from a video info document. Attributes of the
 * thumbnail, duration, rating and statistics tags are read as those tags open, and the title and
 * description text as their tags close. startDocument creates a fresh result, so getInformation
 * gives null before any parse.
 */
package de.valdenia.appcreator.youtube;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class YoutubeHandler extends DefaultHandler
{
	private YoutubeInformation information;
	private final StringBuilder text = new StringBuilder();

	public YoutubeInformation getInformation()
	{
		return information;
	}

	@Override
	public void startDocument()
	{
		information = new YoutubeInformation();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		text.setLength(0);
		// Tags are matched by qualified name, prefix included. Thumbnails are appended in document
		// order, which addInfos relies on for its first and last entries.
		if (qName.equals("media:thumbnail"))
		{
			information.ytThumbnailUrls.add(attributes.getValue("url"));
		}
		else if (qName.equals("yt:duration"))
		{
			// A missing or non-numeric seconds attribute throws NumberFormatException out of the
			// parse.
			information.ytDuration = Integer.parseInt(attributes.getValue("seconds"));
		}
		else if (qName.equals("gd:rating"))
		{
			information.ytAvgRating = attributes.getValue("average");
		}
		else if (qName.equals("yt:statistics"))
		{
			information.ytViewCount = attributes.getValue("viewCount");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equals("media:title"))
		{
			information.ytTitle = text.toString();
		}
		else if (qName.equals("media:description"))
		{
			information.ytDescription = text.toString();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}
}
