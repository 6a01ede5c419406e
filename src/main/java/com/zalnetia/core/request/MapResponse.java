/*
 * Response whose data is read into a Map, with a lookup by key.
 */
package com.zalnetia.core.request;

import java.util.Map;

/** 
 * @ClassName: MapResponse 
 */

public class MapResponse extends ApiResponse {

	/* (non-Javadoc)
	 * @see com.zalnetia.core.request.ApiResponse#getTargetDataClass()
	 */
	@Override
	public Class getTargetDataClass() {
		return Map.class;
	}
	
	public String getValue(String key) {
		// Returns null before a target is set; a value that isn't a String makes the cast throw.
		Map map = (Map) getTarget();
		return map == null ? null : (String) map.get(key);
	}
}
