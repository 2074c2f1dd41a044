/*
 * Ad record that ZWServerHelper.uploadAdData sends as souce_ads_id, third_id, third_unique, url
 * and type. All fields are strings and stay null until set.
 */
package com.zw.fuse.bean;

public class AdData {
    private String souceAdsId;
    private String third_id;
    /**
     * Sent under the key third_unique, not under its field name.
     */
    private String thirdUnique;
    private String url;
    private String type;

    public String getSouceAdsId() {
        return souceAdsId;
    }

    public void setSouceAdsId(String souceAdsId) {
        this.souceAdsId = souceAdsId;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThirdUnique() {
        return thirdUnique;
    }

    public void setThirdUnique(String thirdUnique) {
        this.thirdUnique = thirdUnique;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
