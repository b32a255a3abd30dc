/*
 * Downloads a zip resource to "<rootPath>/<fileName>.zip", optionally checks its MD5, and extracts
 * it into "<rootPath>/<fileName>/" on a background thread. Each constructor prepares the update
 * job as a Runnable, and update() starts it on a new thread. Callers then poll getState() and the
 * progress getters, which read the Util.DownLoadFile created by the job. The installed version is
 * kept in "<rootPath>/<fileName>_version.dat". That file is read once at construction; success()
 * writes the target version to it, and fail() writes the fallback version.
 */
package com.sg.garrobex;

import com.badlogic.gdx.files.FileHandle;
import com.sg.garrobex.entity.Entity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileClient {
	public enum LoadState {
		/** 初始空闲*/
		init,
		/** 正在下载*/
		loading,
		/** 验证MD5值*/
		checkMD5,
		/** 解压文件*/
		unzip,
		/** 成功加载*/
		success,
		/** 加载失败，已回退*/
		fail,
		/** 版本号超出允许范围，需要直接升级版本*/
		outOfDate,
	}

	/*** 版本号偏移量，版本号与回退版本号之差须小于该值*/
	private static final int VERSION_OFFSET = 1000;
	/*** 版本信息文件名*/
	private static final String VERSION_FILE_NAME = "version.dat";

	/**  资源文件下载地址*/
	private String fileUrl;
	/**  文件名称*/
	private String fileName;
	/**  根路径*/
	private String rootPath;

	/**  下载本地文件*/
	private File localFile;
	/**  MD5值*/
	private String MD5;
	/**  回退版本号*/
	private int baseVersionCode;
	/**  回退版本名称*/
	private String baseVersionName;

	/**  版本号*/
	private int versionCode;
	/**  版本名称*/
	private String versionName;

	/**  当前版本号*/
	private int curVersionCode;
	/**  当前版本名称*/
	private String curVersionName;

	/**  下载文件进度*/
	private Util.DownLoadFile downLoadFile;
	/**  更新任务*/
	private Runnable runnable;
	/**  加载状态*/
	private LoadState state = LoadState.init;

	/**
	 * 下载并解压资源文件，不校验MD5
	 * 
	 * @param fileUrl 下载地址
	 * @param rootPath 根路径地址
	 * @param fileName 文件名称
	 * @param versionName 版本信息
	 * @param versionCode 版本号
	 */
	public FileClient(final String fileUrl, final String rootPath,
			final String fileName, final String versionName,
			final int versionCode) {
		// Delegating sets the MD5 to "" and the fallback version to 0 with an empty name. The
		// runnable built by the other constructor is replaced just below, so no MD5 or
		// version-range check runs on this path.
		this(fileUrl, "", rootPath, fileName, 0, "", versionCode, versionName);

		runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// The file is downloaded only when the recorded version differs from the
					// target or the zip is missing; otherwise the existing extraction is treated
					// as current.
					if (curVersionCode != versionCode
							|| !localFile.exists()) {
						state = LoadState.loading;
						downLoadFile = new Util.DownLoadFile(localFile);
						Util.download(fileUrl, downLoadFile);

						state = LoadState.unzip;
						// Any unsafe zip entry makes checkZipEntries throw before the old
						// directory is deleted, so a rejected archive leaves the previous files in
						// place and falls into fail().
						File zipDir = new File(rootPath + "/" + fileName + "/");
						checkZipEntries(localFile, zipDir);
						Util.delete(zipDir);
						Util.unZipFiles(localFile, zipDir);
						success();
					}else {
						state = LoadState.success;
					}
				} catch (Exception e) {
					fail();
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * 
	 * @param fileUrl 下载地址
	 * @param MD5 下载文件的MD5值
	 * @param rootPath 根路径地址
	 * @param fileName 文件名称
	 * @param baseVersionCode  回退版本号
	 * @param baseVersionName  回退版本描述
	 * @param versionCode 版本号
	 * @param versionName 版本描述
	 */
	public FileClient(final String fileUrl, final String MD5,
			final String rootPath, final String fileName,
			final int baseVersionCode, final String baseVersionName,
			final int versionCode, final String versionName) {
		init(fileUrl, fileName, MD5, rootPath, baseVersionCode, baseVersionName,
				versionCode, versionName);
		runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// 版本号相差超过最大数字直接升级游戏
					int v = versionCode - baseVersionCode;
					// For example, a fallback version of 100 with a target of 1150 gives 1050,
					// which is at least VERSION_OFFSET, so the job stops with outOfDate. A target
					// below the fallback version also stops it, and in both cases nothing is
					// written.
					if (v < 0 || v >= VERSION_OFFSET) {
						state = LoadState.outOfDate;
						return;
					}
					if (curVersionCode != versionCode
							|| !localFile.exists()) {
						// 文件还没下载
						state = LoadState.loading;

						downLoadFile = new Util.DownLoadFile(localFile);
						Util.download(fileUrl, downLoadFile);
					}
					{
						state = LoadState.checkMD5;
						// A mismatch rolls back to the fallback version through fail(), without
						// extracting anything.
						if (!Util.getMD5(localFile).equals(MD5)) {
							// MD5错了
							fail();
						} else {
							state = LoadState.unzip;
							File zipDir = new File(rootPath + "/" + fileName
									+ "/");
							checkZipEntries(localFile, zipDir);
							Util.delete(zipDir);
							Util.unZipFiles(localFile, zipDir);
							success();
						}
					}
				} catch (Exception e) {
					fail();
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * 检查压缩包内的文件都位于解压目录之内
	 */
	private static void checkZipEntries(File zip, File dir) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			// Canonical paths resolve ".." and links. An entry "../x" therefore ends up outside
			// dir and is rejected. Adding the separator to the prefix stops a sibling such as
			// "res2" from passing as inside "res".
			String basePath = dir.getCanonicalPath();
			String basePrefix = basePath.endsWith(File.separator) ? basePath
					: basePath + File.separator;
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String path = new File(dir, entry.getName()).getCanonicalPath();
				if (!path.equals(basePath) && !path.startsWith(basePrefix)) {
					throw new IOException("Invalid zip entry: " + entry.getName());
				}
			}
		} finally {
			zipFile.close();
		}
	}

	/**
	 * 加载文件失败，回滚版本
	 */
	private void fail() {
		// The fallback version is written to the version file, so the next construction starts
		// from it and downloads again.
		curVersionCode = baseVersionCode;
		curVersionName = baseVersionName;
		writeVersion();
		state = LoadState.fail;
	}

	/**
	 * 
	 * @param cls 封装的类
	 * @param file 文件句柄
	 */
	public static <T extends Entity> T[] getData(Class<T> cls, FileHandle file) {
		// Returns null when the file is missing or any entity fails to parse; the exception is
		// only printed.
		if (file.exists()) {
			byte[] b = file.readBytes();
			try {
				return getData(cls, b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 读取文件，返回封装类型
	 * @param cls 封装数据类型
	 * @param file 文件
	 */
	public static <T extends Entity> T[] getData(Class<T> cls, File file) {
		if (file.exists()) {
			byte[] b = Util.file2Bytes(file);
			try {
				return getData(cls, b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 读取文件，返回封装类型
	 * @param cls 封装数据类型
	 * @param b 文件转字节数组
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Entity> T[] getData(Class<T> cls, byte[] b)
			throws Exception {
		// Each "\n"-separated line becomes one entity through a public constructor taking a
		// String. Trailing empty lines are dropped by split, but a "\r" stays in the line. Empty
		// input still yields one element built from "". For example, "a\nb\n" gives two entities.
		String s = new String(b, "UTF-8");
		String[] aa = s.split("\n");

		Class<?> entity = cls;

		T[] cs = (T[]) Array.newInstance(entity, aa.length);
		Constructor<T> constructor = cls.getConstructor(String.class);
		for (int i = 0; i < aa.length; i++) {
			cs[i] = constructor.newInstance(aa[i]);
		}
		return cs;
	}

	private void init(String fileUrl, String fileName, String MD5,
			String rootPath, int baseVersionCode, String baseVersionName,
			int versionCode, String versionName) {
		this.fileUrl = fileUrl;
		// The current version starts as the fallback version and is only replaced if a version
		// file exists.
		localFile = new File(rootPath + "/" + fileName + ".zip");
		this.MD5 = MD5;
		this.rootPath = rootPath;
		this.fileName = fileName;
		this.baseVersionCode = baseVersionCode;
		this.baseVersionName = baseVersionName;
		this.versionCode = versionCode;
		this.versionName = versionName;
		curVersionCode = baseVersionCode;
		curVersionName = baseVersionName;

		readVersion();
	}

	/**
	 * 读取版本信息
	 */
	private void readVersion() {
		FileInputStream fis = null;
		DataInputStream dis = null;
		File versionFile = new File(rootPath + "/" + fileName + "_" + VERSION_FILE_NAME);
		if (versionFile.exists()) {
			try {
				fis = new FileInputStream(versionFile);
				dis = new DataInputStream(fis);
				// The int-then-UTF order must match writeVersion.
				curVersionCode = dis.readInt();
				curVersionName = dis.readUTF();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
					dis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 加载文件成功
	 */
	private void success() {
		// The target version is recorded only after extraction has finished, so an interrupted run
		// leaves the old version in the file and triggers a download next time.
		curVersionCode = versionCode;
		curVersionName = versionName;
		writeVersion();
		state = LoadState.success;
	}

	/**
	 * 写版本信息
	 */
	private void writeVersion() {
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		File versionFile = new File(rootPath + "/" + fileName + "_" + VERSION_FILE_NAME);
		try {
			fos = new FileOutputStream(versionFile);
			dos = new DataOutputStream(fos);
			dos.writeInt(curVersionCode);
			dos.writeUTF(curVersionName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取当前版本号
	 */
	public int getCurVersionCode() {
		return curVersionCode;
	}

	/**
	 * 获取版本描述信息
	 */
	public String getCurVersionName() {
		return curVersionName;
	}

	/**
	 * 获取下载进度
	 */
	public float getProgress() {
		// All three progress getters return 0 until the first download begins, and a skipped
		// download leaves them at 0.
		if (downLoadFile != null) {
			return downLoadFile.getProgress();
		}
		return 0;
	}

	/**
	 * 获取读取进度
	 */
	public float getRead() {
		if (downLoadFile != null) {
			return downLoadFile.getRead();
		}
		return 0;
	}

	/**
	 * 获取文件大小
	 */
	public float getSize() {
		if (downLoadFile != null) {
			return downLoadFile.getSize();
		}
		return 0;
	}

	/**
	 * 获取状态
	 */
	public LoadState getState() {
		return state;
	}

	/**
	 * 获取版本描述信息
	 */
	public String getVersionName() {
		// Returns the same current name as getCurVersionName, not the target versionName.
		return curVersionName;
	}

	/**
	 * 启动一个线程更新客户端
	 */
	public void update() {
		// Each call starts a new thread running the same job. The state is reset first so a poller
		// does not see the previous run's result.
		state = LoadState.init;
		new Thread(runnable).start();
	}
}
