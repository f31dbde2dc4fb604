/*
 * Holds one address record, with ids, consignee, address text and phone, behind getters and
 * setters, and a toString that lists every field.
 */
package com.fenrevio.toy.entity;

/**
 * country, province and city hold numeric ids, while str_province, str_city and str_district
 * hold the names. Nothing keeps the two in step.
 */
public class VirousAddr {

	/**
	 * The int fields default to 0 when never set, so 0 cannot be told apart from an id that was
	 * never filled in.
	 */
	private int address_id;
	private String address_name;
	private String consignee;
	private int country;
	private int province;
	private int city;
	/**
	 * address is free text, separate from the id and name fields around it.
	 */
	private String address;
	/**
	 * tel is kept as a string, so leading zeros and symbols survive.
	 */
	private String tel;
	private String str_province;
	private String str_city;
	private String str_district;

	public int getAddress_id() {
		return address_id;
	}

	public void setAddress_id(int address_id) {
		this.address_id = address_id;
	}

	public String getAddress_name() {
		return address_name;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getStr_province() {
		return str_province;
	}

	public void setStr_province(String str_province) {
		this.str_province = str_province;
	}

	public String getStr_city() {
		return str_city;
	}

	public void setStr_city(String str_city) {
		this.str_city = str_city;
	}

	public String getStr_district() {
		return str_district;
	}

	public void setStr_district(String str_district) {
		this.str_district = str_district;
	}

	@Override
	public String toString() {
		// Prints all eleven fields in declaration order, with null strings shown as null, so a
		// fresh object gives "VirousAddr [address_id=0, address_name=null, consignee=null, ...]";
		// consignee and tel appear in full.
		return "VirousAddr [address_id=" + address_id
				+ ", address_name=" + address_name + ", consignee=" + consignee
				+ ", country=" + country + ", province=" + province
				+ ", city=" + city + ", address=" + address + ", tel=" + tel
				+ ", str_province=" + str_province + ", str_city=" + str_city
				+ ", str_district=" + str_district + "]";
	}

}
