/*
 * Runs the main window of a Swing Application Framework editor that places sprite-based UI
 * elements and touch rectangles on the pages of a scene held statically by ImageRenderPanel. The
 * scene is mirrored in a sprite list and three tables (pages, elements, touch rects), and edits in
 * the element and rect tables are written back by object ID to the page shown in renderScenPanel.
 * Selecting a page tab runs uiPageSelectChanged, which rebinds renderScenPanel and refills both
 * tables, so page tabs, page-table rows, render panels and scene pages must stay in one order.
 * Projects are saved as JDOM XML plus a .bat launcher and rebuilt by loadProjectFromXml.
 */
package uieditor;

import aurora.ASprite;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import ui.UIElement;
import ui.UIPage;
import ui.UIRect;
import ui.UIScene;

/**
 * The application's main frame.
 */
public class UIEditorView extends FrameView {

    /**
     * The static instance is set before anything else because later code in this constructor, such
     * as a command-line project load, reaches the view through instance and getInstance. Table,
     * list and slider listeners are attached only after initComponents, since those components
     * exist only from then on. The status-bar timers and the TaskMonitor hookup come next, and a
     * project named in args is loaded last, once the whole window is wired.
     */
    public UIEditorView(SingleFrameApplication app, String[] args) {
        super(app);
        instance = this;
        initComponents();
        // setListData in refreshResManagerList later installs a fresh model, so listModel only
        // backs the list until the first refresh.
        jSpriteManagerList.setModel(listModel);
        jSpriteManagerList.addListSelectionListener(spriteManagerListDataListener);

        // Model listeners copy cell edits into the matching scene object, found through the row's
        // ID cell; selection listeners mark scene objects as selected and repaint the page panel.
        tableUIElement.getModel().addTableModelListener(tableUIElementModelListener);
        tableTouchRects.getModel().addTableModelListener(tableTouchRectModelListener);
        tableUIElement.getSelectionModel().addListSelectionListener(tableUIElementSelectListener);
        tableTouchRects.getSelectionModel().addListSelectionListener(tableTouchRectSelectListener);
        // Slider moves set ImageRenderPanel.sceneScale from the percentage and repaint the current
        // page.
        js_enlarger.addChangeListener(jsEnlargerStateChangeListener);

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // Timeout in milliseconds from the resource map; the one-shot timer below blanks the
        // status text this long after the latest message.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // One-shot, so each restart from a new message postpones the single blanking instead of
        // clearing over and over.
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Fills all 15 animation frames from the resource keys StatusBar.busyIcons[0] through
        // StatusBar.busyIcons[14]; the array length fixes the count.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Steps through the frames and wraps around: index 14 becomes (14 + 1) % 15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Maps TaskMonitor property changes onto the status bar: started shows the busy animation
        // and an indeterminate bar, done restores the idle icon and hides the bar, message shows
        // text and restarts the clear timer, and progress makes the bar determinate with the new
        // value.
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // A second task starting while the animation already runs leaves it alone, so
                    // the frames are not reset to the first icon.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    // Resets the bar so the next determinate run starts from zero.
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String)(evt.getNewValue());
                    // A null message clears the label rather than showing the word null.
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // Progress values arrive as Integer and are unboxed; the bar keeps its default
                    // range, so 0 to 100 maps from empty to full.
                    int value = (Integer)(evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
        // Only the first argument is used, as the path of a .ui project file.
        if (args.length > 0) {
            loadProjectFromComandline(args);
        }

    }

    /**
     * Repaints through the static instance, covering the frame list, animation and current page
     * panels; renderScenPanel is whichever page panel uiPageSelectChanged bound last.
     */
    public void refreshImageRenderPanels() {
        instance.renderFramePanel.repaint();
        instance.renderAnimPanel.repaint();
        instance.renderScenPanel.repaint();
    }

    /**
     * Returns the single view set by the constructor; it is null until the constructor runs.
     */
    public static UIEditorView getInstance() {
        return instance;
    }

    /**
     * Flips the static isAddTouchRect flag on each press of the toggle button and passes null to
     * setMouseSpx on the current page panel, dropping the sprite picked from the resource list.
     */
    @Action
    public void switchAddTouchRectAction() {
        isAddTouchRect = !isAddTouchRect;
        instance.renderScenPanel.setMouseSpx(null);
    }

    /**
     * Rebuilds the list from the scene's resources in order, one FileName per entry, so list index
     * i always names uiResourceManager element i; deletSprite and the list selection listener both
     * rely on that match.
     */
    public void refreshResManagerList() {
        int size = ImageRenderPanel.uiScene.uiResourceManager.size();
        Vector strName = new Vector();
        for (int i = 0; i < size; i++) {
            ASprite spr = ImageRenderPanel.uiScene.uiResourceManager.elementAt(i);
            strName.add(spr.FileName);
        }
        jSpriteManagerList.setListData(strName);
    }

    /**
     * Removes rows from last to first, so each removal leaves the indices still to be removed
     * unchanged. Each removal fires a DELETE event, which the model listeners do not write back,
     * so clearing a table never alters the scene.
     */
    public void clearTableData(JTable table) {
        DefaultTableModel mod = (DefaultTableModel) table.getModel();
        for (int i = mod.getRowCount() - 1; i >= 0; i--) {
            mod.removeRow(i);
        }
    }

    /**
     * Appends one element row whose Index cell is the current row count, so the first row gets 0.
     * Nine values fill the ten columns and DefaultTableModel pads the Visible cell with null, a
     * value the model listener skips. addRow fires an INSERT event, which the model listener does
     * not copy back into the element.
     */
    public void addUIElementDataToTable(UIElement element) {
        DefaultTableModel mod = (DefaultTableModel) tableUIElement.getModel();
        mod.addRow(new String[]{tableUIElement.getRowCount() + "", element.type + "", element.getID() + "", element.getResource().FileName + "", element.getSprDrawIndex() + "", element.getPos().x + "", element.getPos().y + "", element.getDesc(), element.getCustomData()});
    }

    /**
     * Same pattern for touch rects: Index is the row count, the ID lands in column 6, and the
     * ninth cell, Visible, is padded with null.
     */
    public void addUIRectDataToTable(UIRect rect) {
        DefaultTableModel mod = (DefaultTableModel) tableTouchRects.getModel();
        mod.addRow(new String[]{tableTouchRects.getRowCount() + "", rect.getType() + "", rect.getRect().x + "", rect.getRect().y + "", rect.getRect().w + "", rect.getRect().h + "", rect.getId() + "", rect.getDecs()});
    }

    /**
     * Moves each selected row one step up or down together with the scene object at the same
     * position in the page's manager, so table order and manager order, which saveProjectAction
     * writes out, stay alike. The table and manager are picked by the table2 tab: 0 for elements,
     * 1 for touch rects.
     */
    public void moveTableData(boolean moveUp) {
        int dir = moveUp ? -1 : 1;
        JTable table = null;
        Vector manager = null;
        switch (table2.getSelectedIndex()) {
            case 0:
                table = getInstance().tableUIElement;
                manager = getInstance().renderScenPanel.uiPage.uiElementManager;
                break;
            case 1:
                table = getInstance().tableTouchRects;
                manager = getInstance().renderScenPanel.uiPage.uiTouchRectsManager;
                break;
            default:
                break;
        }
        DefaultTableModel mod = (DefaultTableModel) table.getModel();

        int[] select = table.getSelectedRows();
        // getSelectedRows gives an empty array when nothing is selected, and the method returns
        // without moving anything.
        if (select == null || select.length <= 0) {
            return;
        }
        // Moving up walks the selection in ascending order. Example: rows {2,3} of five: row 2
        // swaps with row 1, then row 3 moves into slot 2 just vacated, ending as {1,2}. If the
        // first selected row is already 0, the loop returns before any move, so a block at the top
        // stays whole.
        if (moveUp) {
            for (int i = 0; i < select.length; i++) {
                int row = select[i];
                if (select[0] == 0) {
                    return;
                }
                // The row's own Vector is taken from the backing data before removeRow and
                // reinserted one slot away; removeRow and insertRow fire DELETE and INSERT events,
                // which the model listener does not write back, so only the manager move below
                // changes the scene.
                Vector dataVector = mod.getDataVector();
                Vector<String> curVector = (Vector<String>) dataVector.elementAt(row);
                mod.removeRow(row);
                mod.insertRow(row + dir, curVector);
                Object uiEl = manager.elementAt(row);
                manager.remove(row);
                manager.insertElementAt(uiEl, row + dir);

                // Adds the moved row's new index to the selection so the same rows stay selected
                // for another press.
                table.addRowSelectionInterval(row + dir, row + dir);
            }
        } else {
            // Moving down walks the selection from last to first, so the lowest row moves first.
            // Example: rows {3,4} of six become {4,5}: row 4 moves to 5, then row 3 to 4. If the
            // last selected row is already the table's last row, nothing moves.
            for (int i = select.length - 1; i >= 0; i--) {
                int row = select[i];
                if (select[select.length - 1] == mod.getRowCount() - 1) {
                    return;
                }
                Vector dataVector = mod.getDataVector();
                Vector<String> curVector = (Vector<String>) dataVector.elementAt(row);
                mod.removeRow(row);
                mod.insertRow(row + dir, curVector);
                Object uiEl = manager.elementAt(row);
                manager.remove(row);
                manager.insertElementAt(uiEl, row + dir);

                table.addRowSelectionInterval(row + dir, row + dir);
            }
        }
    }

    /**
     * The about box is built once, centred on the main frame and reused; afterwards focus returns
     * to the page panel when one exists.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = UIEditorApp.getApplication().getMainFrame();
            aboutBox = new UIEditorAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        UIEditorApp.getApplication().show(aboutBox);
        if (renderScenPanel != null) {
            renderScenPanel.setFocusable(true);
            renderScenPanel.requestFocus();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainPanel = new JPanel();
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        btnPlay = new JToggleButton();
        jButton3 = new JButton();
        jLabel1 = new JLabel();
        tf_mousexy = new JTextField();
        js_enlarger = new JSlider();
        jl_enlargerLable = new JLabel();
        jLabel2 = new JLabel();
        js_fps = new JSpinner();
        jPanel2 = new JPanel();
        jSplitPane1 = new JSplitPane();
        jSplitPane2 = new JSplitPane();
        jSplitPane3 = new JSplitPane();
        jTablePan = new JTabbedPane();
        jScrollPane3 = new JScrollPane();
        renderFramePanel = new ImageRenderPanel();
        renderFramePanel.setType(ImageRenderPanel.TYPE_FRAME_LIST);
        jScrollPane4 = new JScrollPane();
        renderAnimPanel = new ImageRenderPanel();
        renderAnimPanel.setType(ImageRenderPanel.TYPE_ANIM);
        jScrollPane5 = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        listModel = new DefaultListModel();
        jSpriteManagerList = new JList(listModel);
        jScrollPane6 = new JScrollPane();
        tablePage = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btnDelet = new JButton();
        btnMoveUp = new JButton();
        btnMoveDown = new JButton();
        btnTogAddTouchButton = new JToggleButton();
        table2 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        tableUIElement = new JTable();
        jScrollPane7 = new JScrollPane();
        tableTouchRects = new JTable();
        tablePagePanel = new JTabbedPane();
        menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem3 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        JMenuItem exitMenuItem = new JMenuItem();
        JMenu helpMenu = new JMenu();
        jMenuItem4 = new JMenuItem();
        JMenuItem aboutMenuItem = new JMenuItem();
        statusPanel = new JPanel();
        JSeparator statusPanelSeparator = new JSeparator();
        statusMessageLabel = new JLabel();
        statusAnimationLabel = new JLabel();
        progressBar = new JProgressBar();

        mainPanel.setName("mainPanel"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        // Actions are looked up by the names of this class's @Action methods; a name with no
        // matching method gives a null action and leaves its button without one.
        ActionMap actionMap = Application.getInstance(UIEditorApp.class).getContext().getActionMap(UIEditorView.class, this);
        jButton1.setAction(actionMap.get("addButtonAction")); // NOI18N
        ResourceMap resourceMap = Application.getInstance(UIEditorApp.class).getContext().getResourceMap(UIEditorView.class);
        // setText after setAction replaces the text the action supplied with the resource-map
        // string.
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N

        jButton2.setAction(actionMap.get("delButtonAction")); // NOI18N
        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N

        btnPlay.setAction(actionMap.get("playButtonAction")); // NOI18N
        btnPlay.setText(resourceMap.getString("btnPlay.text")); // NOI18N
        btnPlay.setName("btnPlay"); // NOI18N

        jButton3.setAction(actionMap.get("saveProjectAction")); // NOI18N
        jButton3.setText(resourceMap.getString("jButton3.text")); // NOI18N
        jButton3.setName("jButton3"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        tf_mousexy.setText(resourceMap.getString("tf_mousexy.text")); // NOI18N
        tf_mousexy.setEnabled(false);
        tf_mousexy.setName("tf_mousexy"); // NOI18N

        // Zoom in percent, from 50 to 300; the default of 100 matches a sceneScale of 1.0.
        js_enlarger.setMaximum(300);
        js_enlarger.setMinimum(50);
        js_enlarger.setValue(100);
        js_enlarger.setName("js_enlarger"); // NOI18N

        jl_enlargerLable.setText(resourceMap.getString("jl_enlargerLable.text")); // NOI18N
        jl_enlargerLable.setName("jl_enlargerLable"); // NOI18N
        jl_enlargerLable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jl_enlargerLableMouseClicked(evt);
            }
        });

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        js_fps.setToolTipText(resourceMap.getString("js_fps.toolTipText")); // NOI18N
        js_fps.setName("js_fps"); // NOI18N
        js_fps.setValue(10);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jButton3)
                .addGap(47, 47, 47)
                .addComponent(jButton1)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jButton2)
                .addGap(41, 41, 41)
                .addComponent(btnPlay)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(js_fps, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(tf_mousexy, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(js_enlarger, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jl_enlargerLable)
                .addContainerGap(160, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jButton3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnPlay, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(tf_mousexy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(js_fps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(js_enlarger, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jl_enlargerLable, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2.setName("jPanel2"); // NOI18N

        jSplitPane1.setDividerLocation(300);
        jSplitPane1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jSplitPane2.setDividerLocation(300);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setName("jSplitPane2"); // NOI18N

        jSplitPane3.setDividerLocation(100);
        jSplitPane3.setName("jSplitPane3"); // NOI18N

        jTablePan.setName("jTablePan"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        renderFramePanel.setName("renderFramePanel"); // NOI18N

        // A 0 to 12000 gap in both directions gives the render panel a preferred size of 12000 by
        // 12000 pixels, so the scroll pane offers that much room.
        GroupLayout renderFramePanelLayout = new GroupLayout(renderFramePanel);
        renderFramePanel.setLayout(renderFramePanelLayout);
        renderFramePanelLayout.setHorizontalGroup(
            renderFramePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 12000, Short.MAX_VALUE)
        );
        renderFramePanelLayout.setVerticalGroup(
            renderFramePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 12000, Short.MAX_VALUE)
        );

        jScrollPane3.setViewportView(renderFramePanel);

        jTablePan.addTab(resourceMap.getString("jScrollPane3.TabConstraints.tabTitle"), jScrollPane3); // NOI18N

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        renderAnimPanel.setName("renderAnimPanel"); // NOI18N

        GroupLayout renderAnimPanelLayout = new GroupLayout(renderAnimPanel);
        renderAnimPanel.setLayout(renderAnimPanelLayout);
        renderAnimPanelLayout.setHorizontalGroup(
            renderAnimPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 12000, Short.MAX_VALUE)
        );
        renderAnimPanelLayout.setVerticalGroup(
            renderAnimPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 12000, Short.MAX_VALUE)
        );

        jScrollPane4.setViewportView(renderAnimPanel);

        jTablePan.addTab(resourceMap.getString("jScrollPane4.TabConstraints.tabTitle"), jScrollPane4); // NOI18N

        jScrollPane5.setName("jScrollPane5"); // NOI18N
        jTablePan.addTab("tab3", jScrollPane5);

        jSplitPane3.setRightComponent(jTablePan);

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jSpriteManagerList.setName("jSpriteManagerList"); // NOI18N
        jScrollPane1.setViewportView(jSpriteManagerList);

        jTabbedPane1.addTab(resourceMap.getString("jScrollPane1.TabConstraints.tabTitle"), jScrollPane1); // NOI18N

        jScrollPane6.setName("jScrollPane6"); // NOI18N

        // Page table: one row per page in page-tab order; column 2 holds the page ID, which
        // delPageFromScene reads, and it is the only read-only column.
        tablePage.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {
                "Index", "name", "ID"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                true, true, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tablePage.setFocusable(false);
        tablePage.setName("tablePage"); // NOI18N
        jScrollPane6.setViewportView(tablePage);
        tablePage.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("tablePage.columnModel.title0")); // NOI18N
        tablePage.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("tablePage.columnModel.title1")); // NOI18N
        tablePage.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("tablePage.columnModel.title2")); // NOI18N

        jTabbedPane1.addTab(resourceMap.getString("jScrollPane6.TabConstraints.tabTitle"), jScrollPane6); // NOI18N

        jSplitPane3.setLeftComponent(jTabbedPane1);

        jSplitPane2.setTopComponent(jSplitPane3);

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel4.setName("jPanel4"); // NOI18N

        btnDelet.setAction(actionMap.get("deletTableDataAction")); // NOI18N
        btnDelet.setText(resourceMap.getString("btnDelet.text")); // NOI18N
        btnDelet.setName("btnDelet"); // NOI18N

        btnMoveUp.setAction(actionMap.get("moveTableDataUpAction")); // NOI18N
        btnMoveUp.setText(resourceMap.getString("btnMoveUp.text")); // NOI18N
        btnMoveUp.setName("btnMoveUp"); // NOI18N

        btnMoveDown.setAction(actionMap.get("moveTableDataDownAction")); // NOI18N
        btnMoveDown.setText(resourceMap.getString("btnMoveDown.text")); // NOI18N
        btnMoveDown.setName("btnMoveDown"); // NOI18N

        btnTogAddTouchButton.setAction(actionMap.get("switchAddTouchRectAction")); // NOI18N
        btnTogAddTouchButton.setText(resourceMap.getString("btnTogAddTouchButton.text")); // NOI18N
        btnTogAddTouchButton.setName("btnTogAddTouchButton"); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnDelet)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btnMoveUp)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnMoveDown)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btnTogAddTouchButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDelet)
                    .addComponent(btnMoveUp)
                    .addComponent(btnMoveDown)
                    .addComponent(btnTogAddTouchButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        table2.setName("table2"); // NOI18N
        // Switching between the element and touch-rect tabs changes ImageRenderPanel.scenEditState
        // through uiCompomentTableSelectChanged.
        table2.getModel().addChangeListener(uiCompomentTableSelectChanged);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Column classes make JTable use number editors for the numeric columns and a checkbox for
        // Visible. Listeners read cells through the ProjectData.TABLE_UIELEMENT_TITLE_* indices,
        // so adding or moving a column here changes which cell each of them reads.
        tableUIElement.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {
                "Index", "Type", "ID", "Resource", "RenderIndex", "X", "Y", "Desc", "CST", "Visible"
            }
        ) {
            Class[] types = new Class [] {
                Integer.class, Integer.class, Integer.class, String.class, Integer.class, Integer.class, Integer.class, String.class, String.class, Boolean.class
            };
            // Index, ID, Resource and RenderIndex are read-only; edits to Type, X, Y, Desc, CST
            // and Visible reach tableUIElementModelListener.
            boolean[] canEdit = new boolean [] {
                false, true, false, false, false, true, true, true, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableUIElement.setFocusable(false);
        tableUIElement.setName("tableUIElement"); // NOI18N
        // Several rows at once, so delete and move act on the whole selection.
        tableUIElement.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jScrollPane2.setViewportView(tableUIElement);
        tableUIElement.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title0")); // NOI18N
        tableUIElement.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title5")); // NOI18N
        tableUIElement.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title6")); // NOI18N
        tableUIElement.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title1")); // NOI18N
        tableUIElement.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title2")); // NOI18N
        tableUIElement.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title3")); // NOI18N
        tableUIElement.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title4")); // NOI18N
        tableUIElement.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title7")); // NOI18N
        tableUIElement.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title9")); // NOI18N
        tableUIElement.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("tableUIElement.columnModel.title8")); // NOI18N

        table2.addTab(resourceMap.getString("jScrollPane2.TabConstraints.tabTitle"), jScrollPane2); // NOI18N

        jScrollPane7.setName("jScrollPane7"); // NOI18N

        // Touch-rect table: Index and ID are read-only, every other column is editable, and the
        // model listener addresses these columns through the TABLE_TOUCHRECT_TITLE_* indices.
        tableTouchRects.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {
                "Index", "Type", "X", "Y", "W", "H", "ID", "Desc","Visible"
            }
        ) {
            Class[] types = new Class [] {
                Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, String.class, Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, true, true, true, true, true, false, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableTouchRects.setName("tableTouchRects"); // NOI18N
        jScrollPane7.setViewportView(tableTouchRects);
        tableTouchRects.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title0")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title7")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title1")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title2")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title3")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title4")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title6")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title5")); // NOI18N
        tableTouchRects.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("tableTouchRects.columnModel.title8")); // NOI18N

        table2.addTab(resourceMap.getString("jScrollPane7.TabConstraints.tabTitle"), jScrollPane7); // NOI18N

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(table2, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(table2, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))
        );

        jSplitPane2.setRightComponent(jPanel3);

        jSplitPane1.setLeftComponent(jSplitPane2);

        tablePagePanel.setBackground(resourceMap.getColor("tablePagePanel.background")); // NOI18N
        tablePagePanel.setName("tablePagePanel"); // NOI18N
        // Every page-tab change, including the first tab being added, runs uiPageSelectChanged.
        tablePagePanel.getModel().addChangeListener(uiPageSelectChanged);
        jSplitPane1.setRightComponent(tablePagePanel);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 848, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE)
        );

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        jMenuItem1.setAction(actionMap.get("openProjectFromMenu")); // NOI18N
        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        fileMenu.add(jMenuItem1);

        // Bound to the same save action as the toolbar button jButton3.
        jMenuItem3.setAction(actionMap.get("saveProjectAction")); // NOI18N
        jMenuItem3.setText(resourceMap.getString("jMenuItem3.text")); // NOI18N
        jMenuItem3.setName("jMenuItem3"); // NOI18N
        fileMenu.add(jMenuItem3);

        jMenuItem2.setAction(actionMap.get("openNewProjectDialog")); // NOI18N
        jMenuItem2.setText(resourceMap.getString("jMenuItem2.text")); // NOI18N
        jMenuItem2.setName("jMenuItem2"); // NOI18N
        fileMenu.add(jMenuItem2);

        jSeparator1.setName("jSeparator1"); // NOI18N
        fileMenu.add(jSeparator1);

        // quit is the framework's built-in exit action.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        jMenuItem4.setAction(actionMap.get("operateIntroduction")); // NOI18N
        jMenuItem4.setText(resourceMap.getString("jMenuItem4.text")); // NOI18N
        jMenuItem4.setName("jMenuItem4"); // NOI18N
        helpMenu.add(jMenuItem4);

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setText(resourceMap.getString("aboutMenuItem.text")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(statusPanelSeparator, GroupLayout.DEFAULT_SIZE, 848, Short.MAX_VALUE)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusMessageLabel)
                .addPreferredGap(ComponentPlacement.RELATED, 678, Short.MAX_VALUE)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusMessageLabel)
                    .addComponent(statusAnimationLabel)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double-click resets zoom to 100%. sceneScale and the label are set directly because
     * setValue fires no change event when the slider already reads 100; otherwise the slider
     * listener sets the same values again.
     */
    private void jl_enlargerLableMouseClicked(MouseEvent evt) {
       if(evt.getClickCount()==2){
         int value=100;
         ImageRenderPanel.sceneScale=1.0f;
         jl_enlargerLable.setText(value+"%");
         js_enlarger.setValue(value);
         if(instance.renderScenPanel!=null) instance.renderScenPanel.repaint();

       }
    }
    /**
     * Toggles the static isPlay flag and passes it to the current page panel; before any page is
     * shown renderScenPanel is null and only the flag changes.
     */
    @Action
    public void playButtonAction() {

        isPlay = !isPlay;
        if (renderScenPanel!=null) renderScenPanel.startPlay(isPlay);
    }
    /**
     * Acts on the left tab pane: tab 0 is the sprite list and opens addSprite, tab 1 is the page
     * table and adds a page after a yes/no dialog. The page ID is scene.globalPageID++, so the
     * current counter is used and then incremented, e.g. 3 is given and the counter becomes 4,
     * keeping IDs unique after deletions.
     */
    @Action
    public void addButtonAction() {
        int select = jTabbedPane1.getSelectedIndex();
        switch (select) {
            case 0:
                addSprite();
                break;
            case 1:{
                // A page is only added once a scene exists to hold it.
                if(ImageRenderPanel.getUIScene()!=null){
                    int response=JOptionPane.showConfirmDialog(getFrame(), "确定添加一个新页面？","添加页面" , JOptionPane.YES_NO_OPTION);
                    if(response==JOptionPane.YES_OPTION){
                        UIScene scene=ImageRenderPanel.getUIScene();
                        addNewPage(scene.globalPageID++,null);
                    }
                }
                break;
                
            }
            default:
                break;
        }
    }

    /**
     * Tab 0 deletes the selected sprite after confirmation; tab 1 deletes the selected page only
     * while tablePagePanel holds more than one child, and each page is added as a single scroll
     * pane, so the last page is kept. Both dialogs ask yes or no, and anything but YES does
     * nothing.
     */
    @Action
    public void delButtonAction() {
         int select = jTabbedPane1.getSelectedIndex();
        switch (select) {
            case 0:{
                 int response=JOptionPane.showConfirmDialog(getFrame(), "确定删除该资源？ 删除后将无法恢复！！","删除资源" , JOptionPane.YES_NO_OPTION);
                    if(response==JOptionPane.YES_OPTION){
                        deletSprite();
                    }
                break;
            }
            case 1:
                if(instance.tablePagePanel.getComponentCount()>1){
                    int response=JOptionPane.showConfirmDialog(getFrame(), "确定删除该页面？ 删除后将无法恢复！！","删除页面" , JOptionPane.YES_NO_OPTION);
                    if(response==JOptionPane.YES_OPTION){
                        int index=instance.tablePagePanel.getSelectedIndex();
                        delPageFromScene(index);
                    }
                
                }
               
                break;

            default:
                break;
        }
    }

    /**
     * Creates page id in the scene, gives it pageName when that is non-empty, appends its
     * page-table row, then adds its panel and tab. The row comes before the tab because adding the
     * first tab selects it and fires uiPageSelectChanged, which selects row 0 of tablePage. The
     * tab title pads the description with two spaces on each side. Nothing happens when no scene
     * exists.
     */
    private void addNewPage(int id,String pageName){
     if(ImageRenderPanel.getUIScene()!=null){
        UIScene scene = ImageRenderPanel.getUIScene();
       scene.addPageByID(id);
       UIPage page=scene.getPageByID(id);
        if(pageName!=null&&!pageName.equals("")){
           
            page.setDesc(pageName);
        }
        DefaultTableModel mod = (DefaultTableModel) getInstance().tablePage.getModel();
        // The Index cell is the new page's position, size - 1 after addPageByID, e.g. 2 for a
        // third page; column 2 holds the ID later read back by delPageFromScene.
        mod.addRow(new String[] {  (scene.uiPageManager.size()-1)+"",page.getDesc(), page.id+""});
         addPageToScene(  "  "+page.getDesc()+"  ");
     }
        

    }
    /**
     * Lets the user pick a .sprite file starting in the project folder, loads it with animation
     * looping on, and registers it with the scene. Cancelling the dialog adds nothing.
     */
    public void addSprite() {
        JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new CommonFilter(new String[]{"sprite"}));
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String dir = ProjectData.projectPath;
        File f = new File(dir);
        chooser.setCurrentDirectory(f);
        int result = chooser.showOpenDialog(getComponent());
        if (result == JFileChooser.APPROVE_OPTION) {
            String pathAndName = chooser.getSelectedFile().getPath();
            // Splits at the last PATH_SEPERATER into a directory that keeps its trailing separator
            // and a file name. With separator '/', picking /p/res/a.sprite gives path /p/res/ and
            // name a.sprite.
            String path = pathAndName.substring(0, pathAndName.lastIndexOf(KUtils.PATH_SEPERATER) + 1);
            String name = pathAndName.substring(pathAndName.lastIndexOf(KUtils.PATH_SEPERATER) + 1, pathAndName.length());
            ASprite spr = new ASprite(path, name);
            spr.load();
            spr.AnimLoop = true;
            addSpriteToManager(spr);
        }
    }

    /**
     * Gives the sprite the next resource ID from globalResID, then bumps the counter, e.g. counter
     * 5 gives id 5 and becomes 6. The counter never goes down here and is saved with the project,
     * so IDs stay unique across deletes and reloads. The list is rebuilt afterwards so its indices
     * track the resource list.
     */
    public void addSpriteToManager(ASprite spr) {
        spr.id = ImageRenderPanel.uiScene.globalResID++;
        ImageRenderPanel.uiScene.addSprite(spr);
        refreshResManagerList();
    }

    /**
     * Divides the slider percentage by 100 for ImageRenderPanel.sceneScale, e.g. 150 gives 1.5,
     * shows 150% in the label and repaints the current page.
     */
    private ChangeListener jsEnlargerStateChangeListener = new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
          JSlider sl = (JSlider) e.getSource();
          int value=sl.getValue();
          ImageRenderPanel.sceneScale = value*1.0f/100f;
          jl_enlargerLable.setText(value+"%");
          if (instance.renderScenPanel != null) {
                     instance.renderScenPanel.repaint();
                }
      }
    };
    /**
     * Copies a single edited cell into its UIElement. Only UPDATE events are copied; the INSERT
     * and DELETE events from refilling, moving or deleting rows only cause a repaint. The element
     * is found by the row's ID cell on the page currently shown, not by row position.
     */
    private TableModelListener tableUIElementModelListener = new TableModelListener() {

        public void tableChanged(TableModelEvent e) {
            DefaultTableModel mod = (DefaultTableModel) getInstance().tableUIElement.getModel();
            int row = e.getFirstRow();
            int column = e.getColumn();
            if (e.getType() == TableModelEvent.UPDATE) {
                Object value = mod.getValueAt(row, column);
                // The ID cell is read-only, so it still holds the number addUIElementDataToTable
                // wrote.
                int id = Integer.parseInt(mod.getValueAt(row, ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                // When no element on this page has the ID, the lookup gives null and every case
                // below skips its write.
                UIElement el = instance.renderScenPanel.uiPage.getUIEmentByID(id);
                System.out.println("column:"+column+"  value:"+value);
                switch (column) {
                    case ProjectData.TABLE_UIELEMENT_TITLE_TYPE:
                        if (el != null) {
                            el.type = Integer.parseInt(value.toString().trim());
                        }
                        break;
                    
                    case ProjectData.TABLE_UIELEMENT_TITLE_X:
                       if (el != null) {
                            el.setX(Integer.parseInt(value.toString().trim()));
                        }
                        break;
                    case ProjectData.TABLE_UIELEMENT_TITLE_Y:
                        if (el != null) {
                            el.setY(Integer.parseInt(value.toString().trim()));
                        }
                        break;
                    case ProjectData.TABLE_UIELEMENT_TITLE_DESC:
                        if (el != null) {
                            el.setDesc(value.toString().trim());
                        }
                        break;
                    case ProjectData.TABLE_UIELEMENT_TITLE_CST:
                        if (el != null) {
                            el.setCustomData(value.toString().trim());
                        }
                        break;
                    case ProjectData.TABLE_UIELEMENT_TITLE_VISIBLE:
                        // A null Visible cell, as padded by addUIElementDataToTable, is ignored. A
                        // checked cell hides the element, since setVisible receives the negated
                        // value.
                        if (el != null&&value!=null) {
                            boolean is = (Boolean)value;
                            el.setVisible(!is);
                            
                        }
                        break;
                    // Read-only columns, and any column not named above, write nothing.
                    case ProjectData.TABLE_UIELEMENT_TITLE_INDEX:
                    case ProjectData.TABLE_UIELEMENT_TITLE_RESOURCE:
                    case ProjectData.TABLE_UIELEMENT_TITLE_RENDERID:
                    case ProjectData.TABLE_UIELEMENT_TITLE_ID:
                    default:
                        break;
                }

            }
            UIEditorView.instance.renderScenPanel.repaint();
        }
    };
    /**
     * Same scheme for touch rects: UPDATE events only, the rect found through its ID cell on the
     * shown page, and X, Y, W and H written straight into the rect returned by getRect.
     */
    private TableModelListener tableTouchRectModelListener = new TableModelListener() {

        public void tableChanged(TableModelEvent e) {
            DefaultTableModel mod = (DefaultTableModel) getInstance().tableTouchRects.getModel();
            int row = e.getFirstRow();
            int column = e.getColumn();
            if (e.getType() == TableModelEvent.UPDATE) {
                Object value = mod.getValueAt(row, column);
                int id = Integer.parseInt(mod.getValueAt(row, ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                UIRect el = instance.renderScenPanel.uiPage.getTouchRectByID(id);

                switch (column) {
                    case ProjectData.TABLE_TOUCHRECT_TITLE_TYPE:
                        if (el != null) {
                            el.setType(Integer.parseInt(value.toString().trim()));
                        }
                        break;
                    case ProjectData.TABLE_TOUCHRECT_TITLE_X:
                        if (el != null) {
                            el.getRect().x = Integer.parseInt(value.toString().trim());
                        }
                        break;
                    case ProjectData.TABLE_TOUCHRECT_TITLE_Y:
                        if (el != null) {
                            el.getRect().y = Integer.parseInt(value.toString().trim());
                        }
                        break;
                    case ProjectData.TABLE_TOUCHRECT_TITLE_W:
                        if (el != null) {
                            el.getRect().w = Integer.parseInt(value.toString().trim());
                        }
                        break;
                    case ProjectData.TABLE_TOUCHRECT_TITLE_H:
                        if (el != null) {
                            el.getRect().h = Integer.parseInt(value.toString().trim());
                        }
                        break;
                    case ProjectData.TABLE_TOUCHRECT_TITLE_DESC:
                        if (el != null) {
                            el.setDecs(value.toString().trim());
                        }
                        break;
                    // Index, ID and any column not named above write nothing.
                    case ProjectData.TABLE_TOUCHRECT_TITLE_INDEX:
                    
                    case ProjectData.TABLE_TOUCHRECT_TITLE_ID:
                    default:
                        break;
                }

            }
            UIEditorView.instance.renderScenPanel.repaint();
        }
    };

    /**
     * Deletes the selected rows of whichever table the table2 tab shows, each together with the
     * scene object whose ID sits in its ID cell. Rows go from last to first, so removing one never
     * shifts the indices still to be removed: selection {1,3} removes row 3, then row 1.
     */
    @Action
    public void deletTableDataAction() {
        int tabalIndex = table2.getSelectedIndex();
        switch (tabalIndex) {
            case 0: {
                int[] selects = tableUIElement.getSelectedRows();
                DefaultTableModel mod = (DefaultTableModel) getInstance().tableUIElement.getModel();
                for (int i = selects.length - 1; i >= 0; i--) {
                    // The ID is read while the row still exists, and the scene object is removed
                    // by ID rather than by position.
                    int id = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                    renderScenPanel.uiPage.delElementByID(id);
                    mod.removeRow(selects[i]);
                }


                break;
            }
            case 1: {
                int[] selects = tableTouchRects.getSelectedRows();
                DefaultTableModel mod = (DefaultTableModel) getInstance().tableTouchRects.getModel();
                for (int i = selects.length - 1; i >= 0; i--) {
                    int id = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                    renderScenPanel.uiPage.delTouchRectByID(id);
                    mod.removeRow(selects[i]);
                }
                break;
            }
            default:
                break;
        }
        renderScenPanel.repaint();
    }

    @Action
    public void moveTableDataUpAction() {
        moveTableData(true);
    }

    @Action
    public void moveTableDataDownAction() {
        moveTableData(false);
    }
    /**
     * Mirrors the table selection onto the page: every listed element is first unselected, then
     * selected again if its row index is in the selection. Focus then moves to the page panel,
     * which is repainted.
     */
    public ListSelectionListener tableUIElementSelectListener = new ListSelectionListener() {

        public void valueChanged(ListSelectionEvent e) {
            DefaultTableModel mod = (DefaultTableModel) getInstance().tableUIElement.getModel();
            int[] selects = getInstance().tableUIElement.getSelectedRows();
            // The bound is the smaller of the row count and the manager size, so the loop never
            // reads past the end of either while a refill has them out of step.
            for (int s = 0; s < Math.min(mod.getRowCount(), instance.renderScenPanel.uiPage.uiElementManager.size()); s++) {
                int elID = Integer.parseInt(mod.getValueAt(s, ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                UIElement e2 = instance.renderScenPanel.uiPage.getUIEmentByID(elID);
                e2.setSelected(false);
                for (int i = 0; i < selects.length; i++) {
                    if (s == selects[i]) {
                        e2.setSelected(true);
                    }

                }
                
            }
            instance.renderScenPanel.requestFocus();
            instance.renderScenPanel.repaint();
        }
    };
    /**
     * Same selection mirroring for touch rects, each looked up through its ID cell.
     */
    public ListSelectionListener tableTouchRectSelectListener = new ListSelectionListener() {

        public void valueChanged(ListSelectionEvent e) {
            DefaultTableModel mod = (DefaultTableModel) getInstance().tableTouchRects.getModel();
            int[] selects = getInstance().tableTouchRects.getSelectedRows();
            for (int s = 0; s < Math.min(mod.getRowCount(), instance.renderScenPanel.uiPage.uiTouchRectsManager.size()); s++) {
                int elID = Integer.parseInt(mod.getValueAt(s, ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                UIRect e2 = instance.renderScenPanel.uiPage.getTouchRectByID(elID);
                e2.setSelected(false);
                for (int i = 0; i < selects.length; i++) {
                    if (s == selects[i]) {
                        e2.setSelected(true);
                    }

                }
                
            }
             instance.renderScenPanel.requestFocus();
            instance.renderScenPanel.repaint();
        }
    };
    /**
     * Writes two files in the project folder: a one-line .bat that starts the editor jar on this
     * project's .ui file, then the .ui XML. Any exception prints its stack trace and shows an
     * error dialog; the .bat is already written if the XML step fails.
     */
    @Action
    public void saveProjectAction() {
        try {
            UIScene scene = ImageRenderPanel.getUIScene();
            // The file is projectName.bat; the command takes the jar's folder from the
            // uiEditor_home environment variable and the project file from %cd%, so it runs from
            // the project folder. For project demo with separator '\' the command ends in
            // %cd%\demo.ui.
            PrintStream printOut=new PrintStream(new FileOutputStream(ProjectData.projectPath+KUtils.PATH_SEPERATER+ProjectData.projectName+".bat"));
            printOut.print("java -jar %uiEditor_home%"+KUtils.PATH_SEPERATER+"UIEditor.jar %cd%"+KUtils.PATH_SEPERATER+ProjectData.projectName+".ui");
            printOut.flush();
            printOut.close();
            // XML layout: UIProject with projectPath holds one ProjectResource, carrying the page
            // and resource ID counters and one Sprite per resource, followed by one UIPage per
            // page. Each UIPage holds its ID counters, a UIElements block and a TouchRects block,
            // both in manager order. The Visible state is not saved.
            Document doc = new Document();
            Element root = new Element("UIProject");
            root.setAttribute("projectPath", ProjectData.projectPath);
            doc.setRootElement(root);
            Element resourceEl = new Element("ProjectResource");
            resourceEl.setAttribute("globalPageID", scene.globalPageID + "");
            resourceEl.setAttribute("globalResID", scene.globalResID + "");
            root.addContent(resourceEl);
            int sceneSize = scene.uiResourceManager.size();
            for (int i = 0; i < sceneSize; i++) {
                ASprite spr = scene.uiResourceManager.elementAt(i);
                Element spriteEl = new Element("Sprite");
                spriteEl.setAttribute("resid", spr.id + "");
                // FilePath ends in a separator when it came from addSprite or a load, so the join
                // rebuilds the full file path; the loader splits it again at the last separator.
                spriteEl.setAttribute("path", spr.FilePath + spr.FileName);
                resourceEl.addContent(spriteEl);
            }

            int pageSize = scene.uiPageManager.size();
            // Pages are written in uiPageManager order, so a reload adds their tabs and rows in
            // that same order.
            for (int i = 0; i < pageSize; i++) {
                UIPage uiPage = scene.uiPageManager.elementAt(i);
                Element elPage = new Element("UIPage");
                elPage.setAttribute("id", uiPage.getID() + "");
                elPage.setAttribute("desc", uiPage.getDesc() + "");
                // Per-page counters are saved here and restored by loadProjectFromXml together
                // with the element and rect IDs.
                elPage.setAttribute("globalElementsID", uiPage.globalElementsID + "");
                elPage.setAttribute("globalRectsID", uiPage.globalRectsID + "");

                int elementSize = uiPage.uiElementManager.size();
                Element elUIlement = new Element("UIElements");
                for (int m = 0; m < elementSize; m++) {
                    UIElement element = uiPage.uiElementManager.elementAt(m);
                    Element elelement = new Element("Element");
                    elelement.setAttribute("id", element.getID() + "");
                    elelement.setAttribute("type", element.type + "");
                    elelement.setAttribute("resid", element.getResourceID() + "");
                    elelement.setAttribute("renderid", element.getSprDrawIndex() + "");
                    elelement.setAttribute("x", element.getX() + "");
                    elelement.setAttribute("y", element.getY() + "");
                    elelement.setAttribute("desc", element.getDesc() + "");
                    elelement.setAttribute("cst", element.getCustomData() + "");
                    elUIlement.addContent(elelement);
                }
                elPage.addContent(elUIlement);

                int rectSize = uiPage.uiTouchRectsManager.size();
                Element elTouchRects = new Element("TouchRects");
                for (int m = 0; m < rectSize; m++) {
                    UIRect rect = uiPage.uiTouchRectsManager.elementAt(m);
                    Element elRect = new Element("Rect");
                    elRect.setAttribute("type", rect.getType() + "");
                    elRect.setAttribute("x", rect.getRect().x + "");
                    elRect.setAttribute("y", rect.getRect().y + "");
                    elRect.setAttribute("w", rect.getRect().w + "");
                    elRect.setAttribute("h", rect.getRect().h + "");
                    elRect.setAttribute("id", rect.getId() + "");
                    elRect.setAttribute("desc", rect.getDecs() + "");
                    elTouchRects.addContent(elRect);
                }
                elPage.addContent(elTouchRects);
                root.addContent(elPage);
            }
            // Compact format with a four-space indent; the GB2312 encoding is named in the XML
            // declaration and used for the bytes written.
            Format format = Format.getCompactFormat();
            format.setEncoding("GB2312");
            format.setIndent("    ");
            XMLOutputter outputter = new XMLOutputter(format);
            // try-with-resources closes the stream even when output fails; the outer catch then
            // reports the error.
            try (FileOutputStream uiOut = new FileOutputStream(ProjectData.projectPath+KUtils.PATH_SEPERATER+ ProjectData.projectName + ".ui")) {
                outputter.output(doc, uiOut);
            }

        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(getFrame(), e.toString(), "保存失败", JOptionPane.ERROR_MESSAGE);
        }


    }
  /**
   * The .bat written by saveProjectAction passes the .ui path as the first argument, the only one
   * used.
   */
  public void loadProjectFromComandline(String[] comandline){
     if (comandline!=null&&comandline.length>0){
        String proPathAndName=comandline[0];
        loadProjectFromXml(proPathAndName);
     }
  }
  /**
   * Parses the .ui file, takes the project name and folder from its path, replaces the scene and
   * clears the window, then rebuilds resources and pages from the root's children in file order.
   * saveProjectAction writes ProjectResource first, so sprites exist before elements look them up
   * by resid.
   */
  private void loadProjectFromXml(String pathAndName){

      try {
            SAXBuilder builder = new SAXBuilder();
            // project files need no external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           // the file is read before the open project is replaced, so a file that fails keeps it
           Document doc = builder.build(pathAndName);
            // The name is the text between the last separator and the last dot; the folder is
            // everything before the last separator, with no trailing separator, which
            // saveProjectAction adds back. With '/', /w/demo.ui gives name demo and folder /w.
            String projectName=pathAndName.substring(pathAndName.lastIndexOf(KUtils.PATH_SEPERATER)+1, pathAndName.lastIndexOf('.'));
            String projectDir=pathAndName.substring(0, pathAndName.lastIndexOf(KUtils.PATH_SEPERATER));          
            ProjectData.projectPath=projectDir;
            ProjectData.projectName=projectName;
            // The scene is replaced before cleaarProject so that refreshResManagerList there lists
            // the new, empty resource set.
            ImageRenderPanel.newScene();
            cleaarProject();
           Element root = doc.getRootElement();

          List list=root.getChildren();
          Iterator it = list.iterator();
          while((it!=null)&&it.hasNext()) {
           Element child =(Element) it.next();
           String eleName = child.getName();

           if (eleName.equals("ProjectResource")) {
               // Counters are restored so IDs handed out after loading continue past the saved
               // ones.
               ImageRenderPanel.getUIScene().globalPageID = Integer.parseInt(child.getAttributeValue("globalPageID").trim());
                ImageRenderPanel.getUIScene().globalResID = Integer.parseInt(child.getAttributeValue("globalResID").trim());
               List subList = child.getChildren();
               Iterator subIt = subList.iterator();
               while (subIt != null && subIt.hasNext()) {
                        Element subEl = (Element) subIt.next();
                        if (subEl.getName().equals("Sprite")) {
                        int resid = Integer.parseInt(subEl.getAttributeValue("resid").trim());
                        String spritePathAndName = subEl.getAttributeValue("path").trim();
                        String path = spritePathAndName.substring(0, spritePathAndName.lastIndexOf(KUtils.PATH_SEPERATER) + 1);
                        String name = spritePathAndName.substring(spritePathAndName.lastIndexOf(KUtils.PATH_SEPERATER) + 1, spritePathAndName.length());
                        System.out.println(spritePathAndName);
                        System.out.println(path);
                        System.out.println(name);
                        ASprite spr=new ASprite(path, name);
                        spr.load();
                        // The saved resid replaces the counter-based ID, so elements that name
                        // this resid still find the sprite.
                        spr.id=resid;
                        
                        ImageRenderPanel.getUIScene().addSprite(spr);
                    }
                  // Runs once per child of ProjectResource; the last run leaves the list matching
                  // every sprite loaded.
                  refreshResManagerList();  
               }
           }else if(eleName.equals("UIPage")){
                        // addNewPage creates the page under its saved ID and adds its row and tab;
                        // the first tab added fires uiPageSelectChanged, which binds
                        // renderScenPanel to that page.
                        int pageID = Integer.parseInt(child.getAttributeValue("id").trim());
                        addNewPage(pageID,child.getAttributeValue("desc").trim());
                        UIPage uiPage = ImageRenderPanel.getUIScene().getPageByID(pageID);
                        uiPage.setDesc(child.getAttributeValue("desc").trim());
                        // The page's element and rect counters come from the file, like the scene
                        // counters above.
                        uiPage.globalElementsID = Integer.parseInt(child.getAttributeValue("globalElementsID").trim());
                        uiPage.globalRectsID = Integer.parseInt(child.getAttributeValue("globalRectsID").trim());
                        List subList = child.getChildren();
                        Iterator subIt = subList.iterator();
                        while (subIt != null && subIt.hasNext()) {
                            Element subEl = (Element) subIt.next();
                            if (subEl.getName().equals("UIElements")) {
                                List elementList = subEl.getChildren();
                                Iterator elementIt = elementList.iterator();
                                // The element table only shows one page at a time, so it is
                                // cleared before this page's elements are listed. After loading,
                                // it is refilled with the rows of the page shown.
                                clearTableData(tableUIElement);
                                while (elementIt != null && elementIt.hasNext()) {
                                    Element elementEl = (Element) elementIt.next();
                                    if (elementEl.getName().equals("Element")) {
                                        int id = Integer.parseInt(elementEl.getAttributeValue("id").trim());
                                        int type = Integer.parseInt(elementEl.getAttributeValue("type").trim());
                                        int resid = Integer.parseInt(elementEl.getAttributeValue("resid").trim());
                                        int renderid = Integer.parseInt(elementEl.getAttributeValue("renderid").trim());
                                        int x = Integer.parseInt(elementEl.getAttributeValue("x").trim());
                                        int y = Integer.parseInt(elementEl.getAttributeValue("y").trim());
                                        String decs = elementEl.getAttributeValue("desc").trim();
                                        String cst="";
                                        // A missing cst attribute gives null from
                                        // getAttributeValue, trim then throws, and the catch turns
                                        // that into an empty string.
                                        try{
                                        cst = elementEl.getAttributeValue("cst").trim();
                                        }catch(Exception e){
                                          cst="";
                                        }
                                        // The resid saved with the element picks its sprite from
                                        // the resources loaded above.
                                        ASprite spr= ImageRenderPanel.getUIScene(). getResourceByID(resid);
                                        // animated elements get their own looping copy of the sprite
                                        if(type==UIElement.TYPE_ANIM){
                                            spr=spr.clone();
                                            spr.AnimLoop=true;                                           
                                        }
                                        // Any type other than TYPE_ANIM shares the one ASprite
                                        // instance held by the scene's resource list.
                                        UIElement uiElement=new UIElement(uiPage, id, spr , x, y, renderid, type);
                                        uiElement.setDesc(decs);
                                        uiElement.setCustomData(cst);
                                        uiPage.addElement(uiElement);
                                        addUIElementDataToTable(uiElement);

                                    }
                                }
                            }
                           if (subEl.getName().equals("TouchRects")) {
                                List elementList = subEl.getChildren();
                                Iterator elementIt = elementList.iterator();
                                // Cleared for each page, like the element table, for the same
                                // reason.
                                clearTableData(tableTouchRects);
                                while (elementIt != null && elementIt.hasNext()) {
                                    Element elementEl = (Element) elementIt.next();
                                    if (elementEl.getName().equals("Rect")) {

                                        int type = Integer.parseInt(elementEl.getAttributeValue("type").trim());
                                        int x = Integer.parseInt(elementEl.getAttributeValue("x").trim());
                                        int y = Integer.parseInt(elementEl.getAttributeValue("y").trim());
                                        int w = Integer.parseInt(elementEl.getAttributeValue("w").trim());
                                        int h = Integer.parseInt(elementEl.getAttributeValue("h").trim());
                                        int id = Integer.parseInt(elementEl.getAttributeValue("id").trim());
                                        String decs = elementEl.getAttributeValue("desc").trim();
                                        // Looks the page up again by pageID; it is the same page
                                        // fetched above.
                                        uiPage = ImageRenderPanel.getUIScene().getPageByID(pageID);
                                        UIRect rect=new UIRect(x,y,w,h,id,type);
                                        rect.setDecs(decs);
                                        uiPage.addTouchRect(rect);
                                        addUIRectDataToTable(rect);

                                    }
                                }
                            }
                        }
               }
           
        }
          // the tables show the rows of the page shown, not of the last page read
          uiPageSelectChanged.stateChanged(null);

       }catch (JDOMException | IOException ex) {
           // Only parse and I/O failures are caught; a bad or missing attribute, such as a
           // non-number where parseInt expects one, leaves this method as an unchecked exception.
           ex.printStackTrace();
           JOptionPane.showMessageDialog(getFrame(), ex.toString(), "打开失败", JOptionPane.ERROR_MESSAGE);
        }
  }
    /**
     * The introduction dialog is built once and reused, like the about box, and focus goes back to
     * the page panel afterwards.
     */
    @Action
    public void operateIntroduction() {
        if (introductionBox == null) {
            JFrame mainFrame = UIEditorApp.getApplication().getMainFrame();
            introductionBox = new UIEditorIntroduction(mainFrame,false);
            introductionBox.setLocationRelativeTo(mainFrame);
        }
        UIEditorApp.getApplication().show(introductionBox);
        if (renderScenPanel != null) {
            renderScenPanel.setFocusable(true);
            renderScenPanel.requestFocus();
        }
    }
    /**
     * Opens a chooser limited to .ui files in a fixed starting folder and loads the chosen
     * project; cancelling leaves the open project as it is.
     */
    @Action
    public void openProjectFromMenu(){
           JFileChooser chooser = new JFileChooser();
        chooser.addChoosableFileFilter(new CommonFilter(new String[]{"ui"}));
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        File f = new File("C:\\");
        chooser.setCurrentDirectory(f);
        int result = chooser.showOpenDialog(new JDialog());
        if (result == JFileChooser.APPROVE_OPTION) {
            String pathAndName = chooser.getSelectedFile().getPath();
            loadProjectFromXml(pathAndName);
         }
    }
    
    /**
     * Replaces the scene, clears the window and adds one page numbered from globalPageID. Adding
     * that page's tab fires uiPageSelectChanged, which sets renderScenPanel to its panel, so the
     * repaint at the end has a panel to work on.
     */
    @Action
    public void createNewProjectAction() {
        ImageRenderPanel.newScene();
        cleaarProject();
        UIScene scene = ImageRenderPanel.getUIScene();
        addNewPage(scene.globalPageID++,null);
        renderScenPanel.repaint();
    }
    /**
     * Clears what shows the old project. The page-tab listener is off while the tabs go, so it
     * does not read the new, empty scene.
     */
    public void cleaarProject(){
        tablePagePanel.getModel().removeChangeListener(uiPageSelectChanged);
        tablePagePanel.removeAll();
        tablePagePanel.getModel().addChangeListener(uiPageSelectChanged);
        clearTableData(tablePage);
        clearTableData(tableUIElement);
        clearTableData(tableTouchRects);
        refreshResManagerList();
        // The preview panels drop sprites of the old scene.
        renderFramePanel.setASprite(null);
        renderFramePanel.repaint();
        renderAnimPanel.setASprite(null);
        renderAnimPanel.repaint();
        // renderScenPanel is still null if no page was ever shown.
        if (renderScenPanel != null) renderScenPanel.setMouseSpx(null);
    }
    /**
     * The dialog is created once and reused; init refills it with the current name and path. The
     * result is read right after show returns. Only when getSelect returns BTN_OK is the folder
     * created, the scene reset and the project saved, so the .ui and .bat files exist at once.
     */
    @Action
    public void openNewProjectDialog() {
        if (newProDialog == null) {
            JFrame mainFrame = UIEditorApp.getApplication().getMainFrame();
            newProDialog = new NewProjectDialog(mainFrame,true);
            newProDialog.setLocationRelativeTo(mainFrame);
        }
        
        newProDialog.init(ProjectData.projectName,ProjectData.projectPath);
        UIEditorApp.getApplication().show(newProDialog);
        int select=newProDialog.getSelect();
        if(select==NewProjectDialog.BTN_OK){
            // Name and path are stored before saveProjectAction, which builds its file names from
            // ProjectData.
            ProjectData.projectName=newProDialog.getProjectName().trim();
            ProjectData.projectPath=newProDialog.getProjectPath().trim();
            FileOperate.newFolder(  newProDialog.getProjectPath());
            System.out.println("projectPath : "+ProjectData.projectPath);
            createNewProjectAction();
            saveProjectAction();
        }
     
    }

    /**
     * Deletes the sprite selected in the resource list, whose index matches uiResourceManager, and
     * every element on any page that uses it. With no selection the index is -1 and nothing
     * happens.
     */
    @Action
    public void deletSprite() {
      int selectIndex = jSpriteManagerList.getSelectedIndex();
      if(selectIndex<0) return;
      ASprite spr=ImageRenderPanel.uiScene.uiResourceManager.elementAt(selectIndex);
      int resID = spr.id;
      DefaultTableModel mod = (DefaultTableModel) getInstance().tableUIElement.getModel();
       for(int i=0;i<ImageRenderPanel.uiScene.uiPageManager.size();i++){
            UIPage page=ImageRenderPanel.uiScene.uiPageManager.elementAt(i);
              if (page==renderScenPanel.uiPage) {

                        for (int s = 0; s < page.uiElementManager.size(); s++) {
                            // Only the shown page has rows in the element table, so only its
                            // elements are matched against rows, by comparing ID cells.
                            UIElement el = page.uiElementManager.elementAt(s);
                            if (el.getResource().id == resID) {
                                for (int k = 0; k < mod.getRowCount(); k++) {
                                    int elIDInTable = Integer.parseInt(mod.getValueAt(k, ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    if (elIDInTable == el.getID()) {
                                        mod.removeRow(k);
                                     
                                    }
                                }
                            }
                        }
               }
               // delUIElementByResourceID runs for every page, not only the shown one, so no page
               // keeps an element using the removed sprite.
               page.delUIElementByResourceID(resID);
       }
      // The resource leaves the scene after the pages are cleaned, and the list is rebuilt so list
      // and resource indices line up again.
      ImageRenderPanel.uiScene.uiResourceManager.remove(selectIndex);
      refreshResManagerList();
         // Each preview panel is cleared only if it currently shows the deleted resource's ID.
         if(resID==renderFramePanel.sprite.id) {
           renderFramePanel.setASprite(null);
           renderFramePanel.repaint();
       }
        if(resID==renderAnimPanel.sprite.id) {
          renderAnimPanel.setASprite(null);
          renderAnimPanel.repaint();
       }
     // The page panel's setMouseSpx sprite is dropped only when it is this resource; a null sprite
     // is checked first.
     if(renderScenPanel.getMouseSpx()!=null&&resID==renderScenPanel.getMouseSpx().id) {
          renderScenPanel.setMouseSpx(null);
        
       }
     renderScenPanel.repaint();

    }
    /**
     * The page ID is read from column 2 before the row is removed. The page and its panel leave
     * the scene before the tab, because uiPageSelectChanged reads both lists by the tab index.
     */
    private  void delPageFromScene(int index){
        if (ImageRenderPanel.getUIScene() != null) {
        DefaultTableModel mod = (DefaultTableModel) getInstance().tablePage.getModel();
        int pageID = Integer.parseInt(mod.getValueAt(index, 2).toString().trim());
         UIScene scene = ImageRenderPanel.getUIScene();
         scene.delPageByID(pageID);
         // Removing the panel at the same index keeps uiRenderPanelManager aligned with the pages
         // and tabs.
         scene.uiRenderPanelManager.remove(index);
         mod.removeRow(index);
         instance.tablePagePanel.remove(index);
         // the tab shown may have changed while the selected index did not
         uiPageSelectChanged.stateChanged(null);
         int selectIndex=instance.tablePagePanel.getSelectedIndex();
         // Keeps the page-table row of the tab now shown selected.
         if(selectIndex!=-1)getInstance().tablePage.setRowSelectionInterval(selectIndex,selectIndex);
        }

    }
    /**
     * Creates the scene-editing panel for a new page and registers it in uiRenderPanelManager
     * before adding its scroll pane as a tab named name. The order matters: adding the first tab
     * selects it and fires uiPageSelectChanged, which fetches the panel at the selected index at
     * once. Vertical scrolling moves 10 pixels per unit step.
     */
    public static void addPageToScene(String name) {
        ImageRenderPanel pagePanel = new ImageRenderPanel();
        pagePanel.setType(ImageRenderPanel.TYPE_SCEN);
        ImageRenderPanel.getUIScene().uiRenderPanelManager.add(pagePanel);
        JScrollPane tempPane = new JScrollPane(pagePanel);
        tempPane.getVerticalScrollBar().setUnitIncrement(10);
        instance.tablePagePanel.add(name, tempPane);
    }

    /**
     * Table cell renderer built on a combo box that shows value as its selected item. For the
     * Visible column it reads the cell from tableUIElement, whatever table is passed in, and turns
     * the background red when the value is true; a null cell leaves the colour alone.
     */
    public class MyComboBoxRenderer extends JComboBox implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (column == ProjectData.TABLE_UIELEMENT_TITLE_VISIBLE) {
                DefaultTableModel mod = (DefaultTableModel) getInstance().tableUIElement.getModel();
                Object isObj = mod.getValueAt(row, column);
                if (isObj!=null) {
                    boolean is = (Boolean) isObj;
                    if (is) super.setBackground(Color.RED);

                }
            }
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Cell editor offering items in a combo box; DefaultCellEditor returns the chosen item as the
     * cell's new value.
     */
    public class MyComboBoxEditor extends DefaultCellEditor {

        public MyComboBoxEditor(String[] items) {
            super(new JComboBox(items));
        }
    }
    /**
     * Animation frames for the status bar, 15 in all, loaded in the constructor.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    /**
     * Static flag flipped by switchAddTouchRectAction.
     */
    public static boolean isAddTouchRect;
    /**
     * Static flag flipped by playButtonAction and passed to the page panel's startPlay.
     */
    public static boolean isPlay;
    JComboBox comboBox;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    public JButton btnDelet;
    public JButton btnMoveDown;
    public JButton btnMoveUp;
    private JToggleButton btnPlay;
    private JToggleButton btnTogAddTouchButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JPopupMenu.Separator jSeparator1;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JSplitPane jSplitPane3;
    private JList jSpriteManagerList;
    private JTabbedPane jTabbedPane1;
    public JTabbedPane jTablePan;
    public JLabel jl_enlargerLable;
    public JSlider js_enlarger;
    public JSpinner js_fps;
    private JPanel mainPanel;
    private JMenuBar menuBar;
    private JProgressBar progressBar;
    private ImageRenderPanel renderAnimPanel;
    public ImageRenderPanel renderFramePanel;
    private JLabel statusAnimationLabel;
    private JLabel statusMessageLabel;
    private JPanel statusPanel;
    public JTabbedPane table2;
    private JTable tablePage;
    public JTabbedPane tablePagePanel;
    public JTable tableTouchRects;
    public JTable tableUIElement;
    public JTextField tf_mousexy;
    private JDialog aboutBox;
    private JDialog introductionBox;
    /**
     * The single view, set first thing in the constructor; listeners and static methods such as
     * addPageToScene reach the window through it.
     */
    public static UIEditorView instance;
    DefaultListModel listModel;
    NewProjectDialog newProDialog;
    /**
     * Panel of the page shown in tablePagePanel; null until the first page tab is selected, then
     * rebound by uiPageSelectChanged on every tab change. Most table listeners and actions work on
     * its uiPage.
     */
    public ImageRenderPanel renderScenPanel;
    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Runs on every page-tab change and is also called directly after a load or a page deletion.
     * It clears both tables, binds renderScenPanel to the panel at the selected tab index and
     * points it at the page at the same index, then refills the tables from that page and selects
     * its row in the page table.
     */
    public ChangeListener uiPageSelectChanged = new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
        int select = instance.tablePagePanel.getSelectedIndex();
        instance.clearTableData(instance.tableUIElement);
        instance.clearTableData(instance.tableTouchRects);
        // With no tab selected the index is -1; cleaarProject detaches this listener while it
        // removes every tab.
        instance.renderScenPanel = ImageRenderPanel.getUIScene().uiRenderPanelManager.elementAt(select);
        instance.renderScenPanel.uiPage = ImageRenderPanel.getUIScene().getPageByIndex(select);
        UIPage uiPage = instance.renderScenPanel.uiPage;
        for (int i = 0; i < uiPage.uiElementManager.size(); i++) {
            instance.addUIElementDataToTable(uiPage.uiElementManager.elementAt(i));
        }
        for (int i = 0; i < uiPage.uiTouchRectsManager.size(); i++) {
            instance.addUIRectDataToTable(uiPage.uiTouchRectsManager.elementAt(i));
        }
        if (select != -1) {
            UIEditorView.getInstance().tablePage.setRowSelectionInterval(select, select);
        }
    }
  };
  /**
   * Sets the static ImageRenderPanel.scenEditState shared by the page panels; any other tab index
   * leaves it unchanged.
   */
  public ChangeListener uiCompomentTableSelectChanged = new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
         int select =  instance.table2.getSelectedIndex();
         // tab 0 edits UI elements, tab 1 edits touch rects
         if(select==0){
            ImageRenderPanel.scenEditState = ImageRenderPanel.SCEN_EDIT_STATE_UIELE;   
         }else if(select==1){
            ImageRenderPanel.scenEditState = ImageRenderPanel.SCEN_EDIT_STATE_UIRECT;
         }
    }
  };
    /**
     * Shows the picked sprite in the frame and animation panels and hands it to the page panel
     * through setMouseSpx, then calls resetMouseSpxFrame. An index of -1, as when the list is
     * rebuilt and loses its selection, is ignored. The list index doubles as the uiResourceManager
     * index, which refreshResManagerList keeps true.
     */
    public ListSelectionListener spriteManagerListDataListener = new ListSelectionListener() {

        public void valueChanged(ListSelectionEvent e) {
            JList list=(JList)e.getSource();
             int curFileIndex =list.getSelectedIndex();
              if(curFileIndex==-1){
                return;
              }
              ASprite spr = ImageRenderPanel.getUIScene().uiResourceManager.elementAt(curFileIndex);
              instance.renderFramePanel.setASprite(spr);
              instance.renderFramePanel.repaint();
              instance.renderAnimPanel.setASprite(spr);
              instance.renderAnimPanel.repaint();
              instance.renderScenPanel.setMouseSpx(spr);
              instance.renderScenPanel.resetMouseSpxFrame();
        }
    };
}
