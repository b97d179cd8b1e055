// Stand-in for the AMap search SDK's PoiItem: one place of the stand-in POI data file, with its
// distance in metres from the search centre (-1 when the search had no centre). Parcelable, as the
// SDK's is, so a screen can hand a place on in an Intent.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String title, snippet, type, tel, cityName, provinceName, provinceCode, postcode, website;
    private final LatLonPoint point;
    private int distance = -1;

    /**
     * Takes all ten fields from one data-file line, unlike the SDK's PoiItem, which is built from
     * an id, point, title and snippet and gets its other fields from setters.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(type);
        dest.writeString(tel);
        dest.writeString(cityName);
        dest.writeString(provinceName);
        dest.writeString(provinceCode);
        dest.writeString(postcode);
        dest.writeString(website);
        dest.writeDouble(point.getLatitude());
        dest.writeDouble(point.getLongitude());
        dest.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem p = new PoiItem(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    new LatLonPoint(in.readDouble(), in.readDouble()));
            p.setDistance(in.readInt());
            return p;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
