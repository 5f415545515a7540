package com.ixronex.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * CRC32 of a zip file's central directory, which changes whenever any entry of the zip changes.
 */
class ZipUtil {
    private static final int END_HEADER = 0x06054b50;
    private static final int END_SIZE = 22;

    static long getZipCrc(File apk) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            // The end record sits in the last 22 bytes plus a comment of up to 64 KiB; its signature is little-endian.
            long scanStart = Math.max(0, raf.length() - END_SIZE - 0xffff);
            for (long pos = raf.length() - END_SIZE; pos >= scanStart; pos--) {
                raf.seek(pos);
                if (Integer.reverseBytes(raf.readInt()) == END_HEADER) {
                    raf.skipBytes(8);
                    long size = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                    long offset = Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
                    CRC32 crc = new CRC32();
                    byte[] buffer = new byte[16384];
                    raf.seek(offset);
                    while (size > 0) {
                        int n = raf.read(buffer, 0, (int) Math.min(buffer.length, size));
                        if (n == -1) {
                            break;
                        }
                        crc.update(buffer, 0, n);
                        size -= n;
                    }
                    return crc.getValue();
                }
            }
        }
        throw new ZipException("no end of central directory in " + apk);
    }
}
