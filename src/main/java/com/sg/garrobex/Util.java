/*
 * Provides client-side helpers that read and write Java-serialized objects, from the packaged
 * assets or from local storage, and encode request text as URL-safe Base64. It also downloads
 * files over HTTP while counting progress. A download wraps the connection stream in
 * CountInputStream, which adds each byte read to the DownLoadFile's counter. That counter is what
 * getProgress reports, and after the copy it is compared with the file length and the announced
 * size. File deletion, unzipping, byte loading and MD5 are passed on to the core utility class.
 */
package com.sg.garrobex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.dortaZo.config.ConfigLoad;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 客户端工具: 序列化对象的读写, 请求编码, 资源包下载. 文件操作交给 core.util.Util
 */
public class Util {

	/**
	 * 读取打包在assets中的序列化对象, 与服务器配置同在server目录下 ("/static.dat" 即 server/static.dat)
	 */
	public static Object loadObjectAsAsset(String name) {
		return readObject(name, ConfigLoad.getStream(name));
	}

	/**
	 * 读取本地存储中的序列化对象, 文件不存在时返回null
	 */
	public static Object loadObject(String name) {
		FileHandle file = Gdx.files.local(name);
		if (!file.exists()) {
			return null;
		}
		return readObject(name, file.read());
	}

	/**
	 * Both streams are closed in finally, so the input is still released when the object-stream
	 * header cannot be read and ois is null. Any read or class error becomes a GdxRuntimeException
	 * naming the file.
	 */
	private static Object readObject(String name, InputStream in) {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(in);
			return ois.readObject();
		} catch (Exception e) {
			throw new GdxRuntimeException("Error reading " + name, e);
		} finally {
			StreamUtils.closeQuietly(ois);
			StreamUtils.closeQuietly(in);
		}
	}

	/**
	 * 序列化对象写入本地存储, 覆盖原文件
	 */
	public static void saveObject(String name, Object o) {
		ObjectOutputStream oos = null;
		try {
			// write(false) truncates, so an existing file is replaced rather than appended to.
			oos = new ObjectOutputStream(Gdx.files.local(name).write(false));
			oos.writeObject(o);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error writing " + name, e);
		} finally {
			StreamUtils.closeQuietly(oos);
		}
	}

	/**
	 * 请求内容编码为URL安全的Base64 (UTF-8), 可直接放在URL的?之后
	 */
	public static String encode(String s) {
		return Base64Coder.encodeString(s, true);
	}

	/**
	 * HTTP GET下载到f的文件, 下载中更新已读和总大小; 失败时抛出异常
	 */
	public static void download(String url, DownLoadFile f) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " : " + url);
			}
			// The counters are reset before reading starts, so reusing one DownLoadFile does not
			// add to a previous total.
			f.read = 0;
			// getContentLength gives -1 when the length is unknown; clamping it to 0 makes
			// getProgress report 0 and skips the size check below.
			f.size = Math.max(0, connection.getContentLength());
			CountInputStream in = new CountInputStream(connection.getInputStream(), f);
			try {
				f.write(in, true);
			} finally {
				in.close();
			}
			// write prints its errors without throwing, so the result is checked here
			if (in.error != null) {
				throw in.error;
			}
			// With size 1000, a file that stops after 800 counted bytes fails here even though
			// write returned normally.
			if (f.localFile.length() != f.read || (f.size > 0 && f.read != f.size)) {
				throw new IOException("download incomplete : " + url);
			}
		} finally {
			connection.disconnect();
		}
	}

	public static void delete(File file) {
		com.norsatia.cyvidex.core.util.Util.delete(file);
	}

	public static void unZipFiles(File zip, File dir) throws Exception {
		com.norsatia.cyvidex.core.util.Util.unZipFiles(zip, dir);
	}

	public static byte[] file2Bytes(File file) {
		return com.norsatia.cyvidex.core.util.Util.file2Bytes(file);
	}

	/**
	 * 32位十六进制MD5, 文件不存在时为""
	 */
	public static String getMD5(File file) {
		String md5 = com.norsatia.cyvidex.core.util.Util.getMD5(file);
		// the core helper drops leading zeros
		return md5 == null ? "" : String.format("%32s", md5).replace(' ', '0');
	}

	/**
	 * 下载文件, 带下载进度
	 */
	public static class DownLoadFile extends com.norsatia.cyvidex.core.util.Util.DownLoadFile {
		private final File localFile;
		/**
		 * These counters are volatile so that getProgress, called from another thread, sees the
		 * values download writes.
		 */
		private volatile long read;
		private volatile long size;

		public DownLoadFile(File localFile) {
			super(localFile);
			this.localFile = localFile;
		}

		/** 0..1, 总大小未知时为0 */
		public float getProgress() {
			// With 250 of 1000 bytes read this gives 0.25.
			return size > 0 ? (float) read / size : 0;
		}

		/** 已下载字节数 */
		public long getRead() {
			return read;
		}

		/** 总字节数, 未知时为0 */
		public long getSize() {
			return size;
		}
	}

	/**
	 * Counts the bytes passing through into the DownLoadFile and keeps the last IOException, so
	 * download can rethrow a failure that write does not pass on.
	 */
	private static class CountInputStream extends FilterInputStream {
		private final DownLoadFile file;
		private IOException error;

		CountInputStream(InputStream in, DownLoadFile file) {
			super(in);
			this.file = file;
		}

		@Override
		public int read() throws IOException {
			byte[] b = new byte[1];
			// The single-byte read goes through the counting read; masking with 0xff turns byte -1
			// into 255, so it is not taken for end of stream.
			return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			try {
				int n = super.read(b, off, len);
				if (n > 0) {
					file.read += n;
				}
				return n;
			} catch (IOException e) {
				// The exception is stored before being rethrown so that download still sees it if
				// the caller of read swallows it.
				error = e;
				throw e;
			}
		}
	}
}
