package uieditor;

import java.awt.Image;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class UIEditorApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The view is shown first so the main frame exists before its title and icon are set.
        show(new UIEditorView(this,args));

        String path = "";
        if(args.length>0)
        {
            path = args[0];
        }
        // The first command-line argument, if any, is appended to the title. With none, the title
        // ends in spaces.
        getApplication().getMainFrame().setTitle("UI编辑器V1.0.0    "+path);

        // Resolved relative to this class's package.
        URL imgURL = getClass().getResource("resources/appIcon.png");
        Image topima =  new ImageIcon(imgURL).getImage();
        getApplication().getMainFrame().setIconImage(topima);
    }

    /**
     * Windows need no further configuration, so nothing is done here.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of UIEditorApp
     */
    public static UIEditorApp getApplication() {
        return Application.getInstance(UIEditorApp.class);
    }

    public static String[] args;

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // Stored before launch because startup reads args and passes them to the view.
        UIEditorApp.args = args;
        launch(UIEditorApp.class,args);
    }
}
