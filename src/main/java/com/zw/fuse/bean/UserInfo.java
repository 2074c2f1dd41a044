/*
 * Plain string holder for a user's token, uid, username, channelId and quickchannelid. Setters
 * store values as given with no checks, so each field stays null until set.
 */
package com.zw.fuse.bean;

public class UserInfo {
    private String token;
    private String uid;
    private String username;
    /**
     * channelId and quickchannelid are separate fields; nothing here relates them.
     */
    private String channelId;
    private String quickchannelid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getQuickchannelid() {
        return quickchannelid;
    }

    public void setQuickchannelid(String quickchannelid) {
        this.quickchannelid = quickchannelid;
    }
}
