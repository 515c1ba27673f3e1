// Stand-in for the Baidu search SDK's SuggestionResult.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> suggestions;

    /** null unless the search found something, as in the SDK. */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    @Override
    public String toString() {
        return "SuggestionResult{error=" + error + ", suggestions=" + suggestions + "}";
    }

    public static class SuggestionInfo {
        public String key, city, district, uid, address;
        public LatLng pt;

        @Override
        public String toString() {
            return key + "(" + city + district + ", " + address + ", " + uid + ", " + pt + ")";
        }
    }
}
