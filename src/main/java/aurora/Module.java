/*
 * Describes one module as an x, y, w, h rectangle inside the image at imageIndex. It is built
 * either from explicit values or from an array of parsed text fields.
 */
package aurora;

public class Module {

	int id;
	String type;
	int imageIndex;
	int x;
	int y;
	int w;
	int h;
	String desc;

	public Module(int id, String type, int imageIndex, int x, int y, int w,
			int h, String desc) {
		super();
		this.id = id;
		this.type = type;
		this.imageIndex = imageIndex;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.desc = desc;
	}

	public Module(String[] arg) {
		// The id is parsed as hexadecimal, so "1A" gives 26, while every later numeric field is
		// decimal; with only seven entries desc becomes empty.
		id = Integer.parseInt(arg[0], 16);
		this.type = arg[1];
		this.imageIndex = Integer.parseInt(arg[2]);
		this.x = Integer.parseInt(arg[3]);
		this.y = Integer.parseInt(arg[4]);
		this.w = Integer.parseInt(arg[5]);
		this.h = Integer.parseInt(arg[6]);
		if (arg.length > 7) {
			this.desc = arg[7];
		} else
			this.desc = "";
	}

	public int getWidth() {
		return this.w;
	}

	public int getHeight() {
		return this.h;
	}
}
