// Stand-in for the AMap search SDK's PoiSearch. It searches the places of a small data file instead
// of the online service: stubs/com/amap/api/services/poisearch/pois.tsv (relative to the working
// directory; the system property amap.poi.file names another). A place matches when its title, address
// or type holds the query's keyword, its type holds the query's type and its city the query's city
// (each '|'-separated, empty = any), and it lies within the bound's radius. Results come on the main
// thread with code 1000, one page (pageNum from 0) at a time; an unreadable file gives code 1900.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static final int SUCCESS = 1000, ERROR_UNKNOWN = 1900;
    private static final String DATA_FILE = "stubs/com/amap/api/services/poisearch/pois.tsv";

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        PoiResult result;
        int code;
        try {
            // The data file is read on the calling thread before the result is posted, whereas the
            // SDK searches on a worker thread; only the listener call is deferred.
            result = search();
            code = SUCCESS;
        } catch (IOException e) {
            result = null;
            code = ERROR_UNKNOWN;
        }
        final PoiResult r = result;
        final int c = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(r, c);
                }
            }
        });
    }

    private PoiResult search() throws IOException {
        List<PoiItem> found = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("amap.poi.file", DATA_FILE)), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (line.startsWith("#") || f.length < 11) {
                continue;
            }
            PoiItem p = new PoiItem(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8],
                    new LatLonPoint(Double.parseDouble(f[9]), Double.parseDouble(f[10])));
            if (!matches(query.keyword, f[0], f[1], f[2]) || !matches(query.type, f[2]) || !matches(query.city, f[4])) {
                continue;
            }
            if (bound != null) {
                LatLonPoint c = bound.center;
                int d = Math.round(AMapUtils.calculateLineDistance(new LatLng(c.getLatitude(), c.getLongitude()),
                        new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude())));
                if (d > bound.radius) {
                    continue;
                }
                p.setDistance(d);
            }
            found.add(p);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.min(found.size(), Math.max(0, query.pageNum) * size);
        int pages = (found.size() + size - 1) / size;
        return new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))), pages);
    }

    /** True when the wanted text is empty or one of its '|'-separated words is in one of the fields. */
    private static boolean matches(String wanted, String... fields) {
        if (wanted == null || wanted.trim().isEmpty()) {
            return true;
        }
        for (String w : wanted.split("\\|")) {
            for (String field : fields) {
                if (!w.trim().isEmpty() && field.contains(w.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class Query {
        final String keyword, type, city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
