// Stand-in for the AMap search SDK's PoiItem: one place of the stand-in POI data file, with its
// distance in metres from the search centre (-1 when the search had no centre).
package com.amap.api.services.core;

public class PoiItem {
    private final String title, snippet, type, tel, cityName, provinceName, provinceCode, postcode, website;
    private final LatLonPoint point;
    private int distance = -1;

    public PoiItem(String title, String snippet, String type, String tel, String cityName, String provinceName,
                   String provinceCode, String postcode, String website, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.type = type;
        this.tel = tel;
        this.cityName = cityName;
        this.provinceName = provinceName;
        this.provinceCode = provinceCode;
        this.postcode = postcode;
        this.website = website;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeDes() {
        return type;
    }

    public String getTel() {
        return tel;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getWebsite() {
        return website;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
