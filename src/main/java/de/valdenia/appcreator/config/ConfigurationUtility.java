/*
 * Keeps one Configuration in static fields shared by every instance, and reloads it only when
 * constructed with a different application context. load prefers the serialized configuration.ser
 * in app storage and otherwise parses the bundled JSON asset; StyleUtility then takes the style's
 * colours. The getters and saveConfiguration all act on that static object, so edits made through
 * getConfiguration are what saveConfiguration writes.
 */
package de.valdenia.appcreator.config;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import de.valdenia.appcreator.style.StyleUtility;
import de.valdenia.appcreator.youtube.YoutubeInformation;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the configuration once per application: the saved copy, else assets/configuration.json.
 */
public class ConfigurationUtility
{
	private static final String TAG = "ConfigurationUtility";
	private static final String SAVED_FILE = "configuration.ser";
	private static Configuration configuration;
	/**
	 * Application context the static configuration was loaded for. It is compared by identity, so
	 * a new application object, such as a new Robolectric application, triggers a fresh load.
	 */
	private static Context loadedFor;
	private final Context context;

	public ConfigurationUtility(Context context)
	{
		this.context = context.getApplicationContext();
		if (loadedFor != this.context)
		{
			configuration = load();
			loadedFor = this.context;
			StyleUtility.setStyle(configuration.getStyle());
		}
	}

	private Configuration load()
	{
		if (context.getFileStreamPath(SAVED_FILE).exists())
		{
			try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(SAVED_FILE)))
			{
				return (Configuration) in.readObject();
			}
			catch (Exception e)
			{
				// A saved copy that cannot be read or cast is only logged, and loading falls
				// through to the asset.
				Log.e(TAG, "Saved configuration", e);
			}
		}
		try (InputStream is = context.getAssets().open("configuration.json"))
		{
			// The \A delimiter makes the whole stream a single token. An empty asset has no token,
			// so next throws and ends up as the IllegalStateException below.
			return parse(new JSONObject(new Scanner(is, "UTF-8").useDelimiter("\\A").next()));
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Shipped configuration", e);
		}
	}

	/**
	 * Keys read with get methods are required and throw JSONException when absent. optString gives
	 * an empty string instead, and header defaults to null. Color.parseColor rejects unknown
	 * colour strings and Type.valueOf rejects unknown type names, so any of these fails the whole
	 * load.
	 */
	private static Configuration parse(JSONObject json) throws Exception
	{
		Configuration config = new Configuration();
		config.adbarEnabled = json.getBoolean("adbarEnabled");
		config.admobKey = json.optString("admobKey");
		config.youtubePlayerUrl = json.optString("youtubePlayerUrl");
		JSONObject style = json.getJSONObject("style");
		config.style.header = style.optString("header", null);
		config.style.backgroundColor = Color.parseColor(style.getString("backgroundColor"));
		config.style.textColor = Color.parseColor(style.getString("textColor"));
		config.style.seperatorColor = Color.parseColor(style.getString("seperatorColor"));
		JSONArray contents = json.getJSONArray("contents");
		for (int i = 0; i < contents.length(); i++)
		{
			JSONObject page = contents.getJSONObject(i);
			Content content = new Content();
			content.type = Content.Type.valueOf(page.getString("type"));
			content.title = page.getString("title");
			content.url = page.optString("url");
			// Pages without a media or videos array skip these loops through the null check. Media
			// items are Content objects with only title and url set.
			JSONArray media = page.optJSONArray("media");
			for (int j = 0; media != null && j < media.length(); j++)
			{
				Content item = new Content();
				item.title = media.getJSONObject(j).getString("title");
				item.url = media.getJSONObject(j).getString("url");
				content.mediaItems.add(item);
			}
			JSONArray videos = page.optJSONArray("videos");
			for (int j = 0; videos != null && j < videos.length(); j++)
			{
				JSONObject video = videos.getJSONObject(j);
				YoutubeInformation ytInfo = new YoutubeInformation();
				// The info URL prefix comes from the top-level youtubeInfoUrl key, so that key is
				// required as soon as any page lists a video.
				ytInfo.infoUrl = json.getString("youtubeInfoUrl");
				ytInfo.videoId = video.getString("videoId");
				ytInfo.title = video.getString("title");
				ytInfo.description = video.getString("description");
				ytInfo.downloadMediaInformation = video.getString("downloadMediaInformation");
				content.youtubeInfos.add(ytInfo);
			}
			config.contents.add(content);
		}
		return config;
	}

	public Configuration getConfiguration()
	{
		return configuration;
	}

	public boolean isAdbarEnabled()
	{
		return configuration.adbarEnabled;
	}

	public String getAdmobKey()
	{
		return configuration.admobKey;
	}

	public void saveConfiguration()
	{
		// MODE_PRIVATE replaces an earlier saved file; a failed write is only logged.
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(SAVED_FILE, Context.MODE_PRIVATE)))
		{
			out.writeObject(configuration);
		}
		catch (Exception e)
		{
			Log.e(TAG, "Save configuration", e);
		}
	}
}
