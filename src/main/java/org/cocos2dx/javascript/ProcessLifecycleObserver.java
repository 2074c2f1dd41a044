/*
 * Lifecycle observer whose two methods fire on ON_START and ON_STOP of the lifecycle it is added
 * to. Both only write a debug line, so nothing appears unless AppInfo.isDebug is on.
 */
package org.cocos2dx.javascript;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zw.fuse.utils.Debug;

/**
 * Logs when the whole app comes to the foreground and goes to the background.
 */
public class ProcessLifecycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        Debug.d("app foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        Debug.d("app background");
    }
}
