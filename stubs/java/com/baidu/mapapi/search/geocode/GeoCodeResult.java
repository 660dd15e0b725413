// Stand-in for the search SDK's forward geocode result (stubs/): never produced, as nothing asks for one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
