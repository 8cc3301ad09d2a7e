/*
 * Drives the running editor through menus, buttons, mouse, keys and tables, checking the UIScene,
 * its pages, elements and touch rects, and the view's tables after each job. One launch serves the
 * whole class, and newProject resets the static ProjectData and runs createNewProjectAction before
 * each test, so every test starts from the same blank project. Actions that open a modal dialog
 * are started with later, so the test can find the dialog, answer it through confirm or choose,
 * and then wait with done. In these tests page coordinates equal screen coordinates minus 400 at
 * 100% zoom.
 */
package uieditor;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import aurora.ASprite;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ui.UIElement;
import ui.UIPage;
import ui.UIRect;
import ui.UIScene;

/** The editor started without a project; each test begins with a new one (文件 → 新建). */
public class EditorJobsTest extends EditorTestBase {

    /**
     * Opaque ARGB values of the fixture's red and blue modules.
     */
    static final int RED = 0xffff0000, BLUE = 0xff0000ff;
    /**
     * Fixture folder from data(), holding test.sprite, two.ui and tiles.png; it is also the
     * project path.
     */
    File dir;

    @BeforeClass
    public static void start() throws Exception {
        // Runs once, so every test shares one editor window and one view.
        launch();
    }

    @Before
    public void newProject() throws Exception {
        dir = data();
        edt(() -> {
            // ProjectData is static, so its path and name are reset here rather than left from the
            // previous test.
            ProjectData.projectPath = dir.getPath();
            ProjectData.projectName = "t";
            view.table2.setSelectedIndex(0);
            act("createNewProjectAction");
        });
    }

    /**
     * Fetched on each call because new and open replace the scene; tests compare it with
     * assertSame to see whether that happened.
     */
    static UIScene scene() {
        return ImageRenderPanel.getUIScene();
    }

    static UIPage page() {
        return view.renderScenPanel.uiPage;
    }

    /**
     * Loads test.sprite directly, without the file chooser, and adds it to the manager on the
     * event thread.
     */
    ASprite addSprite() throws Exception {
        ASprite spr = new ASprite(dir.getPath() + File.separator, "test.sprite");
        spr.load();
        edt(() -> view.addSpriteToManager(spr));
        return spr;
    }

    /**
     * The image panel in the scroll pane of the second jTablePan tab, the anima list.
     */
    static ImageRenderPanel animPanel() {
        return (ImageRenderPanel) ((JScrollPane) view.jTablePan.getComponentAt(1)).getViewport().getView();
    }

    /** Picks the row of the frame or anima list at y, then clicks it onto the page at (x, y). */
    static void place(ImageRenderPanel list, int row, int x, int y) throws Exception {
        edt(() -> {
            find(view.getFrame(), JList.class, l -> true).setSelectedIndex(0);
            click(list, 5, row, 1, BUTTON1);
            click(view.renderScenPanel, x, y, 1, BUTTON1);
        });
    }

    /**
     * Waits for the pane, answers yes, waits for the action, and returns the pane so callers can
     * check its message type.
     */
    static JOptionPane confirm(FutureTask<Void> action) throws Exception {
        JOptionPane pane = shown(JOptionPane.class);
        edt(() -> pane.setValue(JOptionPane.YES_OPTION));
        done(action);
        return pane;
    }

    static void choose(FutureTask<Void> action, File f) throws Exception {
        JFileChooser ch = shown(JFileChooser.class);
        edt(() -> {
            ch.setSelectedFile(f);
            ch.approveSelection();
        });
        done(action);
    }

    @Test
    public void theWindowOpensWithItsLabelledParts() throws Exception {
        JFrame f = view.getFrame();
        assertTrue(f.isShowing());
        JMenuBar bar = f.getJMenuBar();
        assertEquals("文件", bar.getMenu(0).getText());
        assertEquals("帮助", bar.getMenu(1).getText());
        List<String> labels = new ArrayList<String>();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                // JMenu.getItem gives null for separators.
                if (menu.getItem(i) != null) {
                    labels.add(menu.getItem(i).getText());
                }
            }
        }
        find(f, Object.class, c -> {
            if (c.getClass() == JButton.class || c.getClass() == JToggleButton.class) {
                labels.add(((AbstractButton) c).getText());
            } else if (c instanceof JTabbedPane) {
                for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) {
                    labels.add(((JTabbedPane) c).getTitleAt(i));
                }
            } else if (c instanceof JTable) {
                for (int i = 0; i < ((JTable) c).getColumnCount(); i++) {
                    labels.add((String) ((JTable) c).getColumnModel().getColumn(i).getHeaderValue());
                }
            }
            return false;
        });
        // Every collected label must be non-empty, and the listed menu, button, tab and column
        // texts must all be present.
        assertFalse(labels.contains(null));
        assertFalse(labels.contains(""));
        assertTrue(labels.containsAll(Arrays.asList("新建", "打开", "保存", "退出", "使用说明", "关于", "资源", "页面",
                "frame", "anima", "添加", "删除", "播放", "添加触摸框", "上移", "下移", "Visible")));
    }

    @Test
    public void newProjectDialogMakesTheProjectInThePickedFolder() throws Exception {
        UIScene open = scene();
        FutureTask<Void> t = later(() -> act("openNewProjectDialog"));
        NewProjectDialog d = shown(NewProjectDialog.class);
        // Cancel must leave the open project in place.
        edt(() -> button(d, "取消").doClick());
        done(t);
        assertSame(open, scene());

        t = later(() -> act("openNewProjectDialog"));
        shown(NewProjectDialog.class);
        // d from the first showing is used again; init gets the name two.
        edt(() -> d.init("two", ""));
        // The nested folder a/b does not exist beforehand, yet two.ui and two.bat must appear in
        // it.
        File folder = new File(dir, "a" + File.separator + "b");
        choose(later(() -> button(d, "浏览...").doClick()), folder);
        edt(() -> button(d, "确定").doClick());
        done(t);
        assertTrue(new File(folder, "two.ui").exists());
        assertTrue(new File(folder, "two.bat").exists());
        assertNotSame(open, scene());
        // the open project is replaced: one page, one tab, one page row
        assertEquals(1, scene().uiPageManager.size());
        assertEquals(1, view.tablePagePanel.getTabCount());
        assertEquals(1, onEdt(() -> find(view.getFrame(), JTable.class, x -> x.getColumnCount() == 3).getRowCount()).intValue());
    }

    @Test
    public void openReplacesTheOpenProject() throws Exception {
        FutureTask<Void> t = later(() -> act("openProjectFromMenu"));
        JFileChooser ch = shown(JFileChooser.class);
        assertFalse(ch.getFileFilter().accept(new File(dir, "test.sprite")));
        choose(t, new File(dir, "two.ui"));
        // The counts are those of two.ui: two pages with a tab and render panel each, one sprite
        // in the list, and the table rows of the shown page.
        assertEquals(2, scene().uiPageManager.size());
        assertEquals(2, view.tablePagePanel.getTabCount());
        assertEquals(2, scene().uiRenderPanelManager.size());
        assertEquals(1, find(view.getFrame(), JList.class, l -> true).getModel().getSize());
        assertEquals(2, view.tableUIElement.getRowCount());
        assertEquals(1, view.tableTouchRects.getRowCount());

        // a file that fails to parse is reported, and the open project stays
        File broken = new File(dir, "broken.ui");
        Files.write(broken.toPath(), "<UIProject>".getBytes());
        UIScene open = scene();
        t = later(() -> act("openProjectFromMenu"));
        JFileChooser again = shown(JFileChooser.class);
        edt(() -> {
            again.setSelectedFile(broken);
            again.approveSelection();
        });
        // confirm answers the error report; the earlier project, its tabs and its name two must
        // all stay.
        confirm(t);
        assertSame(open, scene());
        assertEquals(2, view.tablePagePanel.getTabCount());
        assertEquals("two", ProjectData.projectName);
    }

    /**
     * Flattens ids, paths, descriptions, positions and rect data of the whole scene into one
     * string, so two scenes compare with assertEquals, order included.
     */
    static String describe(UIScene s) {
        String d = s.globalPageID + " " + s.globalResID;
        for (ASprite spr : s.uiResourceManager) {
            d += "|" + spr.id + spr.FilePath + spr.FileName;
        }
        for (UIPage p : s.uiPageManager) {
            d += "|" + p.id + p.getDesc() + p.globalElementsID + p.globalRectsID;
            for (UIElement e : p.uiElementManager) {
                d += ";" + e.getID() + e.type + e.getResourceID() + e.getSprDrawIndex() + e.getX() + "," + e.getY() + e.getDesc() + e.getCustomData();
            }
            for (UIRect r : p.uiTouchRectsManager) {
                d += ";" + r.getId() + r.getType() + r.getRect() + r.getDecs();
            }
        }
        return d;
    }

    @Test
    public void saveWritesAProjectThatReopensTheSame() throws Exception {
        // Loads two.ui through the command-line entry, without the chooser.
        edt(() -> view.loadProjectFromComandline(new String[] {new File(dir, "two.ui").getPath()}));
        String before = describe(scene());
        edt(() -> {
            // Renaming before the save makes it write copy.ui and copy.bat beside two.ui.
            ProjectData.projectName = "copy";
            button(view.getFrame(), "保存").doClick();
        });
        String bat = new String(Files.readAllBytes(new File(dir, "copy.bat").toPath()));
        // The batch file starts the editor jar with the saved project path as its argument.
        assertTrue(bat.startsWith("java -jar ") && bat.contains("UIEditor.jar") && bat.endsWith("copy.ui"));
        edt(() -> act("createNewProjectAction"));
        edt(() -> view.loadProjectFromComandline(new String[] {new File(dir, "copy.ui").getPath()}));
        assertEquals(before, describe(scene()));

        // a save that cannot write is reported
        ProjectData.projectPath = new File(dir, "tiles.png").getPath();
        // With a regular file as the project path the save cannot write, and it must report
        // through an error message pane.
        assertEquals(JOptionPane.ERROR_MESSAGE, confirm(later(() -> act("saveProjectAction"))).getMessageType());
    }

    @Test
    public void aSpriteIsAddedAndDeletedWithItsElementsOnEveryPage() throws Exception {
        edt(() -> tab("资源"));
        FutureTask<Void> t = later(() -> button(view.getFrame(), "添加").doClick());
        JFileChooser ch = shown(JFileChooser.class);
        // The add dialog's filter takes sprite files and refuses images.
        assertTrue(ch.getFileFilter().accept(new File(dir, "test.sprite")));
        assertFalse(ch.getFileFilter().accept(new File(dir, "tiles.png")));
        choose(t, new File(dir, "test.sprite"));
        JList<?> list = find(view.getFrame(), JList.class, l -> true);
        assertEquals("test.sprite", list.getModel().getElementAt(0));
        ASprite spr = scene().getResourceByIndex(0);
        assertEquals(2, spr.FrameRES.length);

        place(view.renderFramePanel, 5, 450, 450);
        // A second page is put straight into the manager, without a tab, holding one frame element
        // of the same sprite.
        UIPage other = new UIPage(9);
        other.addElement(new UIElement(other, 0, spr, 0, 0, 0, UIElement.TYPE_FRAME));
        scene().uiPageManager.add(other);
        edt(() -> list.setSelectedIndex(0));
        confirm(later(() -> act("delButtonAction")));
        // Deleting must reach every page: the sprite, its elements on both pages, the element rows
        // and the frame panel's sprite are all gone.
        assertEquals(0, scene().uiResourceManager.size());
        assertEquals(0, list.getModel().getSize());
        assertEquals(0, page().uiElementManager.size());
        assertEquals(0, other.uiElementManager.size());
        assertEquals(0, view.tableUIElement.getRowCount());
        assertNull(view.renderFramePanel.sprite);
    }

    @Test
    public void aPageIsAddedAndTheSelectedOneDeletedButNeverTheLast() throws Exception {
        edt(() -> tab("页面"));
        // Adding a page goes through a confirmation, then adds both a page and a tab.
        confirm(later(() -> act("addButtonAction")));
        assertEquals(2, scene().uiPageManager.size());
        assertEquals(2, view.tablePagePanel.getTabCount());

        edt(() -> view.tablePagePanel.setSelectedIndex(0));
        // With the first page selected, deleting leaves page id 1, whose render panel becomes the
        // shown one.
        confirm(later(() -> act("delButtonAction")));
        assertEquals(1, scene().uiPageManager.size());
        assertEquals(1, scene().getPageByIndex(0).id);
        assertEquals(1, view.tablePagePanel.getTabCount());
        assertEquals(1, scene().uiRenderPanelManager.size());
        assertSame(scene().uiRenderPanelManager.get(0), view.renderScenPanel);
        assertSame(scene().getPageByIndex(0), page());

        // Deleting the only page is not answered through confirm, and the page must stay.
        done(later(() -> act("delButtonAction")));
        assertEquals(1, scene().uiPageManager.size());
    }

    @Test
    public void theSpriteListsDrawRowsAndAClickPicksOneOntoThePage() throws Exception {
        addSprite();
        edt(() -> find(view.getFrame(), JList.class, l -> true).setSelectedIndex(0));
        // frame 0 is 24 high, so frame 1 (blue, boxed from -4,-2) starts at y 24
        assertEquals(RED, paint(view.renderFramePanel).getRGB(2, 2));
        assertEquals(BLUE, paint(view.renderFramePanel).getRGB(2, 26));
        assertEquals(BLUE, paint(animPanel()).getRGB(2, 2));

        // y 30 lies past frame 0's 24 rows, so it picks frame 1; the anima clicked at screen 500
        // lands at page x 100.
        place(view.renderFramePanel, 30, 450, 450);
        place(animPanel(), 5, 500, 500);
        UIElement frame = page().uiElementManager.get(0), anim = page().uiElementManager.get(1);
        assertEquals(UIElement.TYPE_FRAME, frame.type);
        assertEquals(1, frame.getSprDrawIndex());
        assertEquals(UIElement.TYPE_ANIM, anim.type);
        assertEquals(100, anim.getX());
        assertEquals(2, view.tableUIElement.getRowCount());
    }

    @Test
    public void thePageIsEditedWithMouseAndNumpad() throws Exception {
        addSprite();
        place(view.renderFramePanel, 5, 450, 450);
        ImageRenderPanel p = view.renderScenPanel;
        UIElement e = page().uiElementManager.get(0);
        assertEquals(50, e.getX());
        // Screen (410,420) reads as page 10,20.
        edt(() -> mouse(p, MOUSE_MOVED, 410, 420, 0, 0));
        assertEquals("10,20", view.tf_mousexy.getText());
        // A right click drops the sprite held for placing, so later clicks do not place another.
        edt(() -> click(p, 300, 300, 1, BUTTON3));
        assertNull(p.getMouseSpx());

        paint(p);
        // A double click inside the element selects it and its row 0.
        edt(() -> click(p, 455, 455, 2, BUTTON1));
        assertEquals(0, view.tableUIElement.getSelectedRow());
        assertTrue(e.isSelected());
        // A middle-button drag by (10,20) moves the element from (50,50) to (60,70).
        edt(() -> drag(p, BUTTON2, 455, 455, 465, 475));
        assertEquals(60, e.getX());
        assertEquals(70, e.getY());
        edt(() -> {
            // Numpad 6 moves right by 1 and numpad 8 up by 1: (60,70) becomes (61,69), and column
            // 6 shows the new y.
            key(p, KeyEvent.VK_NUMPAD6);
            key(p, KeyEvent.VK_NUMPAD8);
        });
        assertEquals(61, e.getX());
        assertEquals(69, e.getY());
        assertEquals("69", view.tableUIElement.getValueAt(0, 6));
        assertEquals(1, page().uiElementManager.size());
        // A right drag by (-50,-20) scrolls the view by (50,20), opposite to the mouse.
        edt(() -> drag(p, BUTTON3, 300, 300, 250, 280));
        assertEquals(new Point(50, 20), ((JViewport) p.getParent()).getViewPosition());
    }

    @Test
    public void doubleClicksCycleThroughOverlappingRects() throws Exception {
        edt(() -> {
            for (int i = 0; i < 2; i++) {
                // Two 30x30 touch rects at x 0 and x 10 overlap from x 10 to 30.
                UIRect r = new UIRect(i * 10, 0, 30, 30, page().globalRectsID++, UIRect.TYPE_TOUCH);
                page().addTouchRect(r);
                view.addUIRectDataToTable(r);
            }
            view.table2.setSelectedIndex(1);
        });
        ImageRenderPanel p = view.renderScenPanel;
        paint(p);
        int[] rows = new int[3];
        for (int i = 0; i < rows.length; i++) {
            // Page point (20,10) is in both rects; each double click picks the other one, giving
            // rows 1, 0, 1.
            edt(() -> click(p, 420, 410, 2, BUTTON1));
            rows[i] = view.tableTouchRects.getSelectedRow();
        }
        assertArrayEquals(new int[] {1, 0, 1}, rows);
        // Page point (5,10) is only in rect 0.
        edt(() -> click(p, 405, 410, 2, BUTTON1));
        assertEquals(0, view.tableTouchRects.getSelectedRow());
    }

    @Test
    public void aDraggedTouchRectIsAdded() throws Exception {
        AbstractButton tool = button(view.getFrame(), "添加触摸框");
        edt(() -> {
            // The tool is on only between its two clicks, and the drag from page (50,20) to
            // (100,60) makes a 50 by 40 rect.
            tool.doClick();
            drag(view.renderScenPanel, BUTTON1, 450, 420, 500, 460);
            tool.doClick();
        });
        UIRect r = page().uiTouchRectsManager.get(0);
        assertEquals("x:50 y:20  w:50  h:40", r.getRect().toString());
        assertEquals("40", view.tableTouchRects.getValueAt(0, 5));
        assertFalse(UIEditorView.isAddTouchRect);
    }

    @Test
    public void tableEditsDeletesAndMovesChangeTheItems() throws Exception {
        addSprite();
        for (int i = 0; i < 3; i++) {
            // Three frame elements at screen x 450, 490 and 530 get ids 0, 1 and 2.
            place(view.renderFramePanel, 5, 450 + i * 40, 450);
        }
        UIRect rect = new UIRect(0, 0, 5, 5, 0, UIRect.TYPE_TOUCH);
        TableModel els = view.tableUIElement.getModel(), rects = view.tableTouchRects.getModel();
        edt(() -> {
            page().addTouchRect(rect);
            view.addUIRectDataToTable(rect);
            // Element columns 5 to 8 set x, y, description and custom data; column 9 set true must
            // leave the element not visible.
            els.setValueAt("7", 0, 5);
            els.setValueAt("8", 0, 6);
            els.setValueAt("d", 0, 7);
            els.setValueAt("c", 0, 8);
            els.setValueAt(true, 0, 9);
            // Rect column 4 sets width, column 1 set to 1 gives TYPE_NO_TOUCH, column 7 sets the
            // description.
            rects.setValueAt("9", 0, 4);
            rects.setValueAt("1", 0, 1);
            rects.setValueAt("r", 0, 7);
        });
        UIElement e = page().getUIEmentByID(0);
        assertEquals("7,8dc", e.getX() + "," + e.getY() + e.getDesc() + e.getCustomData());
        assertFalse(e.isVisible());
        assertEquals(9, rect.getRect().w);
        assertEquals(UIRect.TYPE_NO_TOUCH, rect.getType());
        assertEquals("r", rect.getDecs());

        edt(() -> {
            view.tableUIElement.setRowSelectionInterval(1, 1);
            // Deleting row 1 leaves ids 0 and 2; moving row 0 down swaps them to 2 then 0, in both
            // the page and the table.
            act("deletTableDataAction");
            view.tableUIElement.setRowSelectionInterval(0, 0);
            act("moveTableDataDownAction");
        });
        assertEquals("2 0", page().uiElementManager.get(0).getID() + " " + page().uiElementManager.get(1).getID());
        assertEquals("2 0", els.getValueAt(0, 2) + " " + els.getValueAt(1, 2));
        edt(() -> {
            view.tableUIElement.setRowSelectionInterval(0, 0);
            // Moving the top row up leaves the order as it is.
            act("moveTableDataUpAction");
        });
        assertEquals(2, page().uiElementManager.get(0).getID());
    }

    @Test
    public void playAnimatesAtTheFpsAndStopResets() throws Exception {
        addSprite();
        place(animPanel(), 5, 450, 450);
        ImageRenderPanel p = view.renderScenPanel;
        edt(() -> {
            click(p, 300, 300, 1, BUTTON3);
            view.js_fps.setValue(50);
            act("playButtonAction");
        });
        // the first animation frame is blue at (460, 460), the second red
        boolean played = false;
        // Polls up to 100 times, about 10 ms apart, for the second, red animation frame at screen
        // (460,460).
        for (int i = 0; i < 100 && !played; i++) {
            played = onEdt(() -> paint(p).getRGB(460, 460)) == RED;
            Thread.sleep(10);
        }
        Thread playing = p.playTread;
        edt(() -> act("playButtonAction"));
        assertTrue(played);
        playing.join(2000);
        assertFalse(playing.isAlive());
        // After stop the element shows its first, blue frame again.
        assertEquals(BLUE, onEdt(() -> paint(p).getRGB(460, 460)).intValue());
    }

    @Test
    public void theSliderZoomsAndADoubleClickOnItsLabelResets() throws Exception {
        edt(() -> {
            view.js_enlarger.setValue(200);
            // At 200% the same screen point reads as page 50,50.
            mouse(view.renderScenPanel, MOUSE_MOVED, 900, 900, 0, 0);
        });
        assertEquals("200%", view.jl_enlargerLable.getText());
        assertEquals("50,50", view.tf_mousexy.getText());
        // A double click on the zoom label sets scale, slider and label back to 100%.
        edt(() -> click(view.jl_enlargerLable, 2, 2, 2, BUTTON1));
        assertEquals(1.0f, ImageRenderPanel.sceneScale, 0);
        assertEquals(100, view.js_enlarger.getValue());
        assertEquals("100%", view.jl_enlargerLable.getText());
    }

    @Test
    public void theHelpAndAboutBoxesOpenAndClose() throws Exception {
        edt(() -> act("operateIntroduction"));
        UIEditorIntroduction intro = shown(UIEditorIntroduction.class);
        // The help text must contain the 新建工程篇 section.
        assertTrue(find(intro, JTextArea.class, a -> true).getText().contains("新建工程篇"));
        edt(() -> button(intro, "关闭").doClick());
        assertFalse(intro.isShowing());

        // The about box is modal, so it is opened with later and closed before done.
        FutureTask<Void> t = later(() -> act("showAboutBox"));
        UIEditorAboutBox about = shown(UIEditorAboutBox.class);
        assertNotNull(find(about, JLabel.class, l -> "UI编辑器".equals(l.getText())));
        assertNotNull(find(about, JLabel.class, l -> "1.0.0".equals(l.getText())));
        edt(() -> button(about, "关闭").doClick());
        done(t);
        assertFalse(about.isShowing());
    }
}
