/*
 * Holds a user's int id, name and gold count in private fields; toString prints all three, showing
 * 0 and null for fields never set.
 */
package com.fenrevio.toy.entity;

public class VirousUser {

	private int user_id;
	private String user_name;
	private int gold;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	@Override
	public String toString() {
		return "VirousUser [user_id=" + user_id + ", user_name=" + user_name
				+ ", gold=" + gold + "]";
	}

}
