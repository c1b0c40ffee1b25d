package com.obtaren.taxiapp.webserver.result;

public class UserEntity {
    // 用户 ID
    public String userId;
    // 姓名
    public String userNickName;
    // 用户手机号
    public String userTel;
}
