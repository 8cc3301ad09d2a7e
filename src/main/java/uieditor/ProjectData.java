/*
 * Holds shared project settings and two series of int positions, one named for UI elements and one
 * for touch rectangles. Each position is the previous one plus one, so the UI element series runs
 * 0 to 9 and the touch rectangle series runs 0 to 8. Inserting a constant in the middle renumbers
 * everything after it in that series.
 */
package uieditor;

public class ProjectData {


    /**
     * Mutable static defaults that any class can read or overwrite; the path is written in Windows
     * form.
     */
    public static String projectPath= "C:\\UItest";
     public static String projectName = "UITest";

    /**
     * Chained numbering: INDEX 0, TYPE 1, ID 2, RESOURCE 3, RENDERID 4, X 5, Y 6, DESC 7, CST 8,
     * VISIBLE 9.
     */
    public static final int TABLE_UIELEMENT_TITLE_INDEX         = 0;
    public static final int TABLE_UIELEMENT_TITLE_TYPE          = TABLE_UIELEMENT_TITLE_INDEX+1;
    public static final int TABLE_UIELEMENT_TITLE_ID            = TABLE_UIELEMENT_TITLE_TYPE+1;
    public static final int TABLE_UIELEMENT_TITLE_RESOURCE      = TABLE_UIELEMENT_TITLE_ID+1;
    public static final int TABLE_UIELEMENT_TITLE_RENDERID      = TABLE_UIELEMENT_TITLE_RESOURCE+1;
    public static final int TABLE_UIELEMENT_TITLE_X             = TABLE_UIELEMENT_TITLE_RENDERID+1;
    public static final int TABLE_UIELEMENT_TITLE_Y             = TABLE_UIELEMENT_TITLE_X+1;
    public static final int TABLE_UIELEMENT_TITLE_DESC             = TABLE_UIELEMENT_TITLE_Y+1;

    public static final int TABLE_UIELEMENT_TITLE_CST             = TABLE_UIELEMENT_TITLE_DESC+1;
    public static final int TABLE_UIELEMENT_TITLE_VISIBLE             = TABLE_UIELEMENT_TITLE_CST+1;

    /**
     * Chained numbering for this series: INDEX 0, TYPE 1, X 2, Y 3, W 4, H 5, ID 6, DESC 7,
     * VISIBLE 8.
     */
    public static final int TABLE_TOUCHRECT_TITLE_INDEX         = 0;
    public static final int TABLE_TOUCHRECT_TITLE_TYPE          = TABLE_TOUCHRECT_TITLE_INDEX+1;
    public static final int TABLE_TOUCHRECT_TITLE_X             = TABLE_TOUCHRECT_TITLE_TYPE+1;
    public static final int TABLE_TOUCHRECT_TITLE_Y             = TABLE_TOUCHRECT_TITLE_X+1;
    public static final int TABLE_TOUCHRECT_TITLE_W              = TABLE_TOUCHRECT_TITLE_Y+1;
    public static final int TABLE_TOUCHRECT_TITLE_H              = TABLE_TOUCHRECT_TITLE_W+1;
    public static final int TABLE_TOUCHRECT_TITLE_ID             = TABLE_TOUCHRECT_TITLE_H+1;
    public static final int TABLE_TOUCHRECT_TITLE_DESC         = TABLE_TOUCHRECT_TITLE_ID+1;
    public static final int TABLE_TOUCHRECT_TITLE_VISIBLE      = TABLE_TOUCHRECT_TITLE_DESC+1;

}
