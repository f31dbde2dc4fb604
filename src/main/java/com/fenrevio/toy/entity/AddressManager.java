/*
 * Holds one shipping address as public fields, each with a matching getter and setter. Every value
 * is a string, including the ids and the default flag.
 */
package com.fenrevio.toy.entity;

/**
 * 收货地址. tle holds the "mobile" value of the address.
 */
public class AddressManager {
	/**
	 * The fields are public, so they can be changed without the setters, and each is null until
	 * set.
	 */
	public String id;
	public String user_id;
	public String consignee;
	public String address;
	public String tle;
	public String country_name;
	public String province_name;
	public String city_name;
	public String district_name;
	/**
	 * The default flag is stored as text, so checking for the default address means comparing
	 * strings.
	 */
	public String default_address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTle() {
		return tle;
	}

	public void setTle(String tle) {
		this.tle = tle;
	}

	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getDefault_address() {
		return default_address;
	}

	public void setDefault_address(String default_address) {
		this.default_address = default_address;
	}

}
