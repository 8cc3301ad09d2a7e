/*
 * Decides which entries a Swing file chooser lists and how that filter is labelled.
 */
package uieditor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files that end in one of the given extensions.
 */
public class CommonFilter extends FileFilter {

    private String[] extensions;

    public CommonFilter(String[] extensions) {
        this.extensions = extensions;
    }

    /**
     * Matching ignores case on both sides and needs the dot: png accepts A.PNG but not apng; an
     * empty list accepts folders only.
     */
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        for (int i = 0; i < extensions.length; i++) {
            if (name.endsWith("." + extensions[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * E.g. {ui, bat} gives *.ui *.bat.
     */
    public String getDescription() {
        String desc = "";
        for (int i = 0; i < extensions.length; i++) {
            desc += "*." + extensions[i] + " ";
        }
        return desc.trim();
    }
}
