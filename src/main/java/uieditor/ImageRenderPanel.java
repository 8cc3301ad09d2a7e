/*
 * Draws and edits a sprite-based UI page in one Swing panel that behaves in one of three ways,
 * chosen by type. A frame-list panel stacks every frame of a sprite from top to bottom, and an
 * animation panel stacks the first frame of each animation. A click on either panel turns the
 * click height into an index and hands the sprite and that index to the editor's scene panel as
 * the item held at the mouse. The scene panel draws the current UIPage at a fixed offset and a
 * shared zoom, and places the held item on left click. It also picks overlapping items on double
 * click, moves the rows selected in the tables by middle drag or numpad keys, scrolls on right
 * drag and draws touch rectangles on left drag.
 */
package uieditor;

import aurora.ASprite;
import aurora.Animation;
import aurora.Frame;
import aurora.Rect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableModel;

import ui.UIElement;
import ui.UIPage;
import ui.UIRect;
import ui.UIScene;

/**
 * One class serves all three panel roles, so every handler first switches on type and ignores
 * events that do not apply to its role; zoom, the scene, the edit mode and the mouse button state
 * are static and shared by every instance.
 */
public class ImageRenderPanel extends JPanel {

    public ImageRenderPanel(int type) {
        this();
    }

    /**
     * Creates new form ImageRenderPanel
     */
    public ImageRenderPanel() {
        // initComponents must run first because it attaches the mouse and key listeners that route
        // every event to the handlers below.
        initComponents();
        // The sprite field is still null at this point, so this call only sets the 12000 by 12000
        // size and returns early.
        setASprite(sprite);
    }

    /**
     * Fixes the panel's size, maximum size and preferred size at 12000 by 12000 before checking
     * the sprite, so a null sprite still leaves the panel large enough to scroll in its
     * JScrollPane.
     */
    public void setASprite(ASprite spr) {
        Dimension dimen = new Dimension(12000, 12000);
        this.setSize(dimen);
        this.setMaximumSize(dimen);
        this.setPreferredSize(dimen);
        sprite = spr;
        if (spr == null) {
            return;
        }
        switch (type) {
            case TYPE_FRAME_LIST:
                dimen = new Dimension(1000, 30000);
                break;
            default:
                break;
        }

    }

    @Override
    public void paintComponent(Graphics g) {
        // Painting is delegated entirely to drawSelf, and the superclass paint is not called, so
        // each branch of drawSelf must fill its own background.
        drawSelf(g);
    }

    /**
     * Chooses the drawing by type; a type matching none of the three constants draws nothing at
     * all.
     */
    public void drawSelf(Graphics g) {
        switch (type) {
            case TYPE_FRAME_LIST:
                g.setColor(Color.GRAY);
                g.fillRect(0, 0, getWidth(), getHeight());
                if (sprite == null) {
                    return;
                }
                drawFrameList2(g);

                break;
            case TYPE_ANIM:
                g.setColor(Color.GRAY);
                g.fillRect(0, 0, getWidth(), getHeight());
                if (sprite == null) {
                    return;
                }
                drawAnimList(g);
                break;
            case TYPE_SCEN:
                Graphics2D g2 = (Graphics2D) g;
                // Zooms the whole scene by sceneScale, so everything drawn after this uses
                // unscaled scene units; mouse positions are divided by the same factor in
                // scaleValue so they line up with what is drawn.
                g2.scale(sceneScale, sceneScale);
                if (uiScene == null) {
                    g.setColor(Color.GRAY);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    return;
                }
                g.setColor(new Color(0x004040));
                g.fillRect(0, 0, getWidth(), getHeight());
                drawScene(g);
                // The two blue lines mark the scene origin, crossing at (uiSceneOffsetX,
                // uiSceneOffsetY), which is (400, 400) by default.
                g.setColor(Color.BLUE);
                g.drawLine(0, uiSceneOffsetY, 100000, uiSceneOffsetY);
                g.drawLine(uiSceneOffsetX, 0, uiSceneOffsetX, 100000);
                // 绘制鼠标选择的图
                drawSceneMouseSpx(g, mouseX, mouseY);
                // 绘制鼠标框
                if (isDrawMouseRect) {
                    g.setColor(Color.RED);
                    // The rubber band runs from the press point to the current mouse point; its
                    // width and height are the differences between the two, so they come out
                    // negative when the drag goes up or left.
                    g.drawRect(mousePressedX, mousePressedY, mouseX - mousePressedX, mouseY - mousePressedY);
                }
                g2.scale(1.0f, 1.0f);
                break;
            default:
                break;
        }
    }

    private void drawFrameList(Graphics g) {
        for (int i = 0; i < frameListBufferImages.size(); i++) {
            BufferedImage ima = frameListBufferImages.elementAt(i);
            g.drawImage(ima, 0, i * ima.getHeight(), null);
            g.setColor(Color.BLUE);
            g.drawRect(0, i * ima.getHeight(), ima.getWidth(), ima.getHeight());
        }
    }

    /**
     * Lays frames out vertically by their bounding rectangles: each frame is drawn shifted by its
     * own rect's x and y so that the top-left corner of the box sits at (0, offet_y), and then
     * offet_y grows by the box height.
     */
    private void drawFrameList2(Graphics g) {
        if (sprite == null) {
            return;
        }
        Frame[] frames = sprite.FrameRES;
        int offet_y = 0;
        Rect rect = null;
        for (int i = 0; i < frames.length; i++) {
            try {
                // If getFrameRect throws for a frame, a 100 by 800 box at the origin stands in for
                // it, so one bad frame still takes up space and the frames after it keep their
                // positions.
                rect = frames[i].getFrameRect();
            } catch (Exception e) {
                rect = new Rect(0, 0, 100, 800, "xywh");
            }
            // Example: frames whose boxes are 40 and 60 high are placed at y 0 and y 40, and a
            // third frame would start at y 100.
            sprite.DrawFrame(g, -rect.x, offet_y-rect.y, i, null);

            g.setColor(Color.BLUE);
            g.drawRect(0, offet_y, rect.w, rect.h);
            offet_y += rect.h;
        }

    }

    /**
     * Uses the same stacking as drawFrameList2, but sizes each row by the bounding box of the
     * animation's first frame; a null AnimsRES draws nothing beyond the grey background.
     */
    private void drawAnimList(Graphics g) {
        Animation[] ani = sprite.AnimsRES;
        if (ani != null) {
            int offet_y = 0;
            Rect rect = null;
            Frame frame0 = null;
            for (int i = 0; i < ani.length; i++) {
                // Reads AFramesID[0], so each animation needs at least one frame or this indexing
                // throws.
                frame0 = sprite.FrameRES[ani[i].AFramesID[0]];
                try {
                    rect = frame0.getFrameRect();
                } catch (Exception e) {
                    rect = new Rect(0, 0, 100, 800, "xywh");
                }
                // Switches the shared sprite's current animation before drawing it, so after a
                // paint the sprite is left set to the last animation in the list.
                sprite.setAnimation(i);
                sprite.Draw(g, -rect.x, offet_y-rect.y);
                g.setColor(Color.BLUE);
                g.drawRect(0, offet_y, rect.w, rect.h);
                offet_y += rect.h;
            }
        }
    }
    // 绘制用户编辑的场景

    private void drawScene(Graphics g) {
        // With no current page, the scene area shows only its background, the axis lines and any
        // held item.
        if (uiPage != null) {
            uiPage.render(g, uiSceneOffsetX, uiSceneOffsetY);
        }
    }

    /**
     * Draws the held item with its anchor at the mouse point, given in scene units and not shifted
     * by the scene offset.
     */
    private void drawSceneMouseSpx(Graphics g, int x, int y) {
        // mouseSpxFrameID is a frame index when mouseElementType is TYPE_FRAME and an animation
        // index when it is TYPE_ANIM. A value of -1 means nothing is held.
        if (mouseSpx == null || mouseSpxFrameID < 0) {
            return;
        }
        switch (mouseElementType) {
            case UIElement.TYPE_FRAME: // 帧
                mouseSpx.DrawFrame(g, x, y, mouseSpxFrameID, null);
                break;
            case UIElement.TYPE_ANIM: // 动画
                // An animation is shown by first making the held index the sprite's current
                // animation and then drawing that animation.
                mouseSpx.setAnimation(mouseSpxFrameID);
                mouseSpx.Draw(g, x, y);
                break;
            default:
                break;
        }
    }

    /**
     * The value should be one of TYPE_FRAME_LIST, TYPE_ANIM or TYPE_SCEN; painting and event
     * handling both switch on it.
     */
    public void setType(int t) {
        type = t;
    }

    /**
     * Returns the static scene shared by every panel; it stays null until newScene or clearScene
     * has been called.
     */
    public static UIScene getUIScene() {
        return uiScene;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setName("Form"); // NOI18N
        // Each listener only forwards the event to a matching private handler, so the behaviour
        // lives in the Performed methods.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mouseClickedPerformed(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                mousePressedPerformed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                mouseReleasedPerformed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                mouseDraggedPerformed(evt);
            }

            public void mouseMoved(java.awt.event.MouseEvent evt) {
                mouseMovedPerformed(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                keyPressedPerformed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                keyReleasedPerformed(evt);
            }
        });

        // The GroupLayout has no child components, only a gap with a preferred size of 400 by 300;
        // the real size comes from setASprite.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );

        getAccessibleContext().setAccessibleParent(this);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Records the mouse position in scene units and, on the scene panel, shows it relative to the
     * origin; with the default offset, a pointer at (450, 420) reads "50,20".
     */
    private void mouseMovedPerformed(MouseEvent evt) {
        // Dividing by sceneScale turns pixels into scene units: at a zoom of 2, a pixel x of 300
        // becomes 150.
        mouseX = (int) scaleValue(evt.getX());
        mouseY = (int) scaleValue(evt.getY());
        switch (type) {
            case TYPE_SCEN:
                // 显示鼠标在场景中的坐标
                UIEditorView.instance.tf_mousexy.setText((mouseX - uiSceneOffsetX) + "," + (mouseY - uiSceneOffsetY));
                break;
            default:
                break;
        }
        // Repaints on every move so the held item keeps following the pointer.
        repaint();
    }

    /**
     * On the list panels, a click chooses the item held at the scene panel's mouse; on the scene
     * panel, a single left click places that item, a double left click cycles the selection
     * through overlapping items, and a right click drops the held item.
     */
    private void mouseClickedPerformed(MouseEvent evt) {
        // 当鼠标点击时，获取焦点
        requestFocus();
        // Keyboard focus is taken first so that later numpad presses reach keyPressedPerformed on
        // this panel.
        mouseX = (int) scaleValue(evt.getX());
        mouseY = (int) scaleValue(evt.getY());
        switch (type) {
            case TYPE_FRAME_LIST:
                // 元素类型：帧
                UIEditorView.getInstance().renderScenPanel.mouseElementType = UIElement.TYPE_FRAME;
                // The element type is switched on the scene panel even when no sprite is loaded
                // here; only the held sprite and index are left unchanged in that case.
                if (sprite == null) {
                    break;
                }
                // 将素材设置到场景编辑器的鼠标上
                UIEditorView.getInstance().renderScenPanel.setMouseSpx(sprite);
                // 通过鼠标的位置计算出鼠标所点击的框架ID
                Frame[] frames = sprite.FrameRES;
                // Finds the clicked row by adding frame heights from the top until the total
                // reaches mouseY. Example: with heights 40, 60 and 30 and mouseY 75, the total is
                // 40 after the first frame and 100 after the second, so frame 1 is chosen. A click
                // below the last frame picks nothing and keeps the previous index. This must stay
                // in step with the stacking done in drawFrameList2.
                if (frames != null) {
                    int offsetY = 0;
                    for (int i = 0; i < frames.length; i++) {
                        offsetY += frames[i].getFrameHeight();
                        if (mouseY <= offsetY) {
                            UIEditorView.getInstance().renderScenPanel.setMouseSpxFrame(i);
                            break;
                        }
                    }
                }
                break;
            case TYPE_ANIM:
                // 元素类型：动画
                UIEditorView.getInstance().renderScenPanel.mouseElementType = UIElement.TYPE_ANIM;
                if (sprite == null) {
                    break;
                }
                UIEditorView.getInstance().renderScenPanel.setMouseSpx(sprite);
                // 通过鼠标的位置计算出鼠标所点击的动画ID
                Animation[] ani = sprite.AnimsRES;
                if (ani != null) {
                    int offsetY = 0;
                    for (int i = 0; i < ani.length; i++) {
                        // Rows are measured by each animation's first frame, matching the layout
                        // in drawAnimList, and the index handed on is an animation index, not a
                        // frame index.
                        offsetY += sprite.FrameRES[ani[i].AFramesID[0]].getFrameHeight();
                        if (mouseY <= offsetY) {
                            UIEditorView.getInstance().renderScenPanel.setMouseSpxFrame(i);
                            break;
                        }
                    }
                }
                break;
            case TYPE_SCEN:
                // Swing reports the first click of a double click with a count of 1, so when an
                // item is held, a double click first places a new element and then selects.
                if (evt.getButton() == MouseEvent.BUTTON1) {
                    // 添加UI元素到场景页面中
                    if (evt.getClickCount() == 1) {
                        // Nothing is placed unless a sprite and a valid index are both held;
                        // resetMouseSpxFrame and a right click are the ways to stop placing.
                        if (mouseSpx == null || mouseSpxFrameID < 0) {
                            break;
                        }
                        // 创建元素
                        ASprite spr = mouseSpx.clone();
                        spr.id = mouseSpx.id;
                        // 动画循环播放
                        spr.AnimLoop = true;

                        // The position is stored relative to the scene origin, so a click at (450,
                        // 420) with offset 400 gives (50, 20). The page ID counter is
                        // post-incremented: the element takes the current value and the counter
                        // moves on for the next one.
                        UIElement element = new UIElement(uiPage, uiPage.globalElementsID++, spr, mouseX - uiSceneOffsetX, mouseY - uiSceneOffsetY, mouseSpxFrameID, mouseElementType);

                        uiPage.addElement(element);

                        // The new element also gets a table row, and the table is what later
                        // selections and drags read IDs from.
                        UIEditorView.getInstance().addUIElementDataToTable(element);
                        break;
                    } // 点击两次，选中元素
                    else if (evt.getClickCount() == 2) {
                        // Collects the positions, within the page's manager vector, of every item
                        // whose box contains the 1 by 1 mouse point.
                        Vector<Integer> tempClickUIRect = new Vector<Integer>();// 存放重复点的交点信息
                        Vector tempAllRect = uiPage.uiTouchRectsManager;
                        // The list that is hit-tested depends on the shared edit mode: UI elements
                        // or touch rectangles. The mouse point is in scene units, not shifted by
                        // the scene offset.
                        switch (scenEditState) {

                            case SCEN_EDIT_STATE_UIELE:
                                tempAllRect = uiPage.uiElementManager;
                                int size = tempAllRect.size();// 获取长度
                                for (int i = 0; i < size; i++) {
                                    UIElement ui1 = (UIElement) tempAllRect.elementAt(i);
                                    // Element boxes are tested at the element's screen position
                                    // plus its frame rect's x and y offsets, whereas touch
                                    // rectangles below are tested at their screen position alone.
                                    if (Rect.hit(ui1.getScreenPosX() + ui1.getRect().x, ui1.getScreenPosY() + ui1.getRect().y, ui1.getRect().w, ui1.getRect().h, mouseX, mouseY, 1, 1)) {
                                        tempClickUIRect.add(i);
                                    }
                                }
                                break;
                            case SCEN_EDIT_STATE_UIRECT:
                                tempAllRect = uiPage.uiTouchRectsManager;
                                size = tempAllRect.size();// 获取长度
                                for (int i = 0; i < size; i++) {
                                    UIRect rect = (UIRect) tempAllRect.elementAt(i);
                                    if (Rect.hit(rect.getScreenPosX(), rect.getScreenPosY(), rect.getRect().w, rect.getRect().h, mouseX, mouseY, 1, 1)) {
                                        tempClickUIRect.add(i);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // 有重复的选项
                        if (tempClickUIRect.size() > 0) {
                            // tempClickUIRectIndex persists between double clicks, so repeated
                            // double clicks on the same spot step through the overlapping items.
                            // Example: with hits [3, 7] and a stored index of 0, the index becomes
                            // 1 and row 7 is chosen; the next double click wraps to 0 and chooses
                            // row 3.
                            tempClickUIRectIndex++;
                            if (tempClickUIRectIndex > tempClickUIRect.size() - 1) {
                                tempClickUIRectIndex = 0;
                            }
                            // The position in the manager vector is used directly as the table
                            // row, so the table rows must stay in the same order as the page's
                            // vectors.
                            int index = tempClickUIRect.elementAt(tempClickUIRectIndex);
                            switch (scenEditState) {
                                case SCEN_EDIT_STATE_UIELE:
                                    UIEditorView.getInstance().tableUIElement.setRowSelectionInterval(index, index);// 选中指定行
                                    break;
                                case SCEN_EDIT_STATE_UIRECT:
                                    UIEditorView.getInstance().tableTouchRects.setRowSelectionInterval(index, index);// 选中指定行
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                } else if (evt.getButton() == MouseEvent.BUTTON3) {
                    // A right click clears the held sprite, which stops placement while leaving
                    // the held index as it was.
                    setMouseSpx(null);
                    break;
                }
            default:
                break;
        }
        repaint();
    }

    /**
     * Handles drags on the scene panel according to the button recorded at press time. Left drag
     * arms the touch-rectangle rubber band, right drag scrolls the view, and middle drag moves the
     * selected rows.
     */
    private void mouseDraggedPerformed(MouseEvent evt) {
        requestFocus();
        // The previous position is kept so a middle drag can move items by the step since the last
        // drag event rather than since the press.
        int oldMouseX = mouseX;
        int oldMouseY = mouseY;
        mouseX = (int) scaleValue(evt.getX());
        mouseY = (int) scaleValue(evt.getY());
        switch (type) {
            case TYPE_FRAME_LIST:
                break;
            case TYPE_SCEN:
                switch (mouseButtonState) {
                    case BUTTON1_PRESSED:
                        // The rubber band is armed only while the editor is in add-touch-rect
                        // mode; mouseReleasedPerformed turns it into a UIRect.
                        if (UIEditorView.isAddTouchRect) {
                            isDrawMouseRect = UIEditorView.isAddTouchRect;
                        }
                        break;
                    case BUTTON3_PRESSED:
                        // 拖动鼠标滚动场景视图
                        JScrollPane sconPanel;
                        JViewport view;
                        int view_x, view_y;
                        // The scroll pane is taken from the page tab that is currently selected in
                        // the editor, not from this panel's own parent.
                        sconPanel = (JScrollPane) UIEditorView.instance.tablePagePanel.getComponentAt(UIEditorView.instance.tablePagePanel.getModel().getSelectedIndex());
                        view = sconPanel.getViewport();
                        // The view moves opposite to the drag, measured from the press point and
                        // clamped at 0. Example: view x 100, pressed at 500, now at 480 gives 100
                        // + 20 = 120.
                        view_x = (int) (view.getViewPosition().getX() + (mousePressedX - mouseX));
                        view_x = Math.max(0, view_x);
                        view_y = (int) (view.getViewPosition().getY() + (mousePressedY - mouseY));
                        view_y = Math.max(0, view_y);
                        view.setViewPosition(new Point(view_x, view_y));
                        break;
                    case BUTTON2_PRESSED:
                        // 移动指定元素
                        int x, y;
                        int[] selects;
                        switch (scenEditState) {
                            case SCEN_EDIT_STATE_UIELE:
                                DefaultTableModel mod = (DefaultTableModel) UIEditorView.getInstance().tableUIElement.getModel();
                                selects = UIEditorView.getInstance().tableUIElement.getSelectedRows();
                                // With no selected rows the handler returns at once, which also
                                // skips the coordinate readout and the repaint.
                                if (selects == null || selects.length == 0) {
                                    return;
                                }
                                for (int i = 0; i < selects.length; i++) {
                                    // Each selected row's ID cell is parsed as an integer and used
                                    // to look up the element on the current page; a non-numeric
                                    // cell would throw NumberFormatException.
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    UIElement uiElement = uiPage.getUIEmentByID(elID);

                                    // Moves the element by the mouse step since the last event; at
                                    // a zoom of 2, a drag of 10 pixels is a step of 5 scene units.
                                    x = uiElement.getX() + mouseX - oldMouseX;
                                    y = uiElement.getY() + mouseY - oldMouseY;

                                    // The new coordinates are written into the table model as
                                    // text; the element object itself is not changed here.
                                    mod.setValueAt(x + "", selects[i], ProjectData.TABLE_UIELEMENT_TITLE_X);
                                    mod.setValueAt(y + "", selects[i], ProjectData.TABLE_UIELEMENT_TITLE_Y);
                                }
                                break;
                            case SCEN_EDIT_STATE_UIRECT:
                                mod = (DefaultTableModel) UIEditorView.getInstance().tableTouchRects.getModel();
                                selects = UIEditorView.getInstance().tableTouchRects.getSelectedRows();
                                if (selects == null || selects.length == 0) {
                                    return;
                                }
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                                    UIRect rect = uiPage.getTouchRectByID(elID);

                                    // Touch rectangles are moved in the same way, using the x and
                                    // y of their rect.
                                    x = rect.getRect().x + mouseX - oldMouseX;
                                    y = rect.getRect().y + mouseY - oldMouseY;

                                    mod.setValueAt(x + "", selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_X);
                                    mod.setValueAt(y + "", selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_Y);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // Keeps the coordinate readout current during a drag, using the same
                // origin-relative values as mouseMovedPerformed.
                UIEditorView.instance.tf_mousexy.setText((mouseX - uiSceneOffsetX) + "," + (mouseY - uiSceneOffsetY));
                break;
            default:
                break;
        }
        repaint();
    }

    /**
     * The press point is saved in scene units; it anchors both the rubber band and the right-drag
     * scrolling.
     */
    private void mousePressedPerformed(MouseEvent evt) {
        mouseX = (int) scaleValue(evt.getX());
        mouseY = (int) scaleValue(evt.getY());
        mousePressedX = mouseX;
        mousePressedY = mouseY;
        // Only buttons 1 to 3 change mouseButtonState; a press of any other button leaves the
        // previous state in place.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            mouseButtonState = BUTTON1_PRESSED;
        } else if (evt.getButton() == MouseEvent.BUTTON2) {
            mouseButtonState = BUTTON2_PRESSED;
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            mouseButtonState = BUTTON3_PRESSED;
        }
        repaint();
    }
    int ss = 0;

    /**
     * Records which button was released, and in add-touch-rect mode turns an armed rubber band
     * into a touch rectangle on the page.
     */
    private void mouseReleasedPerformed(MouseEvent evt) {
        mouseX = (int) scaleValue(evt.getX());
        mouseY = (int) scaleValue(evt.getY());
        if (evt.getButton() == MouseEvent.BUTTON1) {
            mouseButtonState = BUTTON1_RELEASED;
        } else if (evt.getButton() == MouseEvent.BUTTON2) {
            mouseButtonState = BUTTON2_RELEASED;
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            mouseButtonState = BUTTON3_RELEASED;
        }
        if (UIEditorView.isAddTouchRect) {
            // 框释放，生成一个UIRect
            if (isDrawMouseRect) {
                // The rectangle's origin is the press point relative to the scene origin, and its
                // size is the release point minus the press point. Example: a press at (420, 410)
                // and a release at (470, 440) with offset 400 give x 20, y 10, w 50, h 30.
                // Dragging up or left gives a negative width or height, which is passed on as is.
                UIRect rect = new UIRect(mousePressedX - uiSceneOffsetX, mousePressedY - uiSceneOffsetY, mouseX - mousePressedX, mouseY - mousePressedY, uiPage.globalRectsID++, UIRect.TYPE_TOUCH);
                uiPage.addTouchRect(rect);
                UIEditorView.getInstance().addUIRectDataToTable(rect);
                // Disarming the rubber band here means a second release will not create a
                // duplicate rectangle.
                isDrawMouseRect = false;
            }
        }
        repaint();
    }

    /**
     * In move mode, numpad 4 and 6 nudge the selected items by one unit on x, and numpad 2 and 8
     * by one unit on y. Held keys repeat, and each repeat moves the objects again; the table cells
     * are updated only in keyReleasedPerformed.
     */
    private void keyPressedPerformed(KeyEvent evt) {
        int[] selects;
        DefaultTableModel mod;
        switch (state) {
            case STATE_MOVE_ELEMENT:
                // 是否选中了UiRect
                switch (UIEditorView.getInstance().table2.getSelectedIndex()) {
                    // Tab 0 of table2 is read as the UI element list and tab 1 as the touch
                    // rectangle list; any other tab is ignored.
                    case 0: // 移动指定元素
                        mod = (DefaultTableModel) UIEditorView.getInstance().tableUIElement.getModel();
                        selects = UIEditorView.getInstance().tableUIElement.getSelectedRows();
                        if (selects == null || selects.length == 0) {
                            return;
                        }
                        switch (evt.getKeyCode()) {
                            case KeyEvent.VK_NUMPAD2:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    UIElement uiElement = uiPage.getUIEmentByID(elID);
                                    // Here, unlike a drag, the element object itself is changed at
                                    // once, and the table catches up when the key is released.
                                    uiElement.setY(uiElement.getY() + 1);
                                }
                                break;
                            case KeyEvent.VK_NUMPAD4:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    UIElement uiElement = uiPage.getUIEmentByID(elID);
                                    uiElement.setX(uiElement.getX() - 1);
                                }
                                break;
                            case KeyEvent.VK_NUMPAD6:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    UIElement uiElement = uiPage.getUIEmentByID(elID);
                                    uiElement.setX(uiElement.getX() + 1);
                                }
                                break;
                            case KeyEvent.VK_NUMPAD8:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    UIElement uiElement = uiPage.getUIEmentByID(elID);
                                    uiElement.setY(uiElement.getY() - 1);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        mod = (DefaultTableModel) UIEditorView.getInstance().tableTouchRects.getModel();
                        selects = UIEditorView.getInstance().tableTouchRects.getSelectedRows();
                        if (selects == null || selects.length == 0) {
                            return;
                        }
                        switch (evt.getKeyCode()) {
                            case KeyEvent.VK_NUMPAD2:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                                    UIRect rect = uiPage.getTouchRectByID(elID);
                                    // The change goes through the rect returned by getRect, so the
                                    // shown code expects that object to be the rectangle's own
                                    // stored box.
                                    rect.getRect().y++;
                                }
                                break;
                            case KeyEvent.VK_NUMPAD4:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                                    UIRect rect = uiPage.getTouchRectByID(elID);
                                    rect.getRect().x--;
                                }
                                break;
                            case KeyEvent.VK_NUMPAD6:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                                    UIRect rect = uiPage.getTouchRectByID(elID);
                                    rect.getRect().x++;
                                }
                                break;
                            case KeyEvent.VK_NUMPAD8:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                                    UIRect rect = uiPage.getTouchRectByID(elID);
                                    rect.getRect().y--;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                repaint();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the coordinates that were nudged by key presses back into the selected table rows
     * once the key is let go, writing only the axis that the key moved.
     */
    private void keyReleasedPerformed(KeyEvent evt) {
        int[] selects;
        DefaultTableModel mod;
        switch (state) {
            case STATE_MOVE_ELEMENT:
                // 是否选中了UiRect
                switch (UIEditorView.getInstance().table2.getSelectedIndex()) {
                    case 0: // 移动指定元素
                        mod = (DefaultTableModel) UIEditorView.getInstance().tableUIElement.getModel();
                        selects = UIEditorView.getInstance().tableUIElement.getSelectedRows();
                        if (selects == null || selects.length == 0) {
                            return;
                        }
                        switch (evt.getKeyCode()) {
                            case KeyEvent.VK_NUMPAD2:
                            case KeyEvent.VK_NUMPAD8:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    UIElement uiElement = uiPage.getUIEmentByID(elID);
                                    mod.setValueAt(uiElement.getY() + "", selects[i], ProjectData.TABLE_UIELEMENT_TITLE_Y);
                                }
                                break;
                            case KeyEvent.VK_NUMPAD4:
                            case KeyEvent.VK_NUMPAD6:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_UIELEMENT_TITLE_ID).toString().trim());
                                    UIElement uiElement = uiPage.getUIEmentByID(elID);
                                    mod.setValueAt(uiElement.getX() + "", selects[i], ProjectData.TABLE_UIELEMENT_TITLE_X);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        mod = (DefaultTableModel) UIEditorView.getInstance().tableTouchRects.getModel();
                        selects = UIEditorView.getInstance().tableTouchRects.getSelectedRows();
                        if (selects == null || selects.length == 0) {
                            return;
                        }
                        switch (evt.getKeyCode()) {
                            case KeyEvent.VK_NUMPAD2:
                            case KeyEvent.VK_NUMPAD8:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                                    UIRect rect = uiPage.getTouchRectByID(elID);
                                    mod.setValueAt(rect.getRect().y + "", selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_Y);
                                }
                                break;
                            case KeyEvent.VK_NUMPAD4:
                            case KeyEvent.VK_NUMPAD6:
                                for (int i = 0; i < selects.length; i++) {
                                    int elID = Integer.parseInt(mod.getValueAt(selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_ID).toString().trim());
                                    UIRect rect = uiPage.getTouchRectByID(elID);
                                    mod.setValueAt(rect.getRect().x + "", selects[i], ProjectData.TABLE_TOUCHRECT_TITLE_X);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the item held at the mouse; a null value stops both drawing and placement of it.
     */
    public void setMouseSpx(ASprite spr) {
        mouseSpx = spr;
    }

    public ASprite getMouseSpx() {
        return mouseSpx;
    }

    /**
     * frameID is read as a frame or animation index according to mouseElementType, which the list
     * panels set before calling this.
     */
    public void setMouseSpxFrame(int frameID) {
        mouseSpxFrameID = frameID;
    }

    /**
     * Sets the index to -1, which drawSceneMouseSpx and the placement check both treat as nothing
     * held.
     */
    public void resetMouseSpxFrame() {
        mouseSpxFrameID = -1;
    }

    /**
     * Both newScene and clearScene replace the shared static scene with a new empty UIScene.
     */
    public static void newScene() {
        uiScene = new UIScene();
    }

    public static void clearScene() {
        uiScene = new UIScene();
    }

    /**
     * Advances the current page's elements by one step; the play thread calls it once per tick.
     */
    public void updateUIElements() {
        if (uiPage != null) {
            uiPage.update();
        }
    }

    /**
     * Passing true starts one playback thread that updates and repaints the page repeatedly, and a
     * second call while it runs does nothing. Passing false stops the thread, resets the page's
     * elements and repaints.
     */
    public void startPlay(boolean is) {
        if (is) {
            if (playTread == null) {
                playTread = new Thread(new Runnable() {
                    public void run() {
                        while (true) {
                            try {
                                // 更新UI元素
                                updateUIElements();
                                repaint();
                                // The rate is read from the editor's fps spinner on every tick, so
                                // changes apply while playing. A rate of 30 gives 1000 / 30 = 33
                                // ms per tick, and 0 or less is treated as 1, giving 1000 ms.
                                int fps = (Integer) UIEditorView.instance.js_fps.getValue();
                                fps = Math.max(1, fps);
                                int sleepTime = 1000 / fps;
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException ex) {
                                // startPlay(false) interrupts the thread to end it
                                return;
                            }
                        }
                    }
                });
                playTread.start();
            }
        } else {
            if (playTread != null) {
                // An interrupt that arrives during sleep ends the loop at once; one that arrives
                // between sleeps leaves the flag set, so the next sleep throws and the loop ends
                // then.
                playTread.interrupt();
                // The field is cleared right away, so a later startPlay(true) creates a fresh
                // thread.
                playTread = null;
                if (uiPage != null) {
                    uiPage.resetUIElements();
                }
                repaint();
            }
        }

    }

    /**
     * Converts a pixel distance into scene units by dividing by the shared zoom; a zoom of 0 would
     * divide by zero.
     */
    public float scaleValue(float v) {
        return v / sceneScale;
    }

    /**
     * Returns the scene offset divided by the current zoom and truncated to an int.
     */
    public int getUiScreenOffsetX() {
        return (int) scaleValue(uiSceneOffsetX);
    }

    public int getUiScreenOffsetY() {
        return (int) scaleValue(uiSceneOffsetY);
    }
    /**
     * Shared zoom used by every panel, both to scale the Graphics in drawSelf and to divide mouse
     * positions in scaleValue.
     */
    public static float sceneScale = 1;
    /**
     * On the list panels this is the sprite being listed and the one handed to the scene panel
     * when a row is clicked.
     */
    public ASprite sprite;// 用来保存素材
    /**
     * The item held at the mouse on the scene panel; the list panels set it through
     * renderScenPanel.
     */
    private ASprite mouseSpx;
    private int mouseSpxFrameID = -1;
    /**
     * Holds UIElement.TYPE_FRAME or UIElement.TYPE_ANIM, and decides how mouseSpxFrameID is read
     * and which type new elements get.
     */
    private int mouseElementType;
    /**
     * The latest mouse position in scene units, already divided by sceneScale.
     */
    private int mouseX, mouseY;
    /**
     * The position of the last press in scene units; it anchors the rubber band and right-drag
     * scrolling.
     */
    private int mousePressedX, mousePressedY;
    /**
     * True only from an add-mode left drag until the release that turns the band into a touch
     * rectangle.
     */
    private boolean isDrawMouseRect;
    /**
     * The panel's role, one of the TYPE_ constants; it is 0 until setType is called.
     */
    private int type;
    /**
     * The scene origin in scene units: scene coordinates are mouse coordinates minus these values.
     */
    private int uiSceneOffsetX = 400, uiSceneOffsetY = 400;// UI编辑区的场景偏移量
    /**
     * Static, so every panel sees the same scene.
     */
    public static UIScene uiScene;
    /**
     * The page that is drawn, edited and played; most scene actions assume it is non-null.
     */
    public UIPage uiPage;// 当前编辑的页
    private int curPageIndex = 0;
    private Vector<BufferedImage> frameListBufferImages = new Vector<BufferedImage>();
    Thread playTread;
    /**
     * Key nudging works only while state is STATE_MOVE_ELEMENT.
     */
    public int state = STATE_MOVE_ELEMENT;
    public static final int STATE_ADD_ELEMENT = 0;// 添加UI元素状态
    public static final int STATE_MOVE_ELEMENT = 1;// 移动UI元素状态
    public static final int TYPE_FRAME_LIST = 1;
    public static final int TYPE_ANIM = 2;
    public static final int TYPE_SCEN = 3;
    /**
     * Position in the latest list of overlapping hits; it is kept between double clicks so they
     * cycle through that list.
     */
    int tempClickUIRectIndex;
    /**
     * Static mode that decides whether double clicks and middle drags act on UI elements or on
     * touch rectangles.
     */
    public static int scenEditState;// 场景编辑状态
    public static final int SCEN_EDIT_STATE_UIELE = 0;
    public static final int SCEN_EDIT_STATE_UIRECT = 1;
    /**
     * Static, so a press recorded on one panel is what a drag on any panel sees; it holds the last
     * button pressed or released.
     */
    private static int mouseButtonState;
    private static final int BUTTON_NO_PRESSED = 0;
    private static final int BUTTON1_PRESSED = 1;
    private static final int BUTTON2_PRESSED = 2;
    private static final int BUTTON3_PRESSED = 3;
    private static final int BUTTON1_RELEASED = 4;
    private static final int BUTTON2_RELEASED = 5;
    private static final int BUTTON3_RELEASED = 6;
}
