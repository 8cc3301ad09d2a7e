/*
 * Starts the editor through its own main method and drives it from a test thread, much as a user
 * would. launch polls until the view exists and the main frame is showing, then stores the view in
 * the static field that every subclass test reads. Helpers either run work on the event thread and
 * wait for it (edt, onEdt), or queue it without waiting (later), so that a modal dialog can open
 * while the test thread goes on. shown and find walk showing windows depth first to reach a
 * control. mouse and key hand synthetic events straight to a component.
 */
package uieditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Starts the editor as UIEditorApp.main does and drives it on the event thread, the way its
 * menus, buttons, dialogs and mouse do.
 */
public abstract class EditorTestBase {

    static UIEditorView view;

    /**
     * Polls up to 400 times at 50 ms, about 20 seconds. The check runs through onEdt so that Swing
     * state is read on the event thread.
     */
    static void launch(String... args) throws Exception {
        UIEditorApp.main(args);
        for (int i = 0; i < 400 && !onEdt(() -> UIEditorView.getInstance() != null
                && UIEditorApp.getApplication().getMainFrame().isShowing()); i++) {
            Thread.sleep(50);
        }
        // Read after the wait, so tests get the instance that the started editor created.
        view = UIEditorView.getInstance();
    }

    /** A new folder holding test.sprite, tiles.png and two.ui, a project of two pages. */
    static File data() throws Exception {
        // Each call makes a new temporary folder, so tests never share or overwrite one another's
        // files.
        File dir = Files.createTempDirectory("uieditor").toFile();
        for (String name : new String[] {"test.sprite", "tiles.png", "two.ui"}) {
            byte[] b = EditorTestBase.class.getResourceAsStream("/data/" + name).readAllBytes();
            if (name.endsWith(".ui")) {
                // The project file names its files under the placeholder DIR, so it is rewritten
                // with the real folder path to point at the copies written beside it.
                b = new String(b, StandardCharsets.UTF_8).replace("DIR", dir.getPath()).getBytes(StandardCharsets.UTF_8);
            }
            Files.write(new File(dir, name).toPath(), b);
        }
        return dir;
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Wrapping the callable in a FutureTask carries its result, or its exception, back to the
     * calling thread; get rethrows the exception wrapped in an ExecutionException.
     */
    static <T> T onEdt(Callable<T> c) throws Exception {
        FutureTask<T> t = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(t);
        return t.get();
    }

    /** Runs an action that opens a modal dialog; get() on the result waits for it to end. */
    static FutureTask<Void> later(Runnable r) {
        // invokeLater does not block, so the test thread can find the dialog with shown and close
        // it while the action is still inside the modal loop.
        FutureTask<Void> t = new FutureTask<Void>(r, null);
        SwingUtilities.invokeLater(t);
        return t;
    }

    static void done(FutureTask<Void> t) throws Exception {
        // Fails with a TimeoutException if the action has not returned within 10 seconds, for
        // example when the dialog was never closed.
        t.get(10, TimeUnit.SECONDS);
    }

    /** Waits for a showing window that holds (or is) a component of the type. */
    static <T> T shown(Class<T> type) throws Exception {
        // 200 tries at 50 ms give about 10 seconds before the AssertionError.
        for (int i = 0; i < 200; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    // Only showing windows are searched, because hidden or disposed windows can
                    // still be listed by getWindows.
                    T c = w.isShowing() ? find(w, type, x -> true) : null;
                    if (c != null) {
                        return c;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Pre-order depth-first search that tests the root itself first and returns the first match,
     * or null when nothing matches.
     */
    static <T> T find(Component c, Class<T> type, Predicate<T> test) {
        if (type.isInstance(c) && test.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Component in, String text) {
        // Matches the exact button text.
        return find(in, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Selects the tab of that title, in whichever tabbed pane holds it. */
    static void tab(String title) {
        // If no pane holds the title, p is null and the next line throws a NullPointerException.
        JTabbedPane p = find(view.getFrame(), JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
        p.setSelectedIndex(p.indexOfTab(title));
    }

    /** Performs the view's @Action, as its button or menu item does. */
    static void act(String name) {
        UIEditorApp.getApplication().getContext().getActionMap(UIEditorView.class, view).get(name)
                .actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, name));
    }

    static void mouse(Component c, int id, int x, int y, int clicks, int button) {
        // Only the middle button gets a modifier mask; left and right presses carry no modifiers.
        int mods = button == MouseEvent.BUTTON2 ? MouseEvent.BUTTON2_DOWN_MASK : 0;
        // dispatchEvent delivers the event on the calling thread, bypassing the event queue.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, clicks, false, button));
    }

    static void click(Component c, int x, int y, int clicks, int button) {
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y, clicks, button);
    }

    static void drag(Component c, int button, int x1, int y1, int x2, int y2) {
        // A drag is one press, a single drag event that jumps straight to the end point, and a
        // release there.
        mouse(c, MouseEvent.MOUSE_PRESSED, x1, y1, 1, button);
        mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y2, 0, button);
        mouse(c, MouseEvent.MOUSE_RELEASED, x2, y2, 1, button);
    }

    static void key(Component c, int code) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** Paints the top-left 600 by 600 of a panel; the scene origin is at (400, 400). */
    static BufferedImage paint(ImageRenderPanel p) {
        BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        p.drawSelf(img.createGraphics());
        return img;
    }
}
