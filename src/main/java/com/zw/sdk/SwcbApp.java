/*
 * Static fields; exceptionUser is written by SDKManager.checkExceptionUser.
 */
package com.zw.sdk;

/**
 * Values the init reply sets for the game.
 */
public class SwcbApp {
    public static String closeloading;
    public static boolean exceptionUser;
}
