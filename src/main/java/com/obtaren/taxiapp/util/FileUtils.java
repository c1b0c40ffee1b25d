/*
 * Static helpers for files and directories: writing bitmaps, bytes and strings, reading text,
 * copying, appending, listing, deleting and hashing. Most methods catch exceptions, print the
 * stack trace and report failure by returning false, null or an empty value instead of throwing.
 * Writers first create the missing parent directory through createDirForFile or mkdirs, then open
 * the file. writeString delegates to writeBytes.
 */
package com.obtaren.taxiapp.util;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件(目录)的相关操作
 */
public final class FileUtils {

    /**
     * 保存bitmap到file
     *
     * @param bitmap
     * @param path
     * @return
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        // Saves as JPEG at quality 100, the top of the 0 to 100 range that compress accepts.
        return saveBitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean saveBitmapToFile60(Bitmap bitmap, String path) {
        // Same as saveBitmapToFile, but at JPEG quality 60, which gives a smaller file with less
        // detail.
        return saveBitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG, 60);
    }

    /**
     * 保存bitmap到file
     *
     * @param bitmap
     * @param path
     * @return
     */
    public static boolean saveBitmapToPngFile(Bitmap bitmap, String path) {
        // PNG is lossless, so the quality value 90 does not change the output.
        return saveBitmapToFile(bitmap, path, Bitmap.CompressFormat.PNG, 90);
    }

    /**
     * 保存bitmap到file
     *
     * @param bm
     * @param path
     * @param format
     * @param quality
     * @return
     */
    private static boolean saveBitmapToFile(Bitmap bm, String path,
            Bitmap.CompressFormat format, int quality) {
        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to become a
        // false return.
        try {
            File file = new File(path);
            // Only the parent directory is created here; FileOutputStream creates the file itself,
            // or truncates it if it already exists.
            if (!file.exists()) {
                createDirForFile(file);
            }
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bm.compress(format, quality, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取文件MD5
     *
     * @param file
     * @return
     */
    public static String getMd5ByFile(File file) {
        // Maps the whole file read-only and feeds it to MD5. Returns null if the file can't be
        // opened or mapped.
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            // BigInteger drops leading zeros, so %032x pads back to 32 hex digits. For example, a
            // digest starting with byte 0x0a would otherwise give only 31 characters.
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 直接将二进制数据写入到文件
     *
     * @param file
     * @param data
     * @return
     */
    public static boolean writeBytes(File file, byte[] data) {
        // Returns false for a null file. If the parent directory cannot be made, createNewFile
        // throws, and the caught IOException also returns false.
        if (file == null) {
            return false;
        }
        boolean result = false;
        try {
            if (!file.exists()) {
                createDirForFile(file);
                if (!file.createNewFile()) {
                    return false;
                }
            }
            // FileOutputStream truncates the file, so data replaces any existing content. A null
            // data array throws NullPointerException, which this method does not catch.
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bos.write(data);
            bos.flush();
            bos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建文件对应的目录
     * 
     * @param file
     * @return
     */
    public static boolean createDirForFile(File file) {
        // Returns true when the parent directory already exists or was just created. Returns false
        // for a null file, for a path with no parent (such as "a.jpg"), or when mkdirs fails.
        if (file == null){
            return false;
        }else{
            String parentPath = file.getParent();
            if(parentPath != null){
                File dir = new File(parentPath);
                if (!dir.exists()) {
                    return dir.mkdirs();
                }else{
                    return true;
                }
            }else{
                return false;
            }
        }

    }

    /**
     * 创建目录
     *
     * @param path
     */
    public static boolean initDir(final File path) {
        // Creates the directory along with any missing parents. Returns true whenever something
        // exists at the path, even if it is a regular file.
        if (!path.exists()) {
            // not exists, create a new one
            return path.mkdirs();
        }
        return true;
    }

    /**
     * Copies sourcePath to destDir/destFileName, creating destDir if needed and deleting an
     * existing destination first. Returns false if the directory can't be made, the old file can't
     * be deleted, or any read or write throws.
     */
    public static boolean copyFile(String sourcePath, String destDir, String destFileName) {
        String destFilePath = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        boolean ret = false;

        try {
            File _destDir = new File(destDir);
            if (_destDir.exists() || _destDir.mkdirs()) {
                destFilePath = destDir + File.separator + destFileName;
                File destFile = new File(destFilePath);
                if (destFile.exists()) {
                    if (!destFile.delete()) {
                        return ret;
                    }
                }

                File sourceFile = new File(sourcePath);
                bis = new BufferedInputStream(new FileInputStream(sourceFile));
                bos = new BufferedOutputStream(new FileOutputStream(destFile));
                // Copies in 5120-byte chunks. Only the first len bytes of each read are written,
                // because the last read is usually shorter than the buffer.
                byte[] buffer = new byte[1024 * 5];
                int len = -1;
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even after a failure; errors from close are ignored because
            // ret is already decided.
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }

    /**
     * 拼接path，自动添加'/'
     * 
     * @param paths
     * @return
     */
    public static String joinPath(String... paths) {
        // Puts File.separator between each pair of elements, including next to null or empty ones,
        // and adds none at the ends. For example, ("a", null, "b") gives "a//b" on Unix, and a
        // null or empty array gives "".
        if (paths == null || paths.length < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder("");
        final int size = paths.length;
        final int lastIndex = size - 1;
        for (int i = 0; i < size; i++) {
            if (paths[i] != null && !paths[i].isEmpty()) {
                sb.append(paths[i]);
            }
            if (i < lastIndex) {
                sb.append(File.separator);
            }
        }
        return sb.toString();
    }

    /**
     * 追加到文件内容
     * 
     * @param filePath
     * @param fileName
     * @param stringToAppend
     * @return
     */
    public static boolean appendStringToFile(final String filePath, final String fileName,
            final String stringToAppend) {
        // Returns false for null or empty text before any directory or file is touched.
        if (stringToAppend == null || stringToAppend.isEmpty()) {
            return false;
        }
        File dir = new File(filePath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }
        File file = new File(filePath + File.separator + fileName);
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
        boolean bRet = false;
        RandomAccessFile raf = null;
        FileChannel fc = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            fc = raf.getChannel();
            long fileLength = fc.size();
            // Mapping READ_WRITE past the current end grows the file by the text's byte length, so
            // writing through the buffer appends. For example, a 10-byte file with "hé" (3 UTF-8
            // bytes) maps positions 10 to 12.
            MappedByteBuffer buf = fc.map(FileChannel.MapMode.READ_WRITE, fileLength,
                    stringToAppend.getBytes("UTF-8").length);
            buf.put(stringToAppend.getBytes("UTF-8"));
            fc.close();
            raf.close();
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the channel and file on every path; closing an already
            // closed channel does nothing.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
        return bRet;
    }

    /**
     * 从绝对路径截取 文件名部分
     * 
     * @param absolutePath
     * @return
     */
    public static String getFileName(String absolutePath) {
        // new File does not touch the disk, so this just takes the last path segment: "/a/b/c.jpg"
        // gives "c.jpg". A null path throws inside the try and returns "".
        String fileName = "";
        try {
            File file = new File(absolutePath);
            fileName = file.getName();
        } catch (Exception e) {
            e.printStackTrace();
            return fileName;
        }
        return fileName;
    }

    /**
     * 获取指定目录下所有文件路径
     * 
     * @param dirPath
     * @return
     */
    public static List<String> getFilePathsInDir(String dirPath) {
        // Collects the absolute paths of regular files directly inside dirPath, without going into
        // subdirectories. A blank path, a missing directory or an unlistable one gives an empty
        // list.
        List<String> pathList = new ArrayList<String>();
        if (MyTextUtils.isBlank(dirPath)) {
            return pathList;
        }
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length >= 1) {
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (file.isFile()) {
                        pathList.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return pathList;
    }
    
    
    /**
     * 获取指定目录下所有文件名
     * 
     * @param dirPath
     * @return
     */
    public static List<String> getFilesNameInDir(String dirPath) {
        // Same walk as getFilePathsInDir, but collects bare names, so "c.jpg" instead of
        // "/a/b/c.jpg".
        List<String> pathList = new ArrayList<String>();
        if (MyTextUtils.isBlank(dirPath)) {
            return pathList;
        }
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length >= 1) {
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    if (file.isFile()) {
                        pathList.add(file.getName());
                    }
                }
            }
        }
        return pathList;
    }

    /**
     * 删除文件(不存在返回true)
     * 
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        // A missing file counts as deleted, so the result is false only when delete fails, as it
        // does for a non-empty directory.
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * 删除文件(不存在返回true)
     * 
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * 从文件读取文本内容
     * 
     * @param filePath
     * @param charsetName
     * @return
     */
    public static String readString(String filePath, String charsetName) {
        // Joins lines with "\n" and adds no trailing newline, so "\r\n" endings come out as "\n".
        // An unknown charset or unopenable file gives "", and a failure mid-read returns whatever
        // was read so far.
        File file = new File(filePath);
        StringBuilder content = new StringBuilder("");
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                    Charset.forName(charsetName)));
            String line = null;
            String separator = "";
            while ((line = in.readLine()) != null) {
                content.append(separator).append(line);
                separator = "\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * 删除dir中的所有文件
     * 
     * @param pathName
     * @return
     */
    public static boolean deleteAllFileInPath(final String pathName) {
        // Deletes only direct children and ignores any that fail, such as non-empty
        // subdirectories, so true only means that pathName is a directory.
        File dir = new File(pathName);
        if (!dir.isDirectory()) {
            return false;
        }
        File[] fileList = dir.listFiles();
        if (fileList != null && fileList.length != 0) {
            for (File file : fileList) {
                if (file == null) {
                    continue;
                }
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        return true;
    }

    /**
     * 将字符串写入文件
     * 
     * @param filePath
     * @param string
     * @param charsetName
     * @return
     */
    public static boolean writeString(String filePath, String string, String charsetName) {
        try {
            // An unknown charset name or a null string throws inside the try and returns false.
            return writeBytes(new File(filePath), string.getBytes(Charset.forName(charsetName)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除path下的除name的所有文件
     * 
     * @param path
     * @param name
     */
    public static void deleteOtherFiles(final String path, final String name) {
        // Creates path if it is missing, leaving it empty, then deletes each direct child whose
        // name differs from name. name must not be null, and failed deletions are ignored.
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return;
            }
        }
        if (!file.isDirectory()) {
            return;
        }
        File[] fileList = file.listFiles();
        if (fileList != null && fileList.length != 0) {
            for (File deleteFile : fileList) {
                if (!name.equals(deleteFile.getName())) {
                    deleteFile.delete();
                }
            }
        }
    }

}
