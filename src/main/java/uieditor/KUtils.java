/*
 * Draws dashed outlines with AWT graphics: drawDashedLine steps along one axis drawing short
 * segments, drawDashedRect joins four such lines into a box, and drawDashedRect2 draws the box in
 * one call with a temporary dashed stroke.
 */
package uieditor;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.io.File;

public class KUtils {
    public static String PATH_SEPERATER = File.separator;

    /**
     * Draws 4-pixel dashes with 4-pixel gaps, stepping along x when the ends differ in x and along
     * y otherwise, with the other coordinate held at its start. The last dash is clipped to the
     * end point: for (0,0) to (10,0), c=1 draws 0..4 and moves to 8, then c=2 computes 12, clips
     * it to 10, draws 8..10 and stops.
     */
    public static void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2) {

        int x = x1;
        int y = y1;
        int n = 4; // 实线长度
        int m = 4; // 虚线长度

        int tx = 0;
        int ty = 0;
        int c = 1;
        boolean flag = true;

        int mark_x = 0;
        int mark_y = 0;

        if (x2 - x1 != 0) {
            mark_x = 1;
        } else {
            mark_y = 1;
        }

        for (;;) {
            tx = (c * (n + m) - m) * mark_x + x1;
            ty = (c * (n + m) - m) * mark_y + y1;

            if (Math.abs(tx - x1) > Math.abs(x2 - x1)) {
                tx = x2;
                flag = false;
            }

            if (Math.abs(ty - y1) > Math.abs(y2 - y1)) {
                ty = y2;
                flag = false;
            }

            g.drawLine(x, y, tx, ty);

            x = c * (n + m) * mark_x + x1;
            y = c * (n + m) * mark_y + y1;

            if (x > x2 || y > y2) {
                break;
            }

            c++;

            if (!flag) {
                break;
            }
        }
    }

    public static void drawDashedRect(Graphics g, int x, int y, int w, int h) {
        drawDashedLine(g, x, y, x + w, y);
        drawDashedLine(g, x, y + h, x + w, y + h);
        drawDashedLine(g, x, y, x, y + h);
        drawDashedLine(g, x + w, y, x + w, y + h);
    }

    public static void drawDashedRect2(Graphics gr, int x, int y, int w, int h) {

        Graphics2D g = (Graphics2D) gr;
        Stroke old = g.getStroke();
        // The pattern is 6 pixels drawn and 4 skipped, and the cast needs a Graphics2D. The old
        // stroke is put back afterwards, so later drawing on g is unaffected.
        Stroke dash = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_ROUND, 3.5f, new float[] { 6f, 4f }, 0f);
        g.setStroke(dash);
        g.drawRect(x, y, w, h);
        g.setStroke(old);

    }
}
