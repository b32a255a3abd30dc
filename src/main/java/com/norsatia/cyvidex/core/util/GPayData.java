/*
 * Loads a binary pay table from payInfo.dat into static state and answers per-item and per-carrier
 * lookups from it. initPayData fills the app credentials and the payDatas map, and the getters
 * only read them, so it must run first. The per-item getters use the map entry without a null
 * check, so an id that was never loaded raises NullPointerException. The int constants select the
 * carrier, and getAppId gives a value only for CMCC_MM and CUCC.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class GPayData {
	/** 移动MM */
	public static final int CMCC_MM = 1;
	/** 移动GD */
	public static final int CMCC_GD = 0;
	/** 电信 */
	public static final int CTCC = 3;
	/** 联通 */
	public static final int CUCC = 2;

	/** 仅在移动使用 */
	private static String appId_CMCC;
	/** 仅在联通使用 */
	private static String appId_CUCC;
	private static String appKey;
	private static String cpId;

	/**
	 * Pay records keyed by their non-negative id from the file; a repeated id replaces the earlier
	 * record.
	 */
	private static IntMap<GPayData> payDatas = new IntMap<GPayData>();

	private String payName;
	private String payInfo;
	private String payCode_CMCC_MM;
	private String payCode_CMCC_GD;
	private String payCode_CUCC;
	private String payCode_CTCC;
	private boolean repeat;
	private int price;

	public static String getAppId(int mm) {
		switch (mm) {
			case CMCC_MM:
				return appId_CMCC;
			case CUCC:
				return appId_CUCC;
			default:
				return null;
		}
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getCpId() {
		return cpId;
	}

	/**
	 * Any mm other than the four constants returns null before the map is touched.
	 */
	public static String getPayCode(int payId, int mm) {
		switch (mm) {
			case CMCC_MM:
				return payDatas.get(payId).payCode_CMCC_MM;
			case CMCC_GD:
				return payDatas.get(payId).payCode_CMCC_GD;
			case CUCC:
				return payDatas.get(payId).payCode_CUCC;
			case CTCC:
				return payDatas.get(payId).payCode_CTCC;
			default:
				return null;
		}
	}

	public static String getPayInfo(int payId) {
		return payDatas.get(payId).payInfo;
	}

	public static String getPayName(int payId) {
		return payDatas.get(payId).payName;
	}

	public static int getPrice(int payId) {
		return payDatas.get(payId).price;
	}

	public static boolean getRepeat(int payId) {
		return payDatas.get(payId).repeat;
	}

	public static void initPayData() {
		DataInputStream dis = null;
		try {
			FileHandle handle = GRes.openFileHandle("payInfo.dat");
			dis = new DataInputStream(handle.read());
			// The header is a big-endian short record count. Each record then starts with an int
			// id that selects its layout.
			short count = dis.readShort();
			for (int i = 0; i < count; i++) {
				int payId = dis.readInt();
				switch (payId) {
					// Record -1 holds three skipped strings, the app key, the cp id and one more
					// skipped string, then a boolean and an int that are read only to move past
					// them.
					case -1: {
						// app信息
						skipString(dis, 3);
						appKey = readString(dis);
						cpId = readString(dis);
						skipString(dis, 1);
						boolean hasSDK = dis.readBoolean();
						int gcId = dis.readInt();
						break;
					}
					// Record -2 has the same layout as -1, but its two kept strings are the CMCC
					// and CUCC app ids.
					case -2: {
						// app信息
						skipString(dis, 3);
						appId_CMCC = readString(dis);// 移动Id
						appId_CUCC = readString(dis);// 联通Id
						skipString(dis, 1);
						boolean hasSDK = dis.readBoolean();
						int gcId = dis.readInt();
						break;
					}
					default: {
						// Other negative ids read nothing beyond their id before the next record.
						if (payId < 0) {
							continue;
						}
						GPayData payData = new GPayData();
						payData.payName = readString(dis);
						payData.payInfo = readString(dis);
						// In the file the GD code comes before the MM code, the opposite of the
						// constants' numeric order.
						payData.payCode_CMCC_GD = readString(dis);
						payData.payCode_CMCC_MM = readString(dis);
						payData.payCode_CUCC = readString(dis);
						payData.payCode_CTCC = readString(dis);
						payData.repeat = dis.readBoolean();
						payData.price = dis.readInt();
						payDatas.put(payId, payData);
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any failure stops loading; records read before it stay in the map.
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}

	/**
	 * A string is a short byte length followed by that many UTF-8 bytes, for example 00 03 and
	 * then three bytes.
	 */
	private static String readString(DataInputStream dis) throws IOException {
		final short length = dis.readShort();
		byte[] tmoStr = new byte[length];
		dis.read(tmoStr);
		return new String(tmoStr, "UTF-8");
	}

	public static void showData() {
		for (GPayData data : payDatas.values()) {
		}
	}

	/**
	 * Skips count length-prefixed strings by reading each length and skipping that many bytes.
	 */
	private static void skipString(DataInputStream dis, int count) throws IOException {
		for (int i = 0; i < count; i++) {
			dis.skip(dis.readShort());
		}
	}

}
