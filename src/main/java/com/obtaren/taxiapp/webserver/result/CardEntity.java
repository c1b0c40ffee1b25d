/*
 * Bank card record. Its constructor derives bankId from the Chinese bank name, using a fixed table
 * that covers the same fourteen names listed in BAND_TYPE.
 */
package com.obtaren.taxiapp.webserver.result;

/**
 * 银行卡
 */
public class CardEntity {
    /**
     * bankName must not be null, since a switch on a null String throws NullPointerException.
     * userTel, account and bankName are stored before the lookup.
     */
    public CardEntity(String userTel, String account, String bankName) {
        this.userTel = userTel;
        this.account = account;
        this.bankName = bankName;

        // The match is exact. For example, 招商银行 sets its bankId, while a short form such as 建行
        // matches no case and leaves bankId null.
        switch (bankName) {
            case "中国农业银行":
                this.bankId = "103100000026";
                break;
            case "中国工商银行":
                this.bankId = "102100099996";
                break;
            case "中国建设银行":
                this.bankId = "105100000017";
                break;
            case "中国银行":
                this.bankId = "104100000004";
                break;
            case "交通银行":
                this.bankId = "301290000007";
                break;
            case "兴业银行":
                this.bankId = "309391000011";
                break;
            case "贵阳市商业银行":
                this.bankId = "313701098010";
                break;
            case "中信银行":
                this.bankId = "302100011000";
                break;
            case "中国光大银行":
                this.bankId = "303100000006";
                break;
            case "中国民生银行":
                this.bankId = "305100000013";
                break;
            case "平安银行":
                this.bankId = "307584007998";
                break;
            case "招商银行":
                this.bankId = "308584000013";
                break;
            case "上海浦东发展银行":
                this.bankId = "310290000013";
                break;
            case "中国邮政储蓄银行":
                this.bankId = "403100000004";
                break;
        }
    }

    /**
     * List of bank names the app can show. Each entry has a matching case in the constructor, so
     * any name picked from it yields a non-null bankId.
     */
    public final static String[] BAND_TYPE = {
            "中国农业银行", "中国工商银行",   "中国建设银行", "中国银行",
            "交通银行", "兴业银行", "贵阳市商业银行", "中信银行",
            "中国光大银行", "中国民生银行", "平安银行", "招商银行",
            "上海浦东发展银行", "中国邮政储蓄银行"
    };

    // 手机号
    public String userTel;
    /**
     * Set only by the constructor's table lookup. It is null when bankName is not in the table.
     */
    public String bankId;
    // 银行卡
    public String account;
    // 银行名字 中文
    public String bankName;
}
