package com.zw.fuse.utils;

import org.cocos2dx.javascript.ResUtil;

/**
 * The SDK's name for ResUtil: resource ids looked up by name.
 */
public class ZWResUtil extends ResUtil {
}
