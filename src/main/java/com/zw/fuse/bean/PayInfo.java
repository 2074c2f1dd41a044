/*
 * Payment order data held as plain strings with getters and setters. Nothing is parsed or checked,
 * so every field is null until set, and amount keeps whatever text the caller gives.
 */
package com.zw.fuse.bean;

public class PayInfo {
    private String cpOrderID;
    private String amount;
    private String goodsId;
    private String goodsName;
    /**
     * uid and username are stored on their own; nothing here ties them to a UserInfo.
     */
    private String uid;
    private String username;
    /**
     * serverId, roleId, roleName and roleLevel are stored exactly as given, with roleLevel kept as
     * text rather than a number.
     */
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * Free-form extra text; this class imposes no format on it.
     */
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }
}
