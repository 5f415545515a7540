package com.brivazo.android.easycache.api;

import android.content.Context;
import android.util.Base64;
import android.util.LruCache;

import com.brivazo.android.easycache.Converter;
import com.brivazo.android.easycache.ConverterUtils;
import com.ixronex.utils.ApplicationContextGetter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Builds a cache named name for values of cls: useInRam keeps up to the given number of bytes of
 * converted values in memory, useInDisk as many bytes in files under the app's cache folder. Values are
 * stored as the text of ConverterUtils' converter.
 */
public class EasyCacheBuilder<T> {
    private final String name;
    private final Class<T> cls;
    private int ramSize;

    public EasyCacheBuilder(String name, Class<T> cls) {
        this.name = name;
        this.cls = cls;
    }

    public EasyCacheBuilder<T> useInRam(int maxBytes) {
        ramSize = maxBytes;
        return this;
    }

    public IEasyCache<T> useInDisk(int maxBytes) {
        Context context = ApplicationContextGetter.getInstance().getApplication();
        return new DualCache<T>(cls, ramSize, new File(context.getCacheDir(), "easycache/" + name), maxBytes);
    }

    private static final class DualCache<T> implements IEasyCache<T> {
        private final Class<T> cls;
        private final Converter converter = ConverterUtils.getConverterFactory().converter();
        private final LruCache<String, String> ram;
        private final File dir;
        private final long diskSize;

        DualCache(Class<T> cls, int ramSize, File dir, long diskSize) {
            this.cls = cls;
            this.ram = ramSize > 0 ? new LruCache<String, String>(ramSize) {
                @Override
                protected int sizeOf(String key, String value) {
                    return value.length() * 2;
                }
            } : null;
            this.dir = dir;
            this.diskSize = diskSize;
        }

        @Override
        public synchronized void put(String key, T value) {
            try {
                String text = converter.writeValueAsString(value);
                if (ram != null) {
                    ram.put(key, text);
                }
                writeDisk(key, text);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public synchronized T get(String key) {
            try {
                String text = ram == null ? null : ram.get(key);
                if (text == null) {
                    text = readDisk(key);
                    if (text != null && ram != null) {
                        ram.put(key, text);
                    }
                }
                return text == null ? null : converter.readValue(text, cls);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        private File file(String key) throws IOException {
            return new File(dir, Base64.encodeToString(key.getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        }

        private void writeDisk(String key, String text) throws IOException {
            if (diskSize <= 0 || (!dir.isDirectory() && !dir.mkdirs())) {
                return;
            }
            OutputStream out = new FileOutputStream(file(key));
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            trimDisk();
        }

        private String readDisk(String key) throws IOException {
            File f = file(key);
            if (diskSize <= 0 || !f.isFile()) {
                return null;
            }
            byte[] bytes = new byte[(int) f.length()];
            InputStream in = new FileInputStream(f);
            int off = 0;
            int n;
            try {
                while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                    off += n;
                }
            } finally {
                in.close();
            }
            return new String(bytes, 0, off, "UTF-8");
        }

        /**
         * Deletes the oldest files until the folder fits diskSize.
         */
        private void trimDisk() {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = 0; i < files.length && total > diskSize; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
