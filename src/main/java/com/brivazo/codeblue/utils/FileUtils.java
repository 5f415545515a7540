/*
 * Deletes files and directory trees, and moves the app's data aside into a temp folder while
 * keeping safe-mode and patch files in place. deleteTempFile and deleteFile report success as
 * booleans and count a missing path as success. removeFile renames most entries under the app data
 * directory into the temp subfolder, adding a time prefix to each name. A holder-class singleton
 * carries an optional deletion listener.
 */
package com.brivazo.codeblue.utils;

import android.content.Context;

import java.io.File;

/**
 * delete the mGuarder  temp file and the file which patches repair coming.
 */
public class FileUtils {
    private static final String TAG = "MGJ";
    OnFileDeletedListener mOnFileDeletedListener;

    private FileUtils() {

    }

    public static FileUtils getInstance() {
        return FileUtils.SingletonHolder.INSTANCE;
    }

    public OnFileDeletedListener getmOnFileDeletedListener() {
        return mOnFileDeletedListener;
    }

    public void setmOnFileDeletedListener(OnFileDeletedListener mOnFileDeletedListener) {
        this.mOnFileDeletedListener = mOnFileDeletedListener;
    }

    /**
     * the listener, called once the files have been deleted.
     */
    public interface OnFileDeletedListener {
        public void onFileDeleted(boolean filed);
    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static boolean isFileExists(File file) {
        return file.exists();
    }

    /**
     * For a file, this deletes the path itself. For a directory, it deletes only the contents and
     * leaves the directory in place. It still tries every child, and returns false if any child
     * fails.
     */
    public static boolean deleteTempFile(Context context, String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (file.isDirectory()) {
            File[] content = file.listFiles();
            if (content == null || content.length == 0) {
                return true;
            }
            flag = true;
            for (int i = 0; i < content.length; i++) {
                if (!deleteFile(content[i])) {
                    if (flag) {
                        flag = false;
                    }
                }
            }
            return flag;
        }
        return true;
    }

    /**
     * Deletion is depth-first: children are removed before their directory. The first child that
     * fails stops the walk and returns false, which leaves later siblings and the directory itself
     * in place.
     */
    public static boolean deleteFile(File ff) {
        if (!ff.exists()) {
            return true;
        }
        boolean flag = false;

        if (ff.isFile()) {
            flag = ff.delete();
            return flag;
        }
        if (ff.isDirectory()) {
            File[] content = ff.listFiles();
            for (File item : content) {
                if (item != null) {
                    flag = deleteFile(item);
                    if (!flag) {
                        return flag;
                    }
                }
            }
        }
        flag = ff.delete();
        return flag;
    }

    /**
     * moves the app data (except the safe mode and patch files) into the temp folder.
     * @param context
     * @return true if nothing threw.
     */
    public boolean removeFile(Context context) {
        try {
            String tempPath = "/data/data/" + context.getPackageName() + "/temp";
            File file = new File(tempPath);
            // The folder must exist before the renames below move entries into it; the result of
            // mkdirs is not checked.
            if (!file.exists()) {
                file.mkdirs();
            }

            File file1 = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
            File[] content1 = file1.listFiles();
            boolean flag = true;
            // When shared_prefs is missing, listFiles returns null and this loop throws; the catch
            // below then makes the method return false.
            for (File item : content1) {
                if (item != null) {
                    // These two preference files stay in place, and every other preference file is
                    // moved to temp.
                    if (item.getName().equals("app_safe_mode.xml") ||
                            item.getName().equals("hotpatch_sp.xml")) {

                    } else {
                        // The millisecond prefix keeps moved names apart; for example,
                        // settings.xml at time 123 becomes 123settings.xml. flag is overwritten
                        // for each file, so a rename failure does not change the result.
                        flag = item.renameTo(new File(file, System.currentTimeMillis() + item.getName()));
                    }
                }
            }

            File file2 = new File("/data/data/" + context.getPackageName() + "/files");
            File[] content2 = file2.listFiles();
            for (File item : content2) {
                if (item != null) {
                    if (item.getName().equals("patch") ||
                            item.getName().equals("patch_repair")) {

                    } else {
                        item.renameTo(new File(file, System.currentTimeMillis() + item.getName()));
                    }
                }
            }
            // This pass walks the app data directory itself, the parent of files. lib is kept, and
            // shared_prefs and files are skipped because their contents were handled above.
            File currentFile = context.getFilesDir();
            if (currentFile.exists()) {
                File fileParent = currentFile.getParentFile();
                File[] files = fileParent.listFiles();
                for (File item : files) {
                    if (item != null) {
                        if (item.getName().equals("lib") ||
                                item.getName().equals("shared_prefs") ||
                                item.getName().equals("files")) {

                        } else {
                            item.renameTo(new File(file, System.currentTimeMillis() + item.getName()));
                        }
                    }
                }
            }
            // true means no exception was thrown; failed renames are not reported.
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 删除旧的唯一标记的信息。
     *
     * @param context
     */
    public void deleteSafeModeRecored(Context context) {
        try {
            // Deleting this file discards everything stored in the app_safe_mode preferences,
            // including the hotpatchmd5 value that RepairService writes there.
            String tag = "/data/data/" + context.getPackageName() + "/shared_prefs/app_safe_mode.xml";
            File file = new File(tag);
            if (file.exists()) {
                // A failed delete is tried once more, and the second result is ignored.
                if (!file.delete()) {
                    file.delete();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * The holder defers building the instance until getInstance first runs, and class
     * initialization guarantees it is built only once, even across threads.
     */
    private static final class SingletonHolder {
        private static final FileUtils INSTANCE = new FileUtils();
    }
}
