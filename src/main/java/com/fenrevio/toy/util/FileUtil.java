/*
 * Manages files on external storage: initFile creates each directory listed in paths, copyFile
 * copies a file unless the target already exists, and deleteFile removes a path and reports 1 or
 * -1. Two private recursive walks collect files with matching suffixes into the shared mFileList,
 * appending without clearing it.
 */
package com.fenrevio.toy.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class FileUtil {

	public static String PATH_ROOT = Environment.getExternalStorageDirectory().getPath();
	public static String PATH_CAMPUS = PATH_ROOT + "/img_hand.jpg";

	private static ArrayList<File> mFileList;

	public static String[] paths = { PATH_ROOT };

	/**
	 * Only directories that are missing get created, and the mkdirs result is just logged.
	 */
	public static void initFile() {
		for (String path : paths) {
			File file = new File(path);
			if (!file.exists()) {
				boolean b = file.mkdirs();
				Log.i("file", "--file=" + b);
			}
		}
	}

	/**
	 * 搜索指定目录下的txt和pdf文件
	 * 
	 * @param f
	 *            目标文件夹
	 */
	private static void findBook(File f) {
		File[] array = f.listFiles();
		// listFiles returns null for a non-directory or unreadable folder, which ends that branch
		// of the recursion.
		if (array != null) {
			for (File file : array) {
				if (file.isDirectory()) {
					findBook(file);
				} else {
					// Suffix matching is case-sensitive, so a.TXT is skipped.
					boolean b_txt = file.getName().endsWith(".txt");
					boolean b_pdf = file.getName().endsWith(".pdf");
					if (b_txt || b_pdf) {
						mFileList.add(file);
					}

				}
			}
		}
	}

	/**
	 * 搜索指定目录下的歌曲地址
	 * 
	 * @param f
	 *            目标文件夹
	 */
	private static void findMusic(File f) {
		File[] array = f.listFiles();
		if (array != null) {
			for (File file : array) {
				if (file.isDirectory()) {
					findMusic(file);
				} else {
					boolean b_mp3 = file.getName().endsWith(".mp3");
					boolean b_ape = file.getName().endsWith(".ape");
					boolean b_flac = file.getName().endsWith(".flac");
					if (b_mp3 || b_ape || b_flac) {
						mFileList.add(file);
					}
				}
			}
		}
	}

	/**
	 * 复制单个文件，目标文件已存在时不复制
	 * 
	 * @param oldPath
	 *            String 原文件路径
	 * @param newPath
	 *            String 复制后路径
	 */
	public static void copyFile(String oldPath, String newPath) {
		if (oldPath == null || newPath == null)
			return;
		File file = new File(newPath);
		// An existing target is never overwritten; the call returns silently.
		if (file.exists())
			return;
		try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath)) {
			int byteread = 0;
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			fs.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	public static int deleteFile(String sPath) {
		if (sPath == null)
			return -1;
		File file = new File(sPath);
		// 路径存在则进行删除
		if (file.exists()) {
			// Returns 1 whenever the path existed, whatever delete reports; -1 covers a null or
			// missing path.
			file.delete();
			return 1;
		} else {
			return -1;
		}
	}

}
