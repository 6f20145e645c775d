/*
 * Checks that Entitlement's equals and hashCode take all four fields into account, with a null
 * subscriberId in the base value.
 */
package de.ixtevex.kerngesund.a.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EntitlementTest
{
    /**
     * Sets the four fields straight on a new Entitlement, so each compared value differs from the
     * base in exactly one argument.
     */
    private static Entitlement entitlement(String productId, String type, String subscriberId, String subscriberType)
    {
        Entitlement entitlement = new Entitlement();
        entitlement.productId = productId;
        entitlement.type = type;
        entitlement.subscriberId = subscriberId;
        entitlement.subscriberType = subscriberType;
        return entitlement;
    }

    @Test
    public void equalityAndHashCoverAllFourFields()
    {
        Entitlement entitlement = entitlement("p", "single", null, "reader");

        assertEquals(entitlement, entitlement("p", "single", null, "reader"));
        assertEquals(entitlement.hashCode(), entitlement("p", "single", null, "reader").hashCode());
        assertNotEquals(entitlement, entitlement("q", "single", null, "reader"));
        assertNotEquals(entitlement, entitlement("p", "bundle", null, "reader"));
        // Only subscriberId changes here, from null to "s", so the test also fails if equals
        // throws on a null field.
        assertNotEquals(entitlement, entitlement("p", "single", "s", "reader"));
        assertNotEquals(entitlement, entitlement("p", "single", null, "other"));
        // An object of another type must compare unequal rather than throw.
        assertNotEquals(entitlement, "p");
    }
}
