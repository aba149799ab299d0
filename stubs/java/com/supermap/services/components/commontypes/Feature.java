// Stand-in for the SuperMap SDK's Feature: a data holder.
package com.supermap.services.components.commontypes;

public class Feature {
	public String[] fieldValues;
}
