/*
 * Plain data holder for one animation: parallel arrays pair each frame ID with its display time
 * and on-screen position, alongside a set of flag strings.
 */
package aurora;

public class Animation {
    
    //动画的ID
    public int ID;
    //构成动画的FRAME ID 队列
    public int[] AFramesID;
    /**
     * 指定AFramesID中分别对应的帧显示的时间
     */
    public int[] Time;
    
    /**
     * 构成动画的每一帧在画面中的坐标矩形
     */
    public Position[] AFramePos;

    public String[] Flags;
    
    public Animation() {
	;
    }
    public Animation(int id, int[] aFramesID, int[] time, Position[] aFramePos, String[] flags) {
		ID = id;
		AFramesID = aFramesID;
		Time = time;
		AFramePos = aFramePos;
		Flags = flags;
	}
}
