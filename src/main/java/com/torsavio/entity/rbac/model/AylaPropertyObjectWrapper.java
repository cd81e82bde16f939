/*
 * Gson unwraps one property object from the "property" key through this envelope. RBACEntity
 * returns it singly from getProperty and as a list from getProperties. The setter replaces the
 * nested object.
 */
package com.torsavio.entity.rbac.model;

import com.google.gson.annotations.SerializedName;

public class AylaPropertyObjectWrapper
{

	@SerializedName("property")
	private AylaPropertyWrapper property;

	public AylaPropertyWrapper getProperty()
	{
		return property;
	}

	public void setProperty(AylaPropertyWrapper property)
	{
		this.property = property;
	}

}
