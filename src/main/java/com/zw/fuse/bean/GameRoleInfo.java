package com.zw.fuse.bean;

/**
 * Role data a game hands to upGamedata.
 */
public class GameRoleInfo {
}
