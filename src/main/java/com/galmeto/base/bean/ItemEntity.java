/*
 * Holds a title, a selected flag and an int type in public fields, which the accessors read and
 * write directly.
 */
package com.galmeto.base.bean;

public class ItemEntity {
	public ItemEntity(String title, boolean Select,int type) {
		this.mTitle = title;
		this.isSelect = Select;
		this.type = type;
	}

	public String mTitle;
	/**
	 * These initializers run before the constructor body, which then overwrites them with its
	 * arguments.
	 */
	public boolean isSelect=false;

	public int type = 0;

	public int getType() {
		return type;
	}

	public String getmTitle() {
		return mTitle;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}
}
