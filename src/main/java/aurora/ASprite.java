/*
 * Parses a sprite text file into images, modules, frames and animations, then draws frames and
 * plays one animation tick by tick. load gathers FRAME and ANIM blocks in one pass over the lines.
 * It then builds FrameRES before AnimsRES, because animation lines name frames by id and need
 * their indexes. Draw picks the current animation frame and hands it to DrawFrame, while
 * setAnimation, update and reset move curAnim, curAFrame and curTime.
 */
package aurora;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A sprite read from a .sprite text file: its images, modules, frames and animations, and the
 * state of the animation being played.
 */
public class ASprite implements Cloneable {

	public int id;
	public String FilePath;
	public String FileName;
	/**
	 * Replaced only at the end of a load that throws nothing, so a failed load keeps the earlier
	 * arrays.
	 */
	public Frame[] FrameRES = new Frame[0];
	public Animation[] AnimsRES = new Animation[0];
	public boolean AnimLoop;

	private Vector<Image> images = new Vector<Image>();
	private HashMap<Integer, Module> modules = new HashMap<Integer, Module>();

	// 当前动画, 当前动画帧, 当前帧已显示的次数
	private int curAnim;
	private int curAFrame;
	private int curTime;

	/**
	 * A field is a double-quoted run, captured without its quotes and possibly empty, or else a
	 * run of non-space characters.
	 */
	private static final Pattern FIELD = Pattern.compile("\"([^\"]*)\"|\\S+");
	private static final String HEX = "0[xX][0-9a-fA-F]+";

	/**
	 * FilePath ends with the separator, so FilePath + FileName is the file.
	 */
	public ASprite(String filePath, String fileName) {
		FilePath = filePath;
		FileName = fileName;
	}

	/**
	 * Reads the file. FRAME and ANIM each start a block; its id and its RC, FM or AF lines, up to
	 * the next block, belong to it.
	 */
	public void load() {
		Vector<Vector<String[]>> frames = new Vector<Vector<String[]>>();
		Vector<Vector<String[]>> anims = new Vector<Vector<String[]>>();
		Vector<Vector<String[]>> blocks = null;
		boolean wantID = false;
		try {
			BufferedReader in = new BufferedReader(new FileReader(FilePath + FileName));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.indexOf("//") >= 0) {
					line = line.substring(0, line.indexOf("//"));
				}
				String[] f = fields(line);
				if (f.length == 0) {
					continue;
				}
				if (f[0].equals("IMAGE")) {
					// The third field is a path under FilePath; backslashes become slashes so it
					// resolves with either separator.
					images.add(ImageIO.read(new File(FilePath, f[2].replace('\\', '/'))));
				} else if (f[0].equals("MD")) {
					// The second field loses its first two characters before Module gets the
					// fields from it onward.
					f[1] = f[1].substring(2);
					Module md = new Module(Arrays.copyOfRange(f, 1, f.length));
					modules.put(md.id, md);
				} else if (f[0].equals("FRAME") || f[0].equals("ANIM")) {
					// Later RC, FM, AF and id lines go to this newest block until the next FRAME
					// or ANIM line.
					blocks = f[0].equals("FRAME") ? frames : anims;
					blocks.add(new Vector<String[]>());
					wantID = true;
				} else if (f[0].equals("RC") || f[0].equals("FM") || f[0].equals("AF")
						|| (wantID && f.length == 1 && f[0].matches(HEX))) {
					// 块的ID: FRAME或ANIM之后第一个只有十六进制数的行
					if (f.length == 1) {
						// Only the first bare hex line becomes the id; later ones match no branch
						// and are dropped.
						wantID = false;
					}
					// RC lines under ANIM or AF lines under FRAME are stored too, but createFrame
					// and createAnimation skip them.
					blocks.lastElement().add(f);
				}
			}
			in.close();

			// Frames are built only after the whole file is read, so MD lines may come after the
			// frames that use them.
			Frame[] frameRES = new Frame[frames.size()];
			HashMap<Integer, Integer> frameIndex = new HashMap<Integer, Integer>();
			for (int i = 0; i < frameRES.length; i++) {
				frameRES[i] = createFrame(frames.elementAt(i));
				frameIndex.put(frameRES[i].ID, i);
			}
			Animation[] animsRES = new Animation[anims.size()];
			for (int i = 0; i < animsRES.length; i++) {
				animsRES[i] = createAnimation(anims.elementAt(i), frameIndex);
			}
			FrameRES = frameRES;
			AnimsRES = animsRES;
		} catch (Exception e) {
			// A missing file, an unknown module or frame id or a malformed number lands here;
			// images and modules keep what was read before it.
			e.printStackTrace();
		}
	}

	/**
	 * The lone hex line gives the id, 0 when the block has none; RC lines become collision rects
	 * and FM lines give module id, offset and flags.
	 */
	private Frame createFrame(Vector<String[]> block) {
		int frameID = 0;
		Vector<Rect> rects = new Vector<Rect>();
		Vector<String[]> fms = new Vector<String[]>();
		for (String[] f : block) {
			if (f[0].equals("RC")) {
				Rect rc = new Rect();
				rc.createRect(f[1] + "\t" + f[2] + "\t" + f[3] + "\t" + f[4], "xyxy");
				rects.add(rc);
			} else if (f[0].equals("FM")) {
				fms.add(f);
			} else if (f.length == 1) {
				frameID = Integer.decode(f[0]);
			}
		}
		int[] moduleID = new int[fms.size()];
		Position[] modulePos = new Position[fms.size()];
		String[] flags = new String[fms.size()];
		// 帧的外框: 所有MODULE在其偏移处的包围盒, 帧原点为(0,0)
		int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE;
		int x2 = Integer.MIN_VALUE, y2 = Integer.MIN_VALUE;
		for (int i = 0; i < moduleID.length; i++) {
			String[] f = fms.elementAt(i);
			moduleID[i] = Integer.decode(f[1]);
			modulePos[i] = new Position(Integer.parseInt(f[2]), Integer.parseInt(f[3]));
			// Fields after the offset are joined by single spaces into one flag string, empty when
			// there are none.
			flags[i] = rest(f, 4);
			Module md = modules.get(moduleID[i]);
			x1 = Math.min(x1, modulePos[i].x);
			y1 = Math.min(y1, modulePos[i].y);
			// E.g. 16x16 modules at (0,0) and (16,8) give x1=0, y1=0, x2=32, y2=24, a 32 by 24
			// box.
			x2 = Math.max(x2, modulePos[i].x + md.w);
			y2 = Math.max(y2, modulePos[i].y + md.h);
		}
		// A frame without modules gets an empty box at the origin instead of the untouched MIN/MAX
		// sentinels.
		Rect frameRect = moduleID.length == 0 ? new Rect(0, 0, 0, 0, "xywh")
				: new Rect(x1, y1, x2, y2, "xyxy");
		return new Frame(frameID, rects.toArray(new Rect[0]), moduleID, modulePos, flags,
				frameRect);
	}

	private Animation createAnimation(Vector<String[]> block, HashMap<Integer, Integer> frameIndex) {
		int animID = 0;
		Vector<String[]> afs = new Vector<String[]>();
		for (String[] f : block) {
			if (f[0].equals("AF")) {
				afs.add(f);
			} else if (f.length == 1) {
				animID = Integer.decode(f[0]);
			}
		}
		int[] aFramesID = new int[afs.size()];
		int[] time = new int[afs.size()];
		Position[] aFramePos = new Position[afs.size()];
		String[] flags = new String[afs.size()];
		for (int i = 0; i < aFramesID.length; i++) {
			String[] f = afs.elementAt(i);
			// AFramesID holds indexes into FrameRES, not frame ids
			aFramesID[i] = frameIndex.get(Integer.decode(f[1]));
			time[i] = Integer.parseInt(f[2]);
			aFramePos[i] = new Position(Integer.parseInt(f[3]), Integer.parseInt(f[4]));
			flags[i] = rest(f, 5);
		}
		return new Animation(animID, aFramesID, time, aFramePos, flags);
	}

	/**
	 * E.g. IMAGE 0x0 "my dir\a.png" splits into IMAGE, 0x0 and my dir\a.png, the space kept.
	 */
	private static String[] fields(String line) {
		Vector<String> list = new Vector<String>();
		Matcher m = FIELD.matcher(line);
		while (m.find()) {
			list.add(m.group(1) != null ? m.group(1) : m.group());
		}
		return list.toArray(new String[0]);
	}

	private static String rest(String[] f, int from) {
		String s = "";
		for (int i = from; i < f.length; i++) {
			s += (i > from ? " " : "") + f[i];
		}
		return s;
	}

	/**
	 * Draws each module of the frame from its region of its image, at (x, y) plus the module's
	 * offset.
	 */
	public void DrawFrame(Graphics g, int x, int y, int frame, ImageObserver observer) {
		// frame is an index into FrameRES, not a frame id.
		Frame fr = FrameRES[frame];
		for (int i = 0; i < fr.ModuleID.length; i++) {
			Module md = modules.get(fr.ModuleID[i]);
			int dx = x + fr.ModulePos[i].x;
			int dy = y + fr.ModulePos[i].y;
			g.drawImage(images.elementAt(md.imageIndex), dx, dy, dx + md.w, dy + md.h, md.x, md.y,
					md.x + md.w, md.y + md.h, observer);
		}
	}

	public void setAnimation(int anim) {
		curAnim = anim;
		reset();
	}

	/**
	 * One play tick: the current animation frame stays for its Time ticks, then the next one
	 * shows. After the last it goes back to the first when AnimLoop is set, else it stays.
	 */
	public void update() {
		Animation anim = AnimsRES[curAnim];
		curTime++;
		// With Time {2,1} and AnimLoop set, the frames shown after 0, 1, 2 and 3 updates are 0, 0,
		// 1, 0; a Time of 0 or 1 moves on at every update.
		if (curTime >= anim.Time[curAFrame]) {
			curTime = 0;
			if (curAFrame < anim.AFramesID.length - 1) {
				curAFrame++;
			} else if (AnimLoop) {
				curAFrame = 0;
			}
		}
	}

	public void reset() {
		curAFrame = 0;
		curTime = 0;
	}

	/**
	 * Draws the current frame of the current animation at (x, y) plus its offset.
	 */
	public void Draw(Graphics g, int x, int y) {
		Animation anim = AnimsRES[curAnim];
		DrawFrame(g, x + anim.AFramePos[curAFrame].x, y + anim.AFramePos[curAFrame].y,
				anim.AFramesID[curAFrame], null);
	}

	/**
	 * The copy has its own animation state and shares the loaded images, modules, frames and
	 * animations.
	 */
	@Override
	public ASprite clone() {
		try {
			// Object.clone copies the int fields, so each copy steps its own animation; a later
			// load on either copy adds to the shared images and modules, while the new arrays go
			// to that copy only.
			return (ASprite) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
