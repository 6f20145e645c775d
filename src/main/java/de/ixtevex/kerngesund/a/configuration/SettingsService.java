/*
 * Loads the settings properties once, in the constructor, and answers lookups by key from memory.
 */
package de.ixtevex.kerngesund.a.configuration;

import android.content.Context;

import de.ixtevex.kerngesund.a.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings, read from res/raw/settings.properties.
 */
@Singleton
public class SettingsService
{
	private final Properties _settings = new Properties();

	@Inject
	public SettingsService(Context context)
	{
		try (InputStream input = context.getResources().openRawResource(R.raw.settings))
		{
			_settings.load(input);
		}
		catch (IOException e)
		{
			// A missing or unreadable settings file stops construction, so the service never
			// exists with empty settings.
			throw new IllegalStateException("Settings cannot be read", e);
		}
	}

	/**
	 * The setting's value, null when it is not set.
	 */
	public String getString(String key)
	{
		return _settings.getProperty(key);
	}

	/**
	 * The setting's value as a number, 0 when it is not set.
	 */
	public int getInteger(String key)
	{
		String value = getString(key);
		// Whitespace around the number is trimmed, so " 30 " gives 30. Text that is not a whole
		// number throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}
}
