package com.zennenex.plugin.util;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Copies the native libraries packaged in an APK into a directory, picking one ABI build for each
 * library file name.
 */
public final class LibExtractor {

    private static void extractNativeLibs(String apkFilePath, File targetDir) {
        ZipFile zipFile = null;
        ZipInputStream zis = null;
        try {
            try {
                zipFile = new ZipFile(apkFilePath);
                FileInputStream fis = new FileInputStream(apkFilePath);
                // The archive is opened twice: this stream lists the entries in order, and zipFile
                // serves the later reads by name.
                zis = new ZipInputStream(new BufferedInputStream(fis));
                // library file name -> (ABI -> entry path inside the archive)
                HashMap<String, Map<String, String>> libs = new HashMap();
                while (true) {
                    ZipEntry entry = zis.getNextEntry();
                    if (entry != null) {
                        String name = entry.getName();
                        if (name.startsWith("lib/")) {
                            String[] segments = name.split("/");
                            if (segments.length == 3) {
                                String abi = segments[1];
                                String soFileName = segments[2];
                                if (soFileName.length() != 0) {
                                    Map<String, String> abiToPath = libs.get(soFileName);
                                    if (abiToPath == null) {
                                        abiToPath = new HashMap();
                                        libs.put(soFileName, abiToPath);
                                    }
                                    // If the archive holds the same ABI and file twice, the last
                                    // entry read wins.
                                    abiToPath.put(abi, name);
                                }
                            }
                        }
                    } else {
                        // The primary ABI is preferred, and the secondary ABI is used only when a
                        // library has no build for the primary one.
                        String cpuAbi = Build.CPU_ABI;
                        String cpuAbi2 = Build.CPU_ABI2;
                        for (String soName : libs.keySet()) {
                            Map<String, String> abiMap = libs.get(soName);
                            String targetAbi = abiMap.get(cpuAbi);
                            if (targetAbi == null) {
                                targetAbi = abiMap.get(cpuAbi2);
                            }
                            if (targetAbi == null) {
                                continue;
                            }
                            // ZipFile looks entries up by name, so an entry built from the path
                            // alone is enough to open the stored data.
                            ZipEntry targetEntry = new ZipEntry(targetAbi);
                            InputStream input = zipFile.getInputStream(targetEntry);
                            // The output uses the bare library name, so a file of that name
                            // already in targetDir is overwritten.
                            File outputFile = new File(targetDir, soName);
                            // The result of copyStream is ignored, so one failed copy does not
                            // stop the remaining libraries.
                            copyStream(input, outputFile);
                        }
                        break;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e2) {
                    }
                }
                if (zis != null) {
                    try {
                        zis.close();
                    } catch (IOException e3) {
                    }
                }
            } catch (IOException e4) {
                e4.printStackTrace();
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e5) {
                    }
                }
                if (zis != null) {
                    try {
                        zis.close();
                    } catch (IOException e6) {
                    }
                }
            }
        } finally {
            // This also runs after a catch block has closed the streams; exceptions from the
            // repeated close are ignored.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e7) {
                }
            }
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e8) {
                }
            }
        }
    }

    /**
     * Copies input into outputFile in 8 KB chunks, creating or truncating the file. Both streams
     * are closed on success and on IOException. Returns false only when an IOException was caught.
     */
    private static boolean copyStream(InputStream input, File outputFile) {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(outputFile), 8192);
            byte[] buffer = new byte[8192];
            while (true) {
                int bytesRead = input.read(buffer, 0, 8192);
                // read returns -1 at end of stream; a result of 0 also ends the copy.
                if (bytesRead > 0) {
                    out.write(buffer, 0, bytesRead);
                } else {
                    out.close();
                    input.close();
                    return true;
                }
            }
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e3) {
                }
            }
            return false;
        }
    }
}
