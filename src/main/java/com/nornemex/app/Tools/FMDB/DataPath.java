package com.nornemex.app.Tools.FMDB;

/**
 * Description：数据库创建常用属性
 */
public class DataPath {

    //数据库名称
    public static final String DBNAME = "sql.db";
    //数据库版本
    public static final int VERSION = 1;
}
