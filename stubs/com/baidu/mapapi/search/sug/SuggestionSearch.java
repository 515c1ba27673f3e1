// Stand-in for the Baidu search SDK's SuggestionSearch: asks Baidu's place suggestion web API.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches suggestions over a plain HttpURLConnection on a new thread for each call and posts the
 * result to the main thread, unlike the SDK, which makes the request inside its own library; an
 * IOException gives NETWORK_ERROR, while a non-zero status, an empty result list or any other
 * failure leaves RESULT_NOT_FOUND.
 */
public class SuggestionSearch {
    private static final String URL_FORMAT = "http://api.map.baidu.com/place/v2/suggestion?query=%s&region=%s&output=json";
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Answers still on their way after this are dropped. */
    public void destroy() {
        listener = null;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) return false;
        new Thread(() -> {
            SuggestionResult r = fetch(option);
            main.post(() -> {
                if (listener != null) listener.onGetSuggestionResult(r);
            });
        }, "baidu-suggestion").start();
        return true;
    }

    private static SuggestionResult fetch(SuggestionSearchOption option) {
        SuggestionResult r = new SuggestionResult();
        try {
            String url = String.format(URL_FORMAT, URLEncoder.encode(option.keyword, "UTF-8"),
                    URLEncoder.encode(option.city, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            String body;
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                c.disconnect();
            }
            JSONObject json = new JSONObject(body);
            JSONArray items = json.optJSONArray("result");
            if (json.optInt("status", -1) != 0 || items == null || items.length() == 0) return r;
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = o.optString("name");
                info.city = o.optString("city");
                info.district = o.optString("district");
                info.uid = o.optString("uid");
                info.address = o.optString("address");
                JSONObject loc = o.optJSONObject("location");
                if (loc != null) info.pt = new LatLng(loc.optDouble("lat"), loc.optDouble("lng"));
                list.add(info);
            }
            r.suggestions = list;
            r.error = SearchResult.ERRORNO.NO_ERROR;
        } catch (IOException e) {
            r.error = SearchResult.ERRORNO.NETWORK_ERROR;
        } catch (Exception e) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        return r;
    }
}
