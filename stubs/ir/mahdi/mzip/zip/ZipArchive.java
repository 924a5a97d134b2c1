// Stand-in for Mzip-Android's ZipArchive: unzip hands on to zip4j (as the library does, on zip4j 2.x here).
package ir.mahdi.mzip.zip;

import net.lingala.zip4j.ZipFile;

import java.io.IOException;

public class ZipArchive {

    /** Extracts every entry of the zip into the folder (the password opens an encrypted zip). */
    public static void unzip(String targetZipFilePath, String destinationFolderPath, String password) {
        try (ZipFile zipFile = new ZipFile(targetZipFilePath, password.toCharArray())) {
            zipFile.extractAll(destinationFolderPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
