/*
 * Value object for one entitlement, compared by its four string fields. toString, hashCode and
 * equals all use the same fields, so equal objects hash alike. Null fields count as equal to each
 * other, and any argument that is not an Entitlement makes equals return false.
 */
package de.ixtevex.kerngesund.a.entitlement;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class Entitlement
{
	public String productId = null;
	public String type = null;
	public String subscriberId = null;
	public String subscriberType = null;

	@Override
	public String toString()
	{
		return MoreObjects.toStringHelper(this).add("productId", productId).add("type", type).add("subscriberId", subscriberId).add("subscriberType", subscriberType).toString();
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(productId, type, subscriberId, subscriberType);
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;

		if (obj instanceof Entitlement)
		{
			Entitlement other = (Entitlement)obj;

			result = Objects.equal(productId, other.productId) && Objects.equal(type, other.type) && Objects.equal(subscriberId, other.subscriberId) && Objects.equal(subscriberType, other.subscriberType);
		}

		return result;
	}
}
