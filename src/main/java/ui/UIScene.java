/*
 * Holds an editor scene's pages, sprite resources and render panels in public Vectors. Pages and
 * sprites are found by linear search on their id fields; the by-ID lookups return null when
 * nothing matches, while the by-index accessors throw ArrayIndexOutOfBoundsException for an index
 * out of range.
 */
package ui;

import aurora.ASprite;

import java.awt.Graphics;
import java.util.Vector;

import uieditor.ImageRenderPanel;

public class UIScene {

	public Vector<ImageRenderPanel> uiRenderPanelManager;
	public Vector<UIPage> uiPageManager;
	public Vector<ASprite> uiResourceManager;
	public int globalResID;
	public int globalPageID;

	public UIScene() {
		uiPageManager = new Vector<UIPage>();
		uiResourceManager = new Vector<ASprite>();
		uiRenderPanelManager = new Vector<ImageRenderPanel>();
	}

	public void addPageByID(int id) {
		// No check is made for an existing page with the same id.
		UIPage page = new UIPage(id);
		this.uiPageManager.add(page);
	}

	public void delPageByID(int id) {
		// Stops at the first page with the id, so with duplicate ids the later pages remain.
		for (int i = 0; i < this.uiPageManager.size(); i++) {
			UIPage page = this.uiPageManager.elementAt(i);
			if (page.getID() == id) {
				this.uiPageManager.remove(i);
				break;
			}
		}

	}

	public void addSprite(ASprite spr) {
		uiResourceManager.add(spr);
	}

	public UIPage getPageByID(int id) {
		for (int i = 0; i < this.uiPageManager.size(); i++) {
			UIPage page = this.uiPageManager.elementAt(i);
			if (page.getID() == id)
				return page;
		}
		return null;
	}

	public UIPage getPageByIndex(int index) {
		return uiPageManager.elementAt(index);
	}

	public ASprite getResourceByID(int id) {
		for (int i = 0; i < this.uiResourceManager.size(); i++) {
			ASprite spr = this.uiResourceManager.elementAt(i);
			if (spr.id == id)
				return spr;
		}
		return null;
	}

	public ASprite getResourceByIndex(int i) {

		return uiResourceManager.elementAt(i);
	}

	public void render(Graphics g, int x, int y, int index) {
		// index is a list position, not a page id; an index out of range throws here, so the null
		// check only catches a stored null page.
		UIPage page = this.uiPageManager.elementAt(index);
		if (page != null) {
			page.render(g, x, y);
		}

	}

}
