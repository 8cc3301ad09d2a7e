/*
 * Checks ASprite against the fixture data/test.sprite: what load reads, where DrawFrame puts
 * pixels, how update steps through the first animation with and without looping, that clones play
 * apart, and that an unreadable file leaves the sprite empty.
 */
package aurora;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class ASpriteTest {

    /**
     * Opaque ARGB values, as getRGB returns them.
     */
    static final int RED = 0xffff0000, BLUE = 0xff0000ff;
    ASprite spr;

    @Before
    public void load() throws Exception {
        // The resource's folder with a trailing separator, because ASprite joins FilePath and
        // FileName directly.
        File data = new File(getClass().getResource("/data/test.sprite").toURI()).getParentFile();
        spr = new ASprite(data.getPath() + File.separator, "test.sprite");
        spr.load();
    }

    @Test
    public void loadReadsModulesFramesAndAnimations() {
        assertEquals(2, spr.FrameRES.length);
        Frame stand = spr.FrameRES[0];
        assertEquals(0x2000, stand.ID);
        assertArrayEquals(new int[] {0x1000, 0x1001}, stand.ModuleID);
        assertEquals(16, stand.ModulePos[1].x);
        assertEquals(8, stand.ModulePos[1].y);
        assertArrayEquals(new String[] {"", "+FLIP_X"}, stand.flags);
        assertEquals(16, stand.CollisionRect[0]._x2);
        // the bounding box of both modules at their offsets
        assertEquals("x:0 y:0  w:32  h:24", stand.frameRect.toString());
        assertEquals("x:-4 y:-2  w:16  h:16", spr.FrameRES[1].frameRect.toString());

        Animation walk = spr.AnimsRES[0];
        assertEquals(0x3000, walk.ID);
        // frame indexes into FrameRES, not frame ids
        assertArrayEquals(new int[] {1, 0}, walk.AFramesID);
        assertArrayEquals(new int[] {2, 1}, walk.Time);
        assertEquals(6, walk.AFramePos[1].y);
    }

    @Test
    public void drawFrameDrawsEachModuleFromItsImageRegion() {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
        // At (10,10), point (11,11) lies in the first module and (27,19), that is 10+16+1 and
        // 10+8+1, in the second; (27,11) lies in neither and stays transparent.
        spr.DrawFrame(img.getGraphics(), 10, 10, 0, null);
        assertEquals(RED, img.getRGB(11, 11));
        assertEquals(BLUE, img.getRGB(27, 19));
        assertEquals(0, img.getRGB(27, 11));
    }

    /** 0 when the anim's first frame (the blue one) shows, 1 when its second does. */
    static int shown(ASprite s) {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
        s.Draw(img.getGraphics(), 20, 20);
        if (img.getRGB(17, 19) == BLUE) {
            return 0;
        }
        assertEquals(RED, img.getRGB(26, 27));
        return 1;
    }

    @Test
    public void updateHoldsEachFrameForItsTimeThenLoops() {
        // Time is {2,1}: frame 0 shows for two updates, frame 1 for one, then looping returns to
        // frame 0.
        spr.AnimLoop = true;
        spr.setAnimation(0);
        int[] seen = new int[4];
        for (int i = 0; i < seen.length; i++) {
            seen[i] = shown(spr);
            spr.update();
        }
        assertArrayEquals(new int[] {0, 0, 1, 0}, seen);
    }

    @Test
    public void withoutLoopTheLastFrameStaysUntilReset() {
        spr.setAnimation(0);
        // Five updates pass the end; without AnimLoop frame 1 stays.
        for (int i = 0; i < 5; i++) {
            spr.update();
        }
        assertEquals(1, shown(spr));
        spr.reset();
        assertEquals(0, shown(spr));
    }

    @Test
    public void aCloneKeepsItsOwnAnimationState() {
        spr.setAnimation(0);
        ASprite copy = spr.clone();
        // Two updates use up frame 0's two ticks, so only the copy has moved on.
        copy.update();
        copy.update();
        assertEquals(1, shown(copy));
        assertEquals(0, shown(spr));
        assertSame(spr.FrameRES, copy.FrameRES);
    }

    @Test
    public void aFileThatCannotBeReadLeavesTheSpriteEmpty() {
        // FileReader throws inside load, so both arrays keep their empty start values.
        ASprite missing = new ASprite(spr.FilePath, "missing.sprite");
        missing.load();
        assertEquals(0, missing.FrameRES.length);
        assertEquals(0, missing.AnimsRES.length);
    }
}
