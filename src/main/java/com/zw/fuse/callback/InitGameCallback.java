/*
 * Declares no methods, so implementations have nothing to provide.
 */
package com.zw.fuse.callback;

public interface InitGameCallback {
}
