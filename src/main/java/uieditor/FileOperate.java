package uieditor;

import java.io.File;

public class FileOperate {

    /**
     * Creates the folder, with its parents, where it is missing.
     */
    public static void newFolder(String folderPath) {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }
}
