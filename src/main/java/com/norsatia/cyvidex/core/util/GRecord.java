/*
 * Saves and restores the shared user data object in local files named by level, and leaves the
 * byte layout to GUserData. There are two file families: the record prefix plus level, used by the
 * plain, _2 and Open variants, and the data prefix plus level, used by the data pair. Because
 * three writers share one file, each save replaces whatever the others wrote, so a file must be
 * read back with the reader that matches its last writer. IO errors are printed and swallowed. The
 * nested interfaces name the read and write callbacks.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecord {
	/**
	 * Level 3 maps to the local file sg_game_dayDayUp_3.
	 */
	private static final String RECORD_NAME = "sg_game_dayDayUp_";
	/**
	 * Data files append the level directly, as in sg_game_data3.
	 */
	private static final String RECORD_NAME1 = "sg_game_data";

	/** 写入记录 */
	public static void writeRecord(int level) {
		FileHandle recordHandle = Gdx.files.local(RECORD_NAME + level);
		// write(false) truncates, so each save replaces the file instead of appending to it.
		DataOutputStream dos = new DataOutputStream(recordHandle.write(false));
		try {
			GUserData.getUserData().write(dos);
			// Closing inside the try lets a flush failure be caught and printed; the close in
			// finally covers the path where writing threw.
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}

	/** 写入记录 */
	public static void writeRecord_2(int level) {
		// Writes only the user id section, into the same file writeRecord uses, and replaces its
		// full contents.
		FileHandle recordHandle = Gdx.files.local(RECORD_NAME + level);
		DataOutputStream dos = new DataOutputStream(recordHandle.write(false));
		try {
			GUserData.getUserData().write_userId(dos);
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}

	/** 写入数据 */
	public static void writeRecorddata(int level) {
		// Uses the data family, so it never overwrites the record file for the same level.
		FileHandle recordHandle = Gdx.files.local(RECORD_NAME1 + level);
		DataOutputStream dos = new DataOutputStream(recordHandle.write(false));
		try {
			GUserData.getUserData().writedata(dos);
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}

	/** 写入记录 */
	public static void writeOpenRecord(int level) {
		FileHandle recordHandle = Gdx.files.local(RECORD_NAME + level);
		DataOutputStream dos = new DataOutputStream(recordHandle.write(false));
		try {
			GUserData.getUserData().writeOpen(dos);
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}

	/** 读取记录 */
	public static void readRecord(int level) {
		String fileName1 = RECORD_NAME + level;
		FileHandle Handle1 = Gdx.files.local(fileName1);
		// Only an existing file is read. Otherwise nothing is loaded and the current user data
		// stays as it is.
		if (Handle1.exists()) {
			DataInputStream dis = new DataInputStream(Handle1.read());
			try {
				// Expects the layout written by writeRecord. A file last saved by writeRecord_2 or
				// writeOpenRecord under this name would be parsed with the wrong layout.
				GUserData.getUserData().read(dis);
				dis.close();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}
		} else {
			String level_path = Gdx.files.getLocalStoragePath();
			File level_dirs = new File(level_path, fileName1);
			FileHandle dirsHandle = new FileHandle(level_dirs);
		}
	}

	/** 读取记录 */
	public static void readRecord_2(int level) {
		String fileName1 = RECORD_NAME + level;
		FileHandle Handle1 = Gdx.files.local(fileName1);
		if (Handle1.exists()) {
			DataInputStream dis = new DataInputStream(Handle1.read());
			try {
				GUserData.getUserData().read_userId(dis);
				dis.close();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}
		} else {
			String level_path = Gdx.files.getLocalStoragePath();
			File level_dirs = new File(level_path, fileName1);
			FileHandle dirsHandle = new FileHandle(level_dirs);
		}
	}

	/** 读取数据 */
	public static void readRecorddata(int level) {
		String fileName1 = RECORD_NAME1 + level;
		FileHandle Handle1 = Gdx.files.local(fileName1);
		if (Handle1.exists()) {
			DataInputStream dis = new DataInputStream(Handle1.read());
			try {
				GUserData.getUserData().readdata(dis);
				dis.close();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}
		} else {
			String level_path = Gdx.files.getLocalStoragePath();
			File level_dirs = new File(level_path, fileName1);
			FileHandle dirsHandle = new FileHandle(level_dirs);
		}
	}

	/** 读取记录 */
	public static void readOpenRecord(int level) {
		String fileName1 = RECORD_NAME + level;
		FileHandle Handle1 = Gdx.files.local(fileName1);
		if (Handle1.exists()) {
			DataInputStream dis = new DataInputStream(Handle1.read());
			try {
				GUserData.getUserData().readOpen(dis);
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}
		} else {
			String level_path = Gdx.files.getLocalStoragePath();
			File level_dirs = new File(level_path, fileName1);
			FileHandle dirsHandle = new FileHandle(level_dirs);
		}
	}

	public interface RecordReader {
		void read(DataInputStream dis) throws IOException;
	}

	public interface RecordOpenReader {
		void readOpen(DataInputStream dis) throws IOException;
	}

	public interface RecordOpenWriter {
		void writeOpen(DataOutputStream dos) throws IOException;
	}

	public interface RecordWriter {
		void write(DataOutputStream dos) throws IOException;
	}
}
