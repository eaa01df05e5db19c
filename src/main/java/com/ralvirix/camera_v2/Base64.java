package com.ralvirix.camera_v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 text of a file, on the platform's android.util.Base64.
 */
public class Base64 {

    /**
     * Reads the whole file and returns it as Base64 without line breaks.
     */
    public static String encodeFromFile(String filename) throws IOException {
        File file = new File(filename);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) break;
                read += n;
            }
        } finally {
            in.close();
        }
        return android.util.Base64.encodeToString(buffer, android.util.Base64.NO_WRAP);
    }
}
