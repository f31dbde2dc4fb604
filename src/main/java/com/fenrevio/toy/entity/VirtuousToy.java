/*
 * Holds one toy listing: text fields, money and weight as doubles, a long release_date, several
 * int codes and a list of image entries. Every field is private behind a getter and a setter, and
 * toString prints them all in declaration order.
 */
package com.fenrevio.toy.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a toy can be passed in an Intent or Bundle. imagelist must then hold a
 * Serializable List, such as the ArrayList the parsers give.
 */
public class VirtuousToy implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding or
	 * changing a field changes it, and a toy serialized before the change fails to deserialize
	 * after it.
	 */
	private int id;
	private String group_name;
	private String title;
	private String description;
	private int author_id;
	private String author_name;
	private String area;
	private String size;
	/**
	 * cost and originalcost are doubles, so 0.1 + 0.2 gives 0.30000000000000004; round before
	 * showing or comparing.
	 */
	private double cost;
	private String img;
	/**
	 * release_date is a long with no unit fixed here; set it and read it in the same unit
	 * everywhere.
	 */
	private long release_date;
	private int view_count;
	/**
	 * status, isdel, hasPackage and fineness are bare ints; the class gives none of their values a
	 * meaning or a range.
	 */
	private int status;
	private double originalcost;
	private int isdel;
	private String brand;
	private double weight;
	private int hasPackage;
	private int fineness;
	private String remark;
	/**
	 * Every VirtuousToyImgList in this list must be Serializable as well, or writing the toy
	 * throws NotSerializableException.
	 */
	private List<VirtuousToyImgList> imagelist;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getAuthor_id() {
		return author_id;
	}

	public void setAuthor_id(int author_id) {
		this.author_id = author_id;
	}

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getRelease_date() {
		return release_date;
	}

	public void setRelease_date(long release_date) {
		this.release_date = release_date;
	}

	public int getView_count() {
		return view_count;
	}

	public void setView_count(int view_count) {
		this.view_count = view_count;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getOriginalcost() {
		return originalcost;
	}

	public void setOriginalcost(double originalcost) {
		this.originalcost = originalcost;
	}

	public int getIsdel() {
		return isdel;
	}

	public void setIsdel(int isdel) {
		this.isdel = isdel;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getHasPackage() {
		return hasPackage;
	}

	public void setHasPackage(int hasPackage) {
		this.hasPackage = hasPackage;
	}

	public int getFineness() {
		return fineness;
	}

	public void setFineness(int fineness) {
		this.fineness = fineness;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<VirtuousToyImgList> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<VirtuousToyImgList> imagelist) {
		// Stores the caller's list reference as given, so later changes to that list show through
		// the toy.
		this.imagelist = imagelist;
	}

	@Override
	public String toString() {
		// imagelist prints through List.toString, which calls toString on each VirtuousToyImgList;
		// an unset list prints as null.
		return "VirtuousToy [id=" + id + ", group_name=" + group_name
				+ ", title=" + title + ", description=" + description
				+ ", author_id=" + author_id + ", author_name=" + author_name
				+ ", area=" + area + ", size=" + size + ", cost=" + cost
				+ ", img=" + img + ", release_date=" + release_date
				+ ", view_count=" + view_count + ", status=" + status
				+ ", originalcost=" + originalcost + ", isdel=" + isdel
				+ ", brand=" + brand + ", weight=" + weight
				+ ", hasPackage=" + hasPackage + ", fineness=" + fineness
				+ ", remark=" + remark + ", imagelist=" + imagelist + "]";
	}

}
