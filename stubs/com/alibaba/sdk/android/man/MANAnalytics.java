// Stand-in for the Alibaba mobile analytics (MAN) SDK's MANAnalytics: keeps the signed-in account and
// the registrations in memory; safe to call from any thread.
package com.alibaba.sdk.android.man;

import java.util.ArrayList;
import java.util.List;

public class MANAnalytics {
    private String userNick;
    private String userId;
    private final List<String> registeredNicks = new ArrayList<>();

    MANAnalytics() {
    }

    public synchronized void updateUserAccount(String nick, String userId) {
        this.userNick = nick;
        this.userId = userId;
    }

    public synchronized void userRegister(String nick) {
        registeredNicks.add(nick);
    }

    public synchronized String getUserNick() {
        return userNick;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized List<String> getRegisteredNicks() {
        return new ArrayList<>(registeredNicks);
    }
}
