/*
 * Hongbao entry with id, title, subtitle and amount as text.
 */
package com.obtaren.taxiapp.webserver.result;

public class HongbaoEntity {
    public String hongbaoId;
    public String title;
    public String subtitle;
    public String amount;
}
