// Stand-in for the AMap SDK (place search server), written for this project: searches the place
// list places.tsv shipped beside this class (title, province, city, district, address, lat, lon).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static List<PoiItem> places;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword, city;
        private int pageNum = 1, pageSize = 20;

        /**
         * The type argument is ignored here, so results are never filtered by category as AMap's
         * query does.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        // 页码从1开始
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The search runs synchronously on the calling thread and only the callback is posted to the
     * main looper, unlike AMap, which queries its server off the caller's thread; the code passed
     * is always 1000.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.keyword == null ? "" : query.keyword;
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : loadPlaces()) {
            boolean inCity = query.city == null || query.city.isEmpty() || p.getCityName().startsWith(query.city);
            if (inCity && (p.getTitle().contains(keyword) || p.getSnippet().contains(keyword))
                    && (bound == null || LatLonPoint.distance(bound.center, p.getLatLonPoint()) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(LatLonPoint.distance(bound.center, a.getLatLonPoint()), LatLonPoint.distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return new ArrayList<>(found.subList(from, to));
    }

    private static synchronized List<PoiItem> loadPlaces() {
        if (places != null) return places;
        places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                if (f.length < 7 || line.startsWith("#")) continue;
                places.add(new PoiItem(f[0], f[1], f[2], f[3], f[4],
                        new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6]))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("places.tsv unreadable", e);
        }
        return places;
    }
}
