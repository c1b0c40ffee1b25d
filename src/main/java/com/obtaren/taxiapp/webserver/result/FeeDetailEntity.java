package com.obtaren.taxiapp.webserver.result;

public class  FeeDetailEntity {
    /**
     * outTradeNo: 交易流水
     * payChanelDesc: 支付通道描述
     * tradeAmt: 签单金额
     * subject: 标题
     * tradeStatus: 状态 0-审核中 1-审核通过 2-审核不通过
     * payCreateTime: 创建时间
     */
    public String outTradeNo;
    public String payChanelDesc;
    public String tradeAmt;
    public String subject;
    public String goodsinfo;
    public int tradeStatus;
    public long payCreateTime;
}
