/*
 * Stand-in for the channel's base Application that ZWApplication extends: a plain Application.
 */
package com.hnlsuc;

import android.app.Application;

public class GameApplication extends Application {
}
