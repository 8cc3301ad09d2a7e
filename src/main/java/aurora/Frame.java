/*
 * Describes one frame assembled from modules. The parallel ModuleID and ModulePos arrays place
 * each module, CollisionRect lists the hit areas, and frameRect holds the bounds that the width
 * and height getters read.
 */
package aurora;

import java.awt.Image;

public class Frame {

	public int ID;

	/**
	 * 碰撞区域的队列
	 */
	public Rect[] CollisionRect;

	public Rect frameRect;

	/**
	 * 包含构成帧的MODULE的ID队列
	 */
	public int[] ModuleID;

	/**
	 * 帧中每个MODULE的相对坐标
	 */
	public Position[] ModulePos;

	public String[] flags;

	public Image FrameImage;

	/**
	 * Stays true after the no-argument constructor; the full constructor sets it to false.
	 */
	public boolean isVirgin = true;

	public Frame() {
		;
	}

	public Frame(int id, Rect[] collisionRect, int[] moduleID,
			Position[] modulePos, String[] flags, Rect frameRect) {
		ID = id;

		ModuleID = moduleID;
		CollisionRect = collisionRect;
		ModulePos = modulePos;
		isVirgin = false;
		this.flags = flags;
		this.frameRect = frameRect;
	}

	public void setModulePos(int num, Position pos) {
		ModulePos[num] = pos;
	}

	public void setModuleID(int num, int moduleID) {
		ModuleID[num] = moduleID;
	}

	public void setModuleID(int[] moduleID) {
		ModuleID = moduleID;
	}

	public Rect getFrameRect() {
		return frameRect;
	}

	/**
	 * Throws NullPointerException if frameRect was never set, which is the case after the
	 * no-argument constructor.
	 */
	public int getFrameWidth() {
		return frameRect.w;
	}

	public int getFrameHeight() {
		return frameRect.h;
	}
}
