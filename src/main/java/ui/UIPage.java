/*
 * Groups the elements and touch rectangles of one UI page and draws them relative to an origin
 * given by the caller. Both kinds are held in public Vectors and are found by linear search on
 * their ids. render paints the elements in list order, so later ones cover earlier ones, and then
 * outlines the touch rectangles on top when that display is on. Both passes store each item's
 * absolute screen position on it. The globalRectsID and globalElementsID counters are public and
 * are not changed in this class.
 */
package ui;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import uieditor.KUtils;

public class UIPage {

	public Vector<UIElement> uiElementManager;
	public Vector<UIRect> uiTouchRectsManager;
	public int id;
	private String desc = "";
	private boolean isShowTouchRects = true;
	public int globalRectsID;
	public int globalElementsID;

	/**
	 * 构造方法
	 */
	public UIPage(int id) {
		uiElementManager = new Vector<UIElement>();
		uiTouchRectsManager = new Vector<UIRect>();

		this.id = id;
		// The default description is built from the id; setID does not refresh it, so a renumbered
		// page keeps its old name.
		desc = "page" + id;
	}

	public void setID(int i) {
		this.id = i;
	}

	public int getID() {
		return this.id;
	}

	public void addElement(UIElement e) {
		uiElementManager.add(e);
	}

	public void delElement(UIElement e) {
		uiElementManager.remove(e);
	}

	public void delElement(int index) {
		uiElementManager.remove(index);
	}

	public void delElementByID(int id) {
		for (int i = 0; i < uiElementManager.size(); i++) {
			UIElement element = uiElementManager.elementAt(i);
			if (element.getID() == id)
				delElement(i);
		}
	}

	/**
	 * Returns the first match in list order, or null if no element has the id.
	 */
	public UIElement getUIEmentByID(int id) {
		for (int i = 0; i < uiElementManager.size(); i++) {
			UIElement element = uiElementManager.elementAt(i);
			if (element.getID() == id)
				return element;
		}
		return null;
	}

	public void delUIElementByResourceID(int resid) {
		// Walks from the end so that removing index i does not shift entries not yet visited;
		// every element whose sprite id matches is removed.
		for (int i = uiElementManager.size() - 1; i >= 0; i--) {
			UIElement uiEl = uiElementManager.elementAt(i);
			if (uiEl.getResource().id == resid)
				uiElementManager.remove(i);

		}
	}

	// ////////////////////////////////////////

	public void addTouchRect(UIRect e) {
		uiTouchRectsManager.add(e);
	}

	public void delTouchRect(UIRect e) {
		uiTouchRectsManager.remove(e);
	}

	public void delTouchRect(int index) {
		uiTouchRectsManager.remove(index);
	}

	public UIRect getTouchRectByID(int id) {
		for (int i = 0; i < uiTouchRectsManager.size(); i++) {
			UIRect rect = uiTouchRectsManager.elementAt(i);
			if (rect.getId() == id)
				return rect;
		}
		return null;
	}

	public void delTouchRectByID(int id) {
		for (int i = 0; i < uiTouchRectsManager.size(); i++) {
			UIRect rect = uiTouchRectsManager.elementAt(i);
			if (rect.getId() == id)
				delTouchRect(i);
		}
	}

	public void update() {
		for (int i = 0; i < uiElementManager.size(); i++) {
			UIElement element = uiElementManager.elementAt(i);
			element.update();
		}
	}

	public void resetUIElements() {
		for (int i = 0; i < uiElementManager.size(); i++) {
			UIElement element = uiElementManager.elementAt(i);
			// Calls reset once per element, so a sprite shared by several elements is reset
			// several times.
			element.getResource().reset();
		}
	}

	public void render(Graphics g, int x, int y) {

		int tempx;
		int tempy;

		// Each element's page position is added to the origin x, y, and the sum is passed on as
		// its absolute draw position.
		for (int i = 0; i < uiElementManager.size(); i++) {
			UIElement element = uiElementManager.elementAt(i);
			tempx = x + element.getX();
			tempy = y + element.getY();
			element.render(g, tempx, tempy);
		}

		// //////////////////////
		if (isShowTouchRects) {
			g.setColor(Color.RED);
			for (int i = 0; i < uiTouchRectsManager.size(); i++) {
				UIRect rect = uiTouchRectsManager.elementAt(i);
				tempx = x + rect.getRect().x;
				tempy = y + rect.getRect().y;
				rect.setScreenPosition(tempx, tempy);
				// Selected rectangles get a solid white outline under a red dashed one; all others
				// get a plain red outline.
				if (rect.isSelected()) {
					g.setColor(Color.WHITE);
					g.drawRect(tempx, tempy, rect.getRect().w, rect.getRect().h);
					g.setColor(Color.RED);
					KUtils.drawDashedRect2(g, tempx, tempy, rect.getRect().w,
							rect.getRect().h);
				} else {
					g.setColor(Color.RED);
					g.drawRect(tempx, tempy, rect.getRect().w, rect.getRect().h);
				}
			}
		}
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
