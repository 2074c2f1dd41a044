/*
 * Table and column names plus CREATE TABLE statements for the SDK's SQLite database; DBOpenHelper
 * runs the statements and the DAO classes build their queries from the same column constants.
 */
package com.zw.fuse.db;

public class DBConstant {
    //数据库配置
    public static final String DGYX_DB_NAME = "daoguyouxidb.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database; lowering
     * it calls onDowngrade.
     */
    public static final int DB_VERSION = 1;
    //用户数据库
    public static final String USER_TABLE = "usertable";
    public static final String USER_NAME = "account";
    public static final String USER_PWD = "password";
    public static final String CREATE_TIME = "create_time";
    /**
     * IF NOT EXISTS lets the statement run again on an existing database without error; the user
     * table and the user list table share the same account, password and create_time columns.
     */
    public static final String USER_SQL = "create table IF NOT EXISTS " + USER_TABLE + "(_id integer primary key autoincrement," + USER_NAME + " text," + USER_PWD + " text," + CREATE_TIME + " text)";
    //用户列表数据库
    public static final String USERLIST_TABLE = "userlisttable";
    public static final String USERLIST_SQL = "create table IF NOT EXISTS " + USERLIST_TABLE + "(_id integer primary key autoincrement," + USER_NAME + " text," + USER_PWD + " text," + CREATE_TIME + " text)";
    //任务记录
    public static final String GAMEPOINT_TABLE = "gamepointtable";
    public static final String POINT_KEY = "pointkey";
    public static final String POINT_VALUE = "pointvalue";
    public static final String POINT_TIME = "pointtime";
    /**
     * Task rows carry key, value and pointtime text columns plus the shared create_time column.
     */
    public static final String GAME_POINT_SQL = "create table IF NOT EXISTS " + GAMEPOINT_TABLE + "(_id integer primary key autoincrement," + POINT_KEY + " text," + POINT_VALUE + " text," + POINT_TIME + " text," + CREATE_TIME + " text)";

}
