/*
 * Plain holder for a reverse-geocoded address, from country down to street number, plus a display
 * name. The fields are public and may be set directly. The setters cover only some fields, and
 * each returns the same object so calls can be chained.
 */
package com.hikvision.park.common.third.map.bean;

/**
 * 地址反编码数据
 */
public class CommonAddress {

    // 国家
    public String country;
    // 国家代码
    public String countryCode;
    // 省
    public String province;
    // 市
    public String city;
    // 市编码
    public String cityCode;
    // 区
    public String district;
    // 街道
    public String street;
    // 门牌
    public String streetNumber;
    // 地址
    public String address;
    // 地区代码
    public String adcode;
    // 显示名称
    public String name;

    /**
     * Returns this so calls chain, for example new CommonAddress().setCity(city).setName(name).
     */
    public CommonAddress setAddress(String address){
        this.address = address;
        return this;
    }

    public CommonAddress setName(String name){
        this.name = name;
        return this;
    }

    public CommonAddress setCity(String city){
        this.city = city;
        return this;
    }

    public CommonAddress setCountry(String country){
        this.country = country;
        return this;
    }

    public CommonAddress setProvince(String province){
        this.province = province;
        return this;
    }

    public CommonAddress setStreet(String street){
        this.street = street;
        return this;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as null inside its quotes, for example
        // city='null'.
        return "CommonAddress{" +
                "country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", address='" + address + '\'' +
                ", adcode='" + adcode + '\'' +
                '}';
    }
}
