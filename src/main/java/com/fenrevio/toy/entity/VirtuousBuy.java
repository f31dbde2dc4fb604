/*
 * Groups a toy, a VirousUser and a VirousAddr into one object without serialization support;
 * toString prints the three parts through their own toString methods.
 */
package com.fenrevio.toy.entity;

public class VirtuousBuy {

	private VirtuousToy toy;
	private VirousUser user;
	private VirousAddr addr;

	public VirtuousToy getToy() {
		return toy;
	}

	public void setToy(VirtuousToy toy) {
		this.toy = toy;
	}

	public VirousUser getUser() {
		return user;
	}

	public void setUser(VirousUser user) {
		this.user = user;
	}

	public VirousAddr getAddr() {
		return addr;
	}

	public void setAddr(VirousAddr addr) {
		this.addr = addr;
	}

	@Override
	public String toString() {
		return "VirtuousBuy [toy=" + toy + ", user=" + user + ", addr=" + addr
				+ "]";
	}

}
