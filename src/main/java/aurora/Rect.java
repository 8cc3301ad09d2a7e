/*
 * Rectangle kept in two forms at once: x/y/w/h and the corners _x1/_y1/_x2/_y2, plus a centre
 * derived from x, y, w and h. The constructor, setData, Copy and Scale go through init, and
 * createRect parses text; both read the type string to decide whether the last two numbers are a
 * size or a far corner, then recompute every derived field. isCollide and isContain read the
 * corner fields, while hit and Copy read x, y, w and h. Both forms must therefore stay in step,
 * and writing the public fields directly does not update the other form.
 */
package aurora;

//---------------------------------------------------------------------------------
/**
 * 表示长方形（矩形）
 * 
 * 该类的对象表示一个被某些程序或框架封装得更高级层次的矩形。该类对可以通过一些定义好的方式灵活地构造对象。
 * 无论哪种构造或修改方式，该类的字段中有4个“不变”的毫无疑问就是定义一个长方形坐标方式的'x','y','w','h'。
 * 另外两个，'centreX,centreY',表示中心坐标，也是会被变动的，只是它们是被其它4个字段的变化而变化，
 * 它们的变化并不影响其他字段的变化。其余4个为该矩形左上角和右下角顶点的横坐标或纵坐标,称作'_x1','_y1','_x2','_y2'
 */
// ---------------------------------------------------------------------------------
public class Rect {

	/*
	 * 定义Rect对象的基本坐标系统 (X,Y,W,H)的长方形坐标系统是最基本也是最常用的，故定义其为基本的坐标系统
	 */
	public int x;
	public int y;
	public int w;
	public int h;

	public int _x1;
	public int _y1;
	public int _x2;
	public int _y2;

	public String type = "xywh";

	public int centreX;
	public int centreY;

	/**
	 * Turns false once init or createRect accepts "xywh" or "xyxy"; an unknown type leaves it
	 * unchanged.
	 */
	boolean isVirgin = true;

	public Rect(int x, int y, int w, int h, String type) {

		init(x, y, w, h, type);
	}

	/**
	 * 无参数的构造函数,当需要构建大量的Rect对象时,可以跟据构造后的参数来设参数
	 */
	public Rect() {

	}

	@Override
	public String toString() {
		return "x:" + x + " y:" + y + "  w:" + w + "  h:" + h;
	}

	/**
	 * 1.根据type类型,加载参数 2.计算中心x坐标 3.计算中心y坐标
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param type
	 */
	private void init(int x, int y, int w, int h, String type) {

		// type is stored even when it is unknown; in that case only a message is printed, the
		// coordinate fields keep their old values, and the centre is still recomputed from them.
		this.type = type;
		if (type.equals("xywh")) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			this._x1 = x;
			this._y1 = y;
			this._x2 = x + w;
			this._y2 = y + h;
			isVirgin = false;
		} else if (type.equals("xyxy")) {
			this.x = x;
			this.y = y;
			// In "xyxy" mode the w and h arguments are the far corner, so x=2, y=3, w=10, h=7
			// gives width 8 and height 4.
			this.w = w - x;
			this.h = h - y;
			this._x1 = x;
			this._y1 = y;
			this._x2 = w;
			this._y2 = h;
			isVirgin = false;
		} else {
			System.out.println("//构造矩形模式错误!!//");
		}

		// Integer division truncates, so x=0 with w=5 gives centreX 2.
		this.centreX = this.x + this.w / 2;
		this.centreY = this.y + this.h / 2;

	}

	/**
	 * 根据给的以制表符分隔的String对象,设置此矩形的数据
	 * 
	 * @param dataString
	 *            :
	 * @param type
	 *            :定义矩形类型
	 */
	public void createRect(String dataString, String type) {

		this.type = type;

		int tempMark = 0;
		int length = 4;
		String[] arg = new String[length];

		// With "1\t2\t3\t4" the loop fills three entries, finds no fourth tab and stops, and "4"
		// then becomes the last entry; fewer than four fields leaves a null entry, and parseInt
		// then throws NumberFormatException.
		for (int i = 0; i < length; i++) {

			tempMark = dataString.indexOf("\t");

			if (tempMark == -1)
				break;

			String tempString = dataString.substring(0, tempMark);
			arg[i] = tempString;
			// substring keeps the tab and trim strips it along with any surrounding spaces or
			// tabs, so runs of separators act as one.
			dataString = dataString.substring(tempMark).trim();
		}
		// 剩余的字符串作为最后一个参数
		arg[length - 1] = dataString;

		if (type.equals("xywh")) {
			this.x = Integer.parseInt(arg[0]);
			this.y = Integer.parseInt(arg[1]);
			this.w = Integer.parseInt(arg[2]);
			this.h = Integer.parseInt(arg[3]);
			this._x1 = x;
			this._y1 = y;
			this._x2 = x + w;
			this._y2 = y + h;
			isVirgin = false;
		} else if (type.equals("xyxy")) {
			this._x1 = Integer.parseInt(arg[0]);
			this._y1 = Integer.parseInt(arg[1]);
			this._x2 = Integer.parseInt(arg[2]);
			this._y2 = Integer.parseInt(arg[3]);
			this.x = _x1;
			this.y = _y1;
			this.w = _x2 - _x1;
			this.h = _y2 - _y1;
			isVirgin = false;
		} else {
			System.out.println("//构造矩形模式错误!!//");
		}

		this.centreX = this.x + this.w / 2;
		this.centreY = this.y + this.h / 2;

	}

	/**
	 * 此矩形是否包含坐标点
	 * 
	 * @param x
	 * @param y
	 * @return 返回是或否--true or false
	 */
	public boolean isCollide(int x, int y) {
		// Edges count as inside: with _x1=0 and _x2=10, both x=0 and x=10 return true.
		if (x >= _x1 && x <= _x2 && y >= _y1 && y <= _y2) {
			return true;
		} else
			return false;
	}

	/**
	 * 此矩形是否包含坐标点
	 * 
	 * @param x
	 * @param y
	 * @param offset
	 *            :偏移量
	 * @return 返回是或否--true or false
	 */
	public boolean isCollide(int x, int y, int offset) {

		// offset widens every side, so offset 2 accepts x=-2 for a rectangle starting at 0; a
		// negative offset shrinks the area instead.
		if (x >= this._x1 - offset && x <= this._x2 + offset
				&& y >= this._y1 - offset && y <= this._y2 + offset) {
			return true;
		} else
			return false;
	}

	/**
	 * 此矩形是否完全包含目标矩形
	 * 
	 * @param rect
	 *            目标矩形
	 * @return 返回是或否--true or false
	 *  type 
	 * //type 10:代表矩形各边不能相交
	 * //type 11:代表矩形各边可以相交
	 */
	public boolean isContain(Rect rect, String type) {

		// Near edges are read from x and y, far edges from _x2 and _y2; "10" needs strict
		// inequality, so a rectangle touching an edge fails, while "11" accepts it.
		if (type.equals("10")) {
			if (rect.x > this.x && rect.y > this.y && rect._x2 < this._x2
					&& rect._y2 < this._y2) {
				return true;
			} else
				return false;
		} else if (type.equals("11")) {
			if (rect.x >= this.x && rect.y >= this.y && rect._x2 <= this._x2
					&& rect._y2 <= this._y2) {
				return true;
			} else
				return false;
		}else 
			throw new IllegalArgumentException("type 类型不对！");
	}

	// -----------------------克隆矩形数据，返回一个拥有相同参数的矩形
	// ------------------------------------------------------------
	/**
	 * 克隆矩形数据，返回一个拥有相同参数的矩形
	 * 
	 * @return
	 */
	public Rect CloneData() {

		Rect temp = new Rect();
		// Passes the far corner in "xyxy" mode and the size otherwise, so init rebuilds the same
		// rectangle; with any other type the copy keeps zero coordinates.
		temp.init(x, y, type.equals("xyxy") ? _x2 : w, type.equals("xyxy") ? _y2 : h, type);
		return temp;
	}

	/**
	 * 根据type类型设置矩形数据
	 */
	public void setData(int x, int y, int w, int h, String type) {
		init(x, y, w, h, type);
	}

	/**
	 * 从目标Rect对象复制数据
	 * 
	 * @param target
	 *            :目标Rect对象
	 */
	public void Copy(Rect target) {
		// Always copies in "xywh" form, so this rectangle's type becomes "xywh" whatever the
		// target's type was.
		init(target.x, target.y, target.w, target.h, "xywh");
	}

	/**
	 * 矩形缩放
	 * 
	 * @param zoom
	 *            :缩放程度
	 */
	public void Scale(int zoom) {
		// zoom counts tenths: each side moves in by w*(10-zoom)/20, truncated, so w=100 at zoom 8
		// moves each side in by 10 and leaves width 80. Zoom 10 changes nothing, values above 10
		// enlarge the rectangle, and the result is stored in "xyxy" form.
		init(this._x1 + this.w * (10 - zoom) * 10 / 100 / 2, this._y1
				+ this.h * (10 - zoom) * 10 / 100 / 2, this._x2 - this.w
				* (10 - zoom) * 10 / 100 / 2, this._y2 - this.h * (10 - zoom)
				* 10 / 100 / 2, "xyxy");
	}

	// ----------------------------------------------------------------------------
	/**
	 * 接受刚(单)体的模式求2D矩形碰撞
	 * 
	 * @return 是否碰撞
	 */
	public static boolean hit(int x1, int y1, int w1, int h1, int x2, int y2,
			int w2, int h2) {

		// Any zero width or height means no hit; otherwise edges that only touch count, e.g. x1=0,
		// w1=10 against x2=10.
		if (w1 == 0 || h1 == 0 || w2 == 0 || h2 == 0)
			return false;

		return (x1 <= x2 + w2 && x2 <= x1 + w1 && y1 <= y2 + h2 && y2 <= y1 + h1);

	}

	/**
	 * 接受（两个）刚(单)体的模式求2D矩形碰撞
	 * 
	 * @return 是否碰撞
	 */
	public static boolean hit(Rect rect1, Rect rect2) {

		// Uses the x/y/w/h form rather than the corner fields.
		return hit(rect1.x, rect1.y, rect1.w, rect1.h, rect2.x, rect2.y,
				rect2.w, rect2.h);
	}

}
