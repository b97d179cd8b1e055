/*
 * Sorting PoiItem lists with this comparator puts the smallest getDistance first; the two
 * comparisons return only -1, 0 or 1.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.amap.api.services.core.PoiItem;

import java.util.Comparator;

/**
 * Orders POIs by ascending distance; equal distances return 0.
 */
public class MapStoreListSort implements Comparator<PoiItem>
{

    @Override
    public int compare(PoiItem user1, PoiItem user2) {
        return user1.getDistance() >user2.getDistance() ? 1 : (user1.getDistance() < user2.getDistance() ? -1 : 0);
    }
}
