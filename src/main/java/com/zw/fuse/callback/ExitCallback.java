/*
 * A single event, onExit, with no arguments.
 */
package com.zw.fuse.callback;

/**
 * 退出回调
 */
public interface ExitCallback {
    void onExit();
}
