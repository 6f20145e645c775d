/*
 * Joins path segments so each seam has one slash: "a/" then "/b" then "c" yields "a/b/c".
 */
package de.ixtevex.kerngesund.a.utils;

public final class UriUtils
{
	private UriUtils()
	{
	}

	/**
	 * Joins the parts with exactly one slash between each two.
	 */
	public static String combinePathParts(String... parts)
	{
		StringBuilder result = new StringBuilder();
		for (String part : parts)
		{
			// The first part goes in as is, keeping any leading slash. While the result stays
			// empty, as after an empty first part, the next part is also treated as first.
			if (result.length() == 0)
			{
				result.append(part);
				continue;
			}
			boolean endsWithSlash = result.charAt(result.length() - 1) == '/';
			boolean startsWithSlash = part.startsWith("/");
			if (endsWithSlash && startsWithSlash)
			{
				result.append(part, 1, part.length());
			}
			else if (!endsWithSlash && !startsWithSlash)
			{
				result.append('/').append(part);
			}
			else
			{
				result.append(part);
			}
		}
		return result.toString();
	}
}
