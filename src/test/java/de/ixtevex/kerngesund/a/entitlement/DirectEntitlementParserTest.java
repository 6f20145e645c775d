/*
 * Checks the parser's XML in both directions: the credentials payload it builds and the sign-in
 * response it reads.
 */
package de.ixtevex.kerngesund.a.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementParserTest
{
    private final DirectEntitlementParser parser = new DirectEntitlementParser();

    /**
     * Feeds the XML as UTF-8 bytes, as a response body would arrive.
     */
    private DirectEntitlementResponse parse(String xml) throws Exception
    {
        return parser.parseSignInResponse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void credentialsPayloadEscapesMarkup() throws Exception
    {
        // & becomes &amp; and < becomes &lt; in both fields.
        assertEquals("<credentials><emailAddress>a&amp;b@example.com</emailAddress><password>x&lt;y</password></credentials>",
                parser.createCredentialsPayload("a&b@example.com", "x<y"));
    }

    @Test
    public void unknownElementsAreSkippedAndEmptyTokensAreNull() throws Exception
    {
        // The authToken nested in the unknown extra element is skipped, so only the one directly
        // under result counts, giving yes.
        DirectEntitlementResponse response = parse("<result httpResponseCode=\"200\"><extra><authToken>no</authToken></extra><authToken>yes</authToken></result>");
        assertEquals(200, response.httpResponseCode);
        assertEquals("yes", response.token);

        // An empty authToken yields null, not an empty string.
        assertNull(parse("<result httpResponseCode=\"200\"><authToken></authToken></result>").token);
    }

    @Test
    public void aBadResponseCodeFailsTheParse() throws Exception
    {
        try
        {
            parse("<result httpResponseCode=\"ok\"/>");
            fail();
        }
        catch (DirectEntitlementParserException e)
        {
            // The parse exception wraps the NumberFormatException raised by reading ok as the
            // response code.
            assertEquals(NumberFormatException.class, e.getCause().getClass());
        }
    }
}
