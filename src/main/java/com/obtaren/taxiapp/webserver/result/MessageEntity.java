package com.obtaren.taxiapp.webserver.result;

public class MessageEntity {
    //编号
    public String id;
    //题目
    public String title;
    //图片地址
    public String image;
    //类型
    public String type;
    //摘要
    public String abstractInfo;
    //内容
    public String content;
    //时间
    public long time;



}
