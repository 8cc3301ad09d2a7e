/*
 * Creates a folder on disk, together with any missing parent folders.
 */
package uieditor;

import java.io.File;

public class FileOperate {

    /**
     * Creates the folder, with its parents, where it is missing.
     */
    public static void newFolder(String folderPath) {
        new File(folderPath).mkdirs();
    }
}
