/*
 * Gives each install a stable identifier. The first call writes a random UUID to a file in the
 * app's private files directory, and later calls, including those after a process restart, read
 * that file back. Once a read succeeds, the string is cached in a static field and returned
 * without touching the file again.
 */
package com.cw.hichange.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Per-install device id: a random UUID written once to a file in getFilesDir() and read back
 * afterwards. Sent as the "udid" header and inside the sign.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    /**
     * synchronized stops two first calls from both creating and writing the file.
     */
    public synchronized static String getDeviceId(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // The file is read back even right after it was written, so the stored text
                // becomes the id.
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                // An I/O failure is rethrown unchecked and leaves sID null, so a later call tries
                // again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws Exception {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The whole file is read; its length is that of the UUID string written below.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes, "UTF-8");
    }

    private static void writeInstallationFile(File installation) throws Exception {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        out.close();
    }
}
