/*
 * Static logging helpers. The category's enum name becomes the log tag.
 */
package de.ixtevex.kerngesund.a.debug.log;

import android.util.Log;

/**
 * Logs through android.util.Log with the category as tag. A message with arguments is formatted
 * with String.format.
 */
public final class DpsLog
{
	private DpsLog()
	{
	}

	public static void v(DpsLogCategory category, String format, Object... args)
	{
		Log.v(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, String format, Object... args)
	{
		Log.w(category.name(), format(format, args));
	}

	public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args)
	{
		Log.w(category.name(), format(format, args), throwable);
	}

	public static void e(DpsLogCategory category, String format, Object... args)
	{
		Log.e(category.name(), format(format, args));
	}

	public static void e(DpsLogCategory category, Throwable throwable)
	{
		// A throwable without a message is logged with the text "null".
		Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
	}

	private static String format(String format, Object... args)
	{
		// With no arguments the text is used as is, so a message such as "100%" is not run through
		// the formatter.
		return args.length == 0 ? format : String.format(format, args);
	}
}
