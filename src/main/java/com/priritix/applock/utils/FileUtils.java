package com.priritix.applock.utils;

import java.io.File;
import java.io.IOException;

/**
 * Whole-file reads and writes for the vault. A write creates missing parent folders and replaces
 * the file. Callers use three names for the same pair; all of them end in the first two.
 */
public class FileUtils {

    public static byte[] readFileBytes(String path) throws IOException {
        return org.apache.commons.io.FileUtils.readFileToByteArray(new File(path));
    }

    public static void writeFileBytes(byte[] data, String path) throws IOException {
        org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(path), data);
    }

    public static byte[] readBytes(String path) throws IOException {
        return readFileBytes(path);
    }

    public static void writeBytes(byte[] data, String path) throws IOException {
        writeFileBytes(data, path);
    }

    public static byte[] readFile(String path) throws IOException {
        return readFileBytes(path);
    }

    public static void writeFile(byte[] data, String path) throws IOException {
        writeFileBytes(data, path);
    }

    /**
     * The vault name with its last extension swapped for the original one ("a.b.des" and ".jpg"
     * give "a.b.jpg"); a name with no extension, or one the vault does not map (null), stays.
     */
    public static String restoredName(String vaultName, String extension) {
        int dot = vaultName.lastIndexOf('.');
        return extension == null || dot < 0 ? vaultName : vaultName.substring(0, dot) + extension;
    }

    /**
     * The name itself when dir holds no file of that name, else the first free "name(1).ext",
     * "name(2).ext", ..., so a write there overwrites nothing.
     */
    public static String freeName(String dir, String name) {
        int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
        String free = name;
        for (int n = 1; new File(dir + free).exists(); n++) {
            free = name.substring(0, dot) + "(" + n + ")" + name.substring(dot);
        }
        return free;
    }
}
