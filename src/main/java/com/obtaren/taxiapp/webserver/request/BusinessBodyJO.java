/*
 * Request body carrying a business contact's name, company, phone and details.
 */
package com.obtaren.taxiapp.webserver.request;

public class BusinessBodyJO {
    public String name;
    // 公司名
    public String companyName;
    public String tel;
    public String details;
}
