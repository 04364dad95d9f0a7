package com.bravolor.mainmodel.appads;

/**
 * One app of the older apps list that AppAds reads.
 */
public class AppItem {
    public String title;
    public String description;
    public String url;
    public String packageId;
    public String icon;
    public String tokenId;
    public boolean showInList;
    public boolean promoteOnDesc;
    public boolean promoteOnDescOnly;
    public int promoteOnDescOrder;
    public int showCount;

    public AppItem() {
    }

    /**
     * The key its clicks are counted under: the token id, else the package id.
     */
    public String token() {
        return tokenId != null && !tokenId.isEmpty() ? tokenId : packageId;
    }
}
