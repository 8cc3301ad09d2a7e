/*
 * Shows a modal help dialog: a fixed usage guide for creating a project and editing scenes,
 * written in Chinese, in a scrolling text area, with a narrow tree beside it and a close button
 * below. The constructor builds the components, makes close the default button and then fills the
 * text area from strIntr. The close button reaches closeAboutBox through the application
 * framework's action map, and that method only disposes the dialog.
 */
package uieditor;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class UIEditorIntroduction extends JDialog {
    public UIEditorIntroduction(Frame parent, boolean modal) {
        super(parent,modal);
        initComponents();
        // Makes Enter trigger the close button anywhere in the dialog.
        getRootPane().setDefaultButton(closeButton);
        // strIntr is an instance field initializer, so it is already set here; those initializers
        // run before the constructor body.
        tt_intr.setText(strIntr);
    }

    /**
     * Builds two stacked panels: the upper one holds the tree and the text, and the lower one
     * holds the close button.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tt_intr = new JTextArea();
        jScrollPane2 = new JScrollPane();
        jTree1 = new JTree();
        jPanel2 = new JPanel();
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Columns and rows only hint at the preferred size; the scroll pane shows text beyond
        // them.
        tt_intr.setColumns(20);
        tt_intr.setRows(5);
        tt_intr.setName("tt_intr"); // NOI18N
        jScrollPane1.setViewportView(tt_intr);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jTree1.setName("jTree1"); // NOI18N
        jScrollPane2.setViewportView(jTree1);

        // The tree keeps a fixed 80-pixel width on the left, while the text area starts at 304 and
        // takes any extra width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE))
        );
        // Both scroll panes start at 285 pixels high and grow together with the panel.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
        );

        jPanel2.setName("jPanel2"); // NOI18N

        // The string must match the name of the @Action method closeAboutBox, or the button gets
        // no action.
        ActionMap actionMap = Application.getInstance(uieditor.UIEditorApp.class).getContext().getActionMap(UIEditorIntroduction.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N

        ResourceMap resourceMap = Application.getInstance(uieditor.UIEditorApp.class).getContext().getResourceMap(UIEditorIntroduction.class);
        // Set after setAction so this resource text replaces the text taken from the action.
        closeButton.setText(resourceMap.getString("closeButton.text")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The button is pushed right, with a fixed 41-pixel gap to the panel edge.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(302, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addGap(41, 41, 41))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // Both panels span the full width; the button panel keeps its preferred height at the
        // bottom, and the content panel takes the rest.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog from the preferred sizes given above.
        pack();
    }

    @Action
    public void closeAboutBox() {
        dispose();
    }

    /**
     * Guide text kept as one literal, with explicit newlines and indented continuation lines. It
     * is copied into the text area once, when the dialog is built.
     */
    String strIntr = "======================新建工程篇=============================\n" +
            "1）新建文件，点击菜单 文件->新建，在弹出的提示框中填写新建的项目名\n" +
            "   称以及项目的保存位置。\n" +
            "2）点击“资源”标签，然后点击工具栏“添加”按钮，即可添加精灵，\n" +
            "   点击“删除”即可删除选中的资源，在“页面”标签下操作，可添加或删\n" +
            "   除一个页面。\n" +
            "======================场景编辑篇=============================\n" +
            "3) 在资源管理器中点击 frame, anima等标签，在相应列表中选择需要的控件，\n" +
            "   即可在右侧绘图区进行场景编辑。需要注意的地方,一般在场景中静态的控件，\n" +
            "   我们选择frame类型，需要动态切换显示的控件，我们需选择anima类型。\n" +
            "4）添加触摸区域：点击“添加触摸框”按钮，然后在场景编辑区域，按下鼠标左\n" +
            "   键拖动，即可添加新的触摸区域。\n" +
            "5) 移动触摸区域：首先在要移动的点击区域上双击鼠标（双击频率不要太快，或者\n" +
            "   从左侧列表中选择相应的触摸框，列表支持多选），直到选择上目标触摸框，此时\n" +
            "   按下鼠标中键，移动鼠标即可大幅度移动触摸区域，点击小键盘的2，4,6,8可微调\n" +
            "   位置。直接左侧列表的x,y,w,h也可编辑相应触摸框。\n" +
            "6) 移动控件位置：首先选择控件列表，剩余操作同上。\n"  ;

    private JButton closeButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTree jTree1;
    private JTextArea tt_intr;
}
