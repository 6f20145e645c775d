/*
 * Builds the XML credentials body for a sign-in request and reads the server's sign-in XML reply
 * into a DirectEntitlementResponse. Parser setup, text reading and tag skipping come from
 * BaseXmlParser. I/O, pull-parser and number-format failures are each rewrapped in
 * DirectEntitlementParserException, and the input stream is closed once parsing ends.
 */
package de.ixtevex.kerngesund.a.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;

import de.ixtevex.kerngesund.a.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser
{
	@Inject
	DirectEntitlementParser()
	{
	}

	public String createCredentialsPayload(String emailAddress, String password) throws DirectEntitlementParserException
	{
		Escaper xmlEscaper = XmlEscapers.xmlContentEscaper();
		// Null inputs become empty elements, and the content escaper turns, for example, a&b<c
		// into a&amp;b&lt;c so the values cannot break the surrounding markup.
		String usernameEscaped = xmlEscaper.escape(emailAddress == null ? "" : emailAddress);
		String passwordEscaped = xmlEscaper.escape(password == null ? "" : password);

		// A null locale means no locale-specific formatting is applied; the only placeholders are
		// the two escaped strings.
		return String.format((java.util.Locale) null, "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>", usernameEscaped, passwordEscaped);
	}

	public DirectEntitlementResponse parseSignInResponse(InputStream inputStream) throws DirectEntitlementParserException
	{
		DirectEntitlementResponse response = new DirectEntitlementResponse();

		if (inputStream != null)
		{
			try
			{
				XmlPullParser parser = createParser(inputStream);

				// Reads events until the first end tag at this level; text and other events that
				// are not start tags are passed over.
				while (parser.next() != XmlPullParser.END_TAG)
				{
					if (parser.getEventType() != XmlPullParser.START_TAG)
					{
						continue;
					}

					String tagName = parser.getName();

					if (tagName.equals("result"))
					{
						// A missing httpResponseCode attribute or a non-numeric value makes
						// parseInt throw NumberFormatException, which is rethrown below as a
						// parser exception.
						response.httpResponseCode = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
						response.errorCode = parser.getAttributeValue(null, "errorCode");
					}
					else if (tagName.equals("authToken"))
					{
						response.token = readXmlTextNoFail(parser);
					}
					else
					{
						skipTag(parser);
					}
				}
			}
			catch (IOException e)
			{
				throw new DirectEntitlementParserException(e);
			}
			catch (XmlPullParserException e)
			{
				throw new DirectEntitlementParserException(e);
			}
			catch (NumberFormatException e)
			{
				throw new DirectEntitlementParserException(e);
			}
			finally
			{
				// The stream is closed whether parsing succeeded or not, and close failures are
				// swallowed so they don't replace the parse result or exception.
				if (inputStream != null)
					try
					{
						inputStream.close();
					}
					catch (Exception e)
					{
					}
			}
		}

		return response;
	}
}
