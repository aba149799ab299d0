// Stand-in for the SuperMap SDK's GetFeaturesResult: a data holder.
package com.supermap.android.data;

import com.supermap.services.components.commontypes.Feature;

public class GetFeaturesResult {
	public Feature[] features;
}
