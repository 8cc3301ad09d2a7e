/*
 * Builds a modal About dialog whose every text comes from the Swing Application Framework resource
 * map for this class. initComponents creates the labels, binds the close button by name to the
 * closeAboutBox action and lays everything out with GroupLayout. The constructor then makes that
 * button the default. Being modal, showing it blocks the caller until closeAboutBox disposes it.
 */
package uieditor;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * About dialog: the application's name, version, vendor and description, read from the resource
 * map.
 */
public class UIEditorAboutBox extends JDialog {
    /**
     * closeButton exists only after initComponents, so the default button is set afterwards; Enter
     * then presses it.
     */
    public UIEditorAboutBox(Frame parent) {
        super(parent);
        initComponents();
        getRootPane().setDefaultButton(closeButton);
    }

    private void initComponents() {

        appTitleLabel = new JLabel();
        versionLabel = new JLabel();
        appVersionLabel = new JLabel();
        vendorLabel = new JLabel();
        appVendorLabel = new JLabel();
        appDescLabel = new JLabel();
        closeButton = new JButton();

        // Closing by the window frame disposes the dialog as the close button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setName("aboutBox"); // NOI18N

        ResourceMap resourceMap = Application.getInstance(uieditor.UIEditorApp.class).getContext().getResourceMap(UIEditorAboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        appTitleLabel.setText(resourceMap.getString("Application.title")); // NOI18N
        versionLabel.setText(resourceMap.getString("versionLabel.text")); // NOI18N
        appVersionLabel.setText(resourceMap.getString("Application.version")); // NOI18N
        vendorLabel.setText(resourceMap.getString("vendorLabel.text")); // NOI18N
        appVendorLabel.setText(resourceMap.getString("Application.vendor")); // NOI18N
        appDescLabel.setText(resourceMap.getString("Application.description")); // NOI18N

        // The framework builds this map from the @Action methods of this instance, so
        // closeAboutBox is found by its method name.
        ActionMap actionMap = Application.getInstance(uieditor.UIEditorApp.class).getContext().getActionMap(UIEditorAboutBox.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        // Set after setAction, which replaces the button text with the action's own name.
        closeButton.setText(resourceMap.getString("closeButton.text")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Title on top, then captions and values in two columns, then the description, with the
        // close button at the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(appTitleLabel)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(versionLabel)
                    .addComponent(vendorLabel))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(appVersionLabel)
                    .addComponent(appVendorLabel)))
            .addComponent(appDescLabel)
            .addComponent(closeButton, Alignment.TRAILING)
        );
        // Each caption shares a baseline with its value.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(appTitleLabel)
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(versionLabel)
                .addComponent(appVersionLabel))
            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(vendorLabel)
                .addComponent(appVendorLabel))
            .addComponent(appDescLabel)
            .addComponent(closeButton)
        );

        // Sizes the dialog to fit the laid-out labels.
        pack();
    }

    /**
     * Public and annotated so the ActionMap lookup can bind it; dispose releases the dialog's
     * window.
     */
    @Action
    public void closeAboutBox() {
        dispose();
    }

    private JLabel appTitleLabel;
    private JLabel versionLabel;
    private JLabel appVersionLabel;
    private JLabel vendorLabel;
    private JLabel appVendorLabel;
    private JLabel appDescLabel;
    private JButton closeButton;
}
