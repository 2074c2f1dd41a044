/*
 * String constants shared across the SDK: a version tag, properties and preference names,
 * preference keys, and the key UserDao and UserListDao pass to AesUtil.decrypt.
 */
package com.zw.fuse.conts;

public interface Config {
    String SDK_VERSION = "1.0.0";
    //sharepreference 文件名称
    String PARAMS = "zwsdk_params.properties";
    String SP_NAME = "zw_spname";
    String USERINFOSP = "zw_userinfosp";
    String SP_TIP = "zw_tips";
    String SP_USERINFO = "zw_userinfo";
    String AESKEY = "AES_KEY_PLACEHOLDER";
    String STARTTIMESP = "satrttime";
    String NIANYUERI = "nianyueri";

}
