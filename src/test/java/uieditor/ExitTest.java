/*
 * Checks that the program really ends by running this class in a separate JVM in one of two modes.
 * The child opens the editor or the dialog on its own, prints the text of the control it reached,
 * and then triggers closing. After that it sleeps 20 seconds and prints "still running". So that
 * line appears only when closing left the JVM alive. The parent waits for the child, requires exit
 * code 0, and inspects the combined output.
 */
package uieditor;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.Test;

/** Jobs that end the program: each runs main() below in a JVM of its own. */
public class ExitTest extends EditorTestBase {

    /** "quit": the editor, left by 文件 → 退出; "dialog": NewProjectDialog.main, closed. */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("quit")) {
            launch();
            // The fifth item of the first menu; its text is printed so the parent can confirm that
            // the right item was clicked.
            JMenuItem exit = view.getFrame().getJMenuBar().getMenu(0).getItem(4);
            System.out.println("shown " + exit.getText());
            edt(() -> exit.doClick());
        } else {
            NewProjectDialog.main(new String[0]);
            NewProjectDialog d = shown(NewProjectDialog.class);
            System.out.println("shown " + find(d, JLabel.class, l -> "工程名称:".equals(l.getText())).getText());
            edt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        }
        Thread.sleep(20000);
        System.out.println("still running");
    }

    static String run(String mode) throws Exception {
        // Uses the same java binary, class path and user.home, so the child loads the same classes
        // and user settings as the test.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
                ExitTest.class.getName(), mode).redirectErrorStream(true).start();
        // 40 seconds allows for startup plus the 20-second sleep, so a child that never exits
        // fails here.
        assertTrue(p.waitFor(40, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes());
        // The child's output serves as the failure message.
        assertEquals(out, 0, p.exitValue());
        return out;
    }

    @Test
    public void quitEndsTheProgram() throws Exception {
        String out = run("quit");
        assertTrue(out, out.contains("shown 退出") && !out.contains("still running"));
    }

    @Test
    public void theNewProjectDialogRunsAloneAndClosingItEndsTheProgram() throws Exception {
        String out = run("dialog");
        assertTrue(out, out.contains("shown 工程名称:") && !out.contains("still running"));
    }
}
