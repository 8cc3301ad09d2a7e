/*
 * Opens the editor once for the whole class with the path of two.ui, copied into a fresh folder,
 * as its command-line argument. The tests then read the loaded scene and the view's tabs and
 * tables without changing them, so they do not depend on the order in which they run. The expected
 * counts, names, coordinates and custom data come from the bundled two.ui and test.sprite files.
 */
package uieditor;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import ui.UIPage;
import ui.UIScene;

/** java -jar UIEditor.jar two.ui, a project of two pages. */
public class StartWithProjectTest extends EditorTestBase {

    static File dir;

    @BeforeClass
    public static void start() throws Exception {
        dir = data();
        launch(new File(dir, "two.ui").getPath());
    }

    @Test
    public void theProjectOpensWithItsSpritesPagesElementsAndRects() throws Exception {
        UIScene scene = ImageRenderPanel.getUIScene();
        assertEquals(1, scene.uiResourceManager.size());
        // The full path is FilePath followed by FileName, so FilePath keeps its trailing
        // separator.
        assertEquals(new File(dir, "test.sprite").getPath(), scene.getResourceByID(0).FilePath + scene.getResourceByID(0).FileName);
        assertEquals(2, scene.uiPageManager.size());
        assertEquals(2, view.tablePagePanel.getTabCount());
        UIPage main = scene.getPageByID(0);
        assertEquals("main", main.getDesc());
        // Page tab titles are the description padded with two spaces on each side.
        assertEquals("  second  ", view.tablePagePanel.getTitleAt(1));
        // The page list is the only table with three columns; row 1, column 1 holds the second
        // page's description.
        assertEquals("second", find(view.getFrame(), JTable.class, t -> t.getColumnCount() == 3).getValueAt(1, 1));
        assertEquals(2, main.uiElementManager.size());
        assertEquals(20, main.getUIEmentByID(0).getY());
        assertEquals("c", main.getUIEmentByID(1).getCustomData());
        // a frame shares the scene's sprite; an animation plays its own copy
        assertSame(scene.getResourceByID(0), main.getUIEmentByID(0).getResource());
        assertNotSame(scene.getResourceByID(0), main.getUIEmentByID(1).getResource());
        assertEquals(2, scene.getPageByID(1).uiTouchRectsManager.size());
        assertTrue(UIEditorApp.getApplication().getMainFrame().getTitle().endsWith("two.ui"));
    }

    @Test
    public void theTablesHoldTheRowsOfThePageShown() throws Exception {
        // At startup the first tab is selected and the render panel shows the page at index 0, so
        // the element and touch-rect tables list that page's rows.
        assertEquals(0, view.tablePagePanel.getSelectedIndex());
        assertSame(ImageRenderPanel.getUIScene().getPageByIndex(0), view.renderScenPanel.uiPage);
        assertEquals(2, view.tableUIElement.getRowCount());
        assertEquals(1, view.tableTouchRects.getRowCount());
        // Column 7 of the touch-rect table holds the value "A" for the first page's only rect.
        assertEquals("A", view.tableTouchRects.getValueAt(0, 7));
    }
}
