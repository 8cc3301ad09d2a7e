/*
 * Builds a modal form for a new project's name and folder, with browse, OK and cancel buttons
 * wired through the application framework's action map. A caller first calls init to fill the
 * fields and reset the choice, then shows the dialog. Once it closes, the caller reads getSelect
 * to learn whether OK was pressed, and reads getProjectName and getProjectPath for the trimmed
 * values. Every button handler records its choice in btnSelect before disposing, so that state is
 * what the caller sees after the modal show returns.
 */
package uieditor;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class NewProjectDialog extends JDialog {

    /** Creates new form NewProjectDialog */
    public NewProjectDialog(Frame parent, boolean modal) {
        super(parent,modal);
        initComponents();
    }

    /**
     * Creates every component before any of them is configured or laid out, so all fields are
     * non-null once the constructor returns. Texts come from this class's resource map, and button
     * behaviour comes from this instance's action map.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        tf_projectName = new JTextField();
        tf_projectPath = new JTextField();
        btn_brow = new JButton();
        jSeparator1 = new JSeparator();
        btn_Ok = new JButton();
        btn_cnacle = new JButton();

        // Closing through the title bar only disposes the dialog and leaves btnSelect untouched,
        // so the caller sees it as a cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // Each text is looked up under the key made of the component name plus ".text" in the
        // resources for this class.
        ResourceMap resourceMap = Application.getInstance(uieditor.UIEditorApp.class).getContext().getResourceMap(NewProjectDialog.class);
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        tf_projectName.setText(resourceMap.getString("tf_projectName.text")); // NOI18N
        tf_projectName.setName("tf_projectName"); // NOI18N

        tf_projectPath.setText(resourceMap.getString("tf_projectPath.text")); // NOI18N
        tf_projectPath.setName("tf_projectPath"); // NOI18N

        // Action map entries are keyed by the names of the @Action methods below, so each string
        // here must match its method name exactly.
        ActionMap actionMap = Application.getInstance(uieditor.UIEditorApp.class).getContext().getActionMap(NewProjectDialog.class, this);
        btn_brow.setAction(actionMap.get("browBtnAction")); // NOI18N
        // Setting the text after setAction replaces the text the button took from the action.
        btn_brow.setText(resourceMap.getString("btn_brow.text")); // NOI18N
        btn_brow.setName("btn_brow"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        btn_Ok.setAction(actionMap.get("OkBtnAction")); // NOI18N
        btn_Ok.setText(resourceMap.getString("btn_Ok.text")); // NOI18N
        btn_Ok.setName("btn_Ok"); // NOI18N

        btn_cnacle.setAction(actionMap.get("cancleBtnAction")); // NOI18N
        btn_cnacle.setText(resourceMap.getString("btn_cnacle.text")); // NOI18N
        btn_cnacle.setName("btn_cnacle"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Two label-and-field rows sit 52 pixels from the left, with the browse button after the
        // path row. The name field has a fixed width of 163, and the OK and cancel buttons are
        // pinned toward the bottom right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(52, 52, 52)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tf_projectPath))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(tf_projectName, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(btn_brow))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(125, Short.MAX_VALUE)
                .addComponent(btn_Ok)
                .addGap(28, 28, 28)
                .addComponent(btn_cnacle)
                .addGap(133, 133, 133))
        );
        // Stacks the name row, the path row with the browse button, the 10-pixel separator and the
        // button row, using fixed gaps between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(64, 64, 64)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tf_projectName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(tf_projectPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_brow))
                .addGap(41, 41, 41)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(33, 33, 33)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btn_Ok)
                    .addComponent(btn_cnacle))
                .addContainerGap(57, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes from the layout above.
        pack();
    }

    /**
     * Runs the dialog alone for testing, with a throwaway frame as its parent; closing it ends the
     * JVM.
     */
    public static void main(String args[]) {
        // The dialog is built and shown on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                NewProjectDialog dialog = new NewProjectDialog(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }


    /**
     * Resetting btnSelect here keeps a reused dialog from reporting an OK pressed during an
     * earlier showing.
     */
    public void init(String strProjectName, String strProPath){
        tf_projectName.setText(strProjectName);
        tf_projectPath.setText(strProPath);
        btnSelect = BTN_CANCLE;
    }
    @Action
    public void OkBtnAction() {
        // The choice is stored before dispose, so it is already set when the modal show returns to
        // the caller.
        btnSelect = BTN_OK;
        dispose();
    }
    @Action
    public void cancleBtnAction() {
        btnSelect = BTN_CANCLE;
        dispose();
    }
    @Action
    public void browBtnAction() {
        // Directories only; the starting folder is whatever the path field holds.
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String path = tf_projectPath.getText();
        // An empty or null field falls back to the C: drive root.
        if (path == null || path.equals("")) {
            path = "C:" + File.separator;
        }
        chooser.setCurrentDirectory(new File(path));
        int result = chooser.showOpenDialog(this);
        // Cancelling the chooser leaves the field unchanged.
        if (result == JFileChooser.APPROVE_OPTION) {
            path = chooser.getSelectedFile().getPath();
            tf_projectPath.setText(path);

        }
    }
    /**
     * Returns BTN_OK only if OK was pressed after the last init or construction, and BTN_CANCLE
     * otherwise.
     */
    public int getSelect()
    {
        return btnSelect;
    }

    public String getProjectName()
    {
        // Surrounding spaces are removed, and an empty name comes back as an empty string.
        return (tf_projectName.getText()).trim();
    }
    public String getProjectPath()
    {
        // The result always ends in the path separator, so file names can be appended directly.
        // For example, C:\work becomes C:\work\, and an empty field gives a lone separator.
        String path = (tf_projectPath.getText()).trim();
        if(!path.endsWith(KUtils.PATH_SEPERATER))
        {
            path += KUtils.PATH_SEPERATER;
        }
        return path;
    }
    /**
     * The two values getSelect can return.
     */
    public static final int BTN_CANCLE = 0;
    public static final int BTN_OK = 1;
    /**
     * Starts at cancel so a dialog that is never confirmed reads as cancelled.
     */
    public int btnSelect = BTN_CANCLE;

    private JButton btn_Ok;

    private JButton btn_brow;

    private JButton btn_cnacle;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JSeparator jSeparator1;

    private JTextField tf_projectName;

    private JTextField tf_projectPath;
}
