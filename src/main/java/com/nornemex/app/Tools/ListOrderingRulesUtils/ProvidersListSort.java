/*
 * Compares service providers' getType values with > then <, returning 1, -1 or 0, so a list sorted
 * with it runs from the lowest type upward.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProvidersListObj;

import java.util.Comparator;

/**
 * Orders providers by ascending type; equal types give 0.
 */
public class ProvidersListSort implements Comparator<ServiceProvidersListObj> {
    @Override
    public int compare(ServiceProvidersListObj user1, ServiceProvidersListObj user2) {
        return user1.getType() > user2.getType() ? 1 : (user1.getType() < user2.getType() ? -1 : 0);
    }
}
