/*
 * Places one sprite frame or sprite animation on a UIPage at a page-relative position and draws
 * it. type decides whether sprDrawIndex indexes the sprite's frames directly or its animations;
 * for an animation, size and bounds come from its first frame. The page calls update to advance
 * animations and render with absolute coordinates. render stores those coordinates as the screen
 * position reported by the getters and outlines the bounds when the element is selected.
 */
package ui;

import aurora.ASprite;
import aurora.Frame;
import aurora.Position;
import aurora.Rect;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.undo.AbstractUndoableEdit;

import uieditor.KUtils;

public class UIElement {

	/**
	 * Values for type; update, render and the size and bounds getters switch on them.
	 */
	public final static int TYPE_FRAME = 1;
	public final static int TYPE_ANIM = 2;

	public int type;

	private int id;
	// 图片资源编号
	private int resourceID;
	private ASprite sprite;
	private Position pos;

	private boolean selected;

	// 精灵的帧或者动画的索引
	private int sprDrawIndex;

	// 图片资源的全路径名字
	private String resPathAndName = "";

	private String desc = "";

	private String customData = "";

	private UIPage page;

	private boolean visible = true;

	/**
	 * Absolute coordinates from the latest render call; zero until the first render.
	 */
	int screenX;
	int screenY;

	public UIElement(UIPage page, int id, ASprite spr, int x, int y, int index,
			int type) {
		this.page = page;
		this.sprite = spr;
		// Joins the sprite's FilePath and FileName with a backslash.
		this.resPathAndName = spr.FilePath + "\\" + spr.FileName;
		this.resourceID = spr.id;
		this.pos = new Position(x, y);
		this.type = type;
		this.id = id;
		this.sprDrawIndex = index;

		// Animation playback state lives on the ASprite itself: setAnimation here and update and
		// Draw later all act on this same shared instance.
		switch (type) {
		case TYPE_ANIM:
			sprite.setAnimation(sprDrawIndex);
			break;
		}

	}

	/**
	 * Only animation elements advance; for frame elements this does nothing.
	 */
	public void update() {
		switch (type) {
		case TYPE_ANIM:
			sprite.update();
			break;
		}
	}

	// ----------------------------------------------------------------------------

	public void setScreenPosition(int x, int y) {
		screenX = x;
		screenY = y;
	}

	public int getScreenPosX() {
		return screenX;
	}

	public int getScreenPosY() {
		return screenY;
	}

	// ----------------------------------------------------------------------------

	public int getWidth() {
		// Animation size comes from the first frame, AFramesID[0], not the frame currently shown;
		// any other type yields 0.
		switch (type) {
		case TYPE_FRAME:
			return this.sprite.FrameRES[this.getSprDrawIndex()].getFrameWidth();
		case TYPE_ANIM:
			return this.sprite.FrameRES[this.sprite.AnimsRES[this
					.getSprDrawIndex()].AFramesID[0]].getFrameWidth();
		}
		return 0;
	}

	public int getHeight() {
		switch (type) {
		case TYPE_FRAME:
			return this.sprite.FrameRES[this.getSprDrawIndex()]
					.getFrameHeight();
		case TYPE_ANIM:
			return this.sprite.FrameRES[this.sprite.AnimsRES[this
					.getSprDrawIndex()].AFramesID[0]].getFrameHeight();
		}
		return 0;
	}

	/**
	 * Returns the frame's own frameRect object rather than a copy, so changing it alters that
	 * sprite frame for every user; an unknown type yields null.
	 */
	public Rect getRect() {
		switch (type) {
		case TYPE_FRAME:
			return sprite.FrameRES[getSprDrawIndex()].frameRect;
		case TYPE_ANIM:
			return sprite.FrameRES[sprite.AnimsRES[getSprDrawIndex()].AFramesID[0]].frameRect;
		}
		return null;
	}

	// ----------------------------------------------------------------------------

	public void render(Graphics g, int x, int y) {
		Rect frameR;
		// The screen position is recorded before the visibility check, so hidden elements still
		// report where they would be drawn.
		setScreenPosition(x, y);
		if (!isVisible())
			return;
		switch (type) {
		case TYPE_FRAME:
			sprite.DrawFrame(g, x, y, getSprDrawIndex(), null);

			// frameRect is relative to the element's origin, which is why its x and y are added to
			// the draw position.
			frameR = sprite.FrameRES[getSprDrawIndex()].frameRect;
			if (isSelected()) {
				g.setColor(Color.WHITE);
				// A solid white rectangle is drawn first and a blue dashed one over it at the same
				// bounds.
				g.drawRect(x + frameR.x, y + frameR.y, frameR.w, frameR.h);
				g.setColor(Color.BLUE);
				KUtils.drawDashedRect2(g, x + frameR.x, y + frameR.y, frameR.w,
						frameR.h);
			}
			break;

		case TYPE_ANIM:
			// Draw receives no index, so it shows the animation selected on the sprite; the
			// selection outline uses the first frame's bounds.
			sprite.Draw(g, x, y);

			Frame frame0 = sprite.FrameRES[this.sprite.AnimsRES[getSprDrawIndex()].AFramesID[0]];
			frameR = frame0.frameRect;
			if (isSelected()) {
				g.setColor(Color.WHITE);
				g.drawRect(x + frameR.x, y + frameR.y, frameR.w, frameR.h);
				g.setColor(Color.BLUE);
				KUtils.drawDashedRect2(g, x + frameR.x, y + frameR.y, frameR.w,
						frameR.h);
			}
			break;
		}
	}

	// ----------------------------------------------------------------------------

	public Position getPos() {
		return pos;
	}

	public void setX(int x) {
		this.pos.x = x;
	}

	public int getX() {
		return this.pos.x;
	}

	public void setY(int y) {
		this.pos.y = y;
	}

	public int getY() {
		return this.pos.y;
	}

	public int getID() {
		return id;
	}

	public int getSprDrawIndex() {
		return sprDrawIndex;
	}

	public String getResourcePahtAndName() {
		return resPathAndName;
	}

	public ASprite getResource() {
		return sprite;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setCustomData(String st) {
		this.customData = st;
	}

	public String getCustomData() {
		return customData;
	}

	public int getResourceID() {
		return resourceID;
	}

	public void setResourceID(int resourceID) {
		this.resourceID = resourceID;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public static final class UIElementEdit extends AbstractUndoableEdit {
		UIElement el;

		public UIElementEdit(UIElement element) {
			this.el = element;
		}

		@Override
		public void undo() {
			// FIXME Undo Redo
		}

		@Override
		public void redo() {
			// FIXME Undo Redo
		}
	}

}
