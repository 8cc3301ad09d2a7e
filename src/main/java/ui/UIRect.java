/*
 * Editor rectangle with an id, a touch type and a description, wrapping an aurora Rect in x/y/w/h
 * form. UIPage draws it and records its absolute screen position through setScreenPosition.
 */
package ui;

import aurora.Rect;

public class UIRect {

	/**
	 * Static but not final; these are the values meant for type.
	 */
	public static int TYPE_TOUCH = 0;
	public static int TYPE_NO_TOUCH = 1;
	private boolean selected;
	private int screenX;
	private int screenY;
	private Rect rect;

	private int id;
	private int type;
	private String decs = "";

	public UIRect(int x, int y, int w, int h, int id, int type) {
		this.rect = new Rect(x, y, w, h, "xywh");
		this.id = id;
		this.type = type;
	}

	public UIRect(Rect rect, int id) {
		// Copies only the coordinates into a new Rect, so later changes to the argument do not
		// reach this one; type stays 0, the initial value of TYPE_TOUCH.
		this.rect = new Rect(rect.x, rect.y, rect.w, rect.h, "xywh");
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getDecs() {
		return decs;
	}

	public void setDecs(String decs) {
		this.decs = decs;
	}

	public Rect getRect() {
		return rect;
	}

	// ///////////////////

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	// ///////////////////////////
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	// ////////////////////////////////
	public int getScreenPosX() {
		return screenX;
	}

	public int getScreenPosY() {
		return screenY;
	}

	public void setScreenPosition(int x, int y) {
		screenX = x;
		screenY = y;
	}

}
