/*
 * Helpers for subclasses that walk XML with a pull parser.
 */
package de.ixtevex.kerngesund.a.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseXmlParser
{
	/**
	 * Returns a parser over the stream, left at the start of the document.
	 */
	protected XmlPullParser createParser(InputStream inputStream) throws XmlPullParserException
	{
		XmlPullParser parser = Xml.newPullParser();
		// Namespaces are off, so tag names are read as written, prefix included.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		// A null encoding lets the parser detect it from the document itself.
		parser.setInput(inputStream, null);
		return parser;
	}

	/**
	 * Reads the text of the element at the parser's START_TAG and moves to its END_TAG. Returns
	 * null for an empty element.
	 */
	protected String readXmlTextNoFail(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		String text = null;
		// If the next event is not text, as with <a/>, the parser stays on that END_TAG and null
		// is returned.
		if (parser.next() == XmlPullParser.TEXT)
		{
			text = parser.getText();
			parser.nextTag();
		}
		return text;
	}

	/**
	 * Skips the element at the parser's START_TAG with all it holds, up to its END_TAG.
	 */
	protected void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		// Counts nesting from the start tag. For <a><b/></a>, depth goes to 2 at b, back to 1
		// after it, and to 0 at </a>, where the loop stops.
		int depth = 1;
		while (depth > 0)
		{
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG)
			{
				depth++;
			}
			else if (eventType == XmlPullParser.END_TAG)
			{
				depth--;
			}
			else if (eventType == XmlPullParser.END_DOCUMENT)
			{
				throw new XmlPullParserException("Unexpected end of document");
			}
		}
	}
}
