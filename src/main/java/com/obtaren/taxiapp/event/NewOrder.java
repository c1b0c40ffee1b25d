package com.obtaren.taxiapp.event;

/**
 * 查看是否有新的订单
 */
public class NewOrder {

}
