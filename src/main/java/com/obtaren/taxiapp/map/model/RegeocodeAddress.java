/*
 * Result of a reverse geocoding lookup: the full address text plus its parts from province down to
 * street number. Every field has a setter, but only the address can be read back. The class is
 * Serializable, and all its fields are Strings.
 */
package com.obtaren.taxiapp.map.model;

import java.io.Serializable;

/**
 * 逆地理编码 结果实体
 */
public class RegeocodeAddress implements Serializable {
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }
}
