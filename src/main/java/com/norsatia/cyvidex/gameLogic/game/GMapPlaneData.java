/*
 * Holds one entry of a map file, with its position, timing, count, animations, shooter, drop item
 * and hit areas, and reads and writes these entries in a tagged binary format. readFile checks a
 * "map" header, works out scale factors from the file's design size to the game screen, then has
 * each entry parse itself through readData. loadWithRes also loads animation resources for boss
 * entries, and unloadRes releases them again. writeData emits one entry in the same tag format but
 * writes no file header and applies no scaling.
 */
package com.norsatia.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.cyvidex.GMain;
import com.norsatia.cyvidex.core.util.GTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GMapPlaneData {
	/**
	 * Stored as the byte after tag 1; only TYPE_BOSS1 and TYPE_BOSS2 make loadWithRes and
	 * unloadRes act.
	 */
	public static final byte TYPE_SMALL    = 0;
	public static final byte TYPE_MIDDLE   = 1;
	public static final byte TYPE_LARGE    = 2;
	public static final byte TYPE_BOSS1    = 3;
	public static final byte TYPE_BOSS2    = 4;
	public static final byte TYPE_SPECIAL  = 7;
	public static final byte TYPE_TEACH    = 6;
	public static final byte TYPE_MAP      = 5;

	private String name;
	
	private String moveActionName;
	private String moveActionFile;
	private String mainActionName;
	private String mainActionFile;	
	
	private boolean newWave;
    
	private byte type;
	private int x,y;
	private float delay;
	private int level;
	private int model;
	private float waitTime;

	private String shooter;
	private String animationPack;
	private String animationName;
	private String colorMark;
    
	private int offX,offY;
    
	private int num;
	private GDropGoodsData dropItem;
	/**
	 * Starts as an empty array so that copyValue and writeData work on entries without tag 16;
	 * rows are 6 wide, but only the first 4 are read and written.
	 */
	private int[][] hitArea =new int[0][];
	private boolean autoRotation;

	/**
	 * Copies every field except type and colorMark. Strings and dropItem are shared by reference,
	 * while hitArea is rebuilt as a new rows-by-6 array, which requires each source row to hold at
	 * least 6 entries.
	 */
	public void copyValue(GMapPlaneData plane) {
		this.name = plane.name;
		this.newWave = plane.newWave;
		this.x = plane.x;
		this.y = plane.y;
		this.level = plane.level;
		this.model = plane.model;
		this.shooter = plane.shooter;
		this.animationPack = plane.animationPack;
		this.animationName = plane.animationName;
		this.delay = plane.delay;
		this.autoRotation = plane.autoRotation;
		this.num = plane.num;
		this.waitTime = plane.waitTime;
		this.offX = plane.offX;
		this.offY = plane.offY;
		this.mainActionFile = plane.mainActionFile;
		this.mainActionName = plane.mainActionName;
		this.moveActionFile = plane.moveActionFile;
		this.moveActionName = plane.moveActionName;
		this.dropItem = plane.dropItem;
		int rows = plane.hitArea.length;
		this.hitArea = new int[rows][6];
		for(int i=0;i<hitArea.length;i++) {
			for(int j=0;j<hitArea[i].length;j++) {
				hitArea[i][j] = plane.hitArea[i][j];
			}
		}
	}

	public String getAnimationName() {
		return animationName;
	}

	public String getAnimationPack() {
		return animationPack;
	}

	public String getColorMark() {
		return colorMark;
	}

	public float getDelay() {
		return delay;
	}

	public GDropGoodsData getDropItem() {
		return dropItem;
	}

	public int[][] getHitArea() {
		return hitArea;
	}

	public int getLevel() {
		return level;
	}

	public String getMainActionFile() {
		return mainActionFile;
	}

	public String getMainActionName() {
		return mainActionName;
	}

	public int getModel() {
		return model;
	}

	public String getMoveActionFile() {
		return moveActionFile;
	}

	public String getMoveActionName() {
		return moveActionName;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public int getOffX() {
		return offX;
	}

	public int getOffY() {
		return offY;
	}

	public String getShooter() {
		return shooter;
	}

	public byte getType() {
		return type;
	}

	public float getWaitTime() {
		return waitTime;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isAutoRotation() {
		return autoRotation;
	}

	public boolean isNewWave() {
		return newWave;
	}
	/**
	 * Reads the name, then tag and value pairs until a tag of -1; tags may come in any order, and
	 * a repeated tag overwrites the earlier value. A tag with no case reads no payload, so the
	 * byte that follows is taken as the next tag.
	 */
	public void readData(DataInputStream stream,float fw,float fh) throws IOException {
		this.name = GTools.readString(stream);
		byte id = stream.readByte();
		while(id!=-1) {
			switch(id) {
			case 0:
				this.newWave = stream.readBoolean();
				break;
			case 1:
				this.type = (byte)stream.readByte();
				break;
			case 2:
				// File coordinates are scaled to the screen and rounded; for example, 240 with fw
				// 0.75 becomes 180.
				this.x = Math.round(stream.readInt() * fw);
				this.y = Math.round(stream.readInt() * fh);
				break;
			case 3:
				this.level = stream.readInt();
				break;
			case 4:
				this.model = stream.readInt();
				break;
			case 5:
				this.shooter = GTools.readString(stream);
				break;
			case 6:
				this.animationPack = GTools.readString(stream);
				break;
			case 7:
				this.animationName = GTools.readString(stream);
				break;
			case 8:
				this.delay = stream.readFloat();
				break;
			case 9:
				this.autoRotation = stream.readBoolean();
				break;
			case 10:
				this.num = stream.readInt();
				break;
			case 11:
				this.waitTime = stream.readFloat();
				break;
			case 12:
				this.offX = Math.round(stream.readInt() * fw);
				this.offY = Math.round(stream.readInt() * fh);
				break;
			case 13:
				this.mainActionFile = GTools.readString(stream);
				this.mainActionName = GTools.readString(stream);
				break;
			case 14:
				this.moveActionFile = GTools.readString(stream);
				this.moveActionName = GTools.readString(stream);
				break;
			case 15:
				this.dropItem = GDropGoodsData.read(stream);
				break;
			case 16:{
				int a = stream.readInt();
				// Only the first four ints of each 6-wide row come from the stream; the row is
				// then passed to GMath.getR.
				hitArea = new int[a][6];
				for(int i=0;i<a;i++) {
					for(int j=0;j<4;j++) {
						hitArea[i][j] = stream.readInt();
					}
					GMath.getR(hitArea[i]);
				}
				}break;
			case 17: {
				colorMark =  GTools.readString(stream);
			}
				break;
			}
			id = stream.readByte();
		}
		// Folds the move action into the main one. If only a move action was read, it becomes the
		// main action; if both were read, the move action is dropped. Either way the move fields
		// end up null.
		if(this.moveActionFile!=null) {
			if(this.mainActionFile==null) {
				this.mainActionFile = this.moveActionFile;
				this.mainActionName = this.moveActionName;
			}
			this.moveActionFile = null;
			this.moveActionName = null;
		}
	}

	public void setAnimationName(String animationName) {
		this.animationName = animationName;
	}

	public void setAnimationPack(String animationPack) {
		this.animationPack = animationPack;
	}

	public void setAutoRotation(boolean autoRotation) {
		this.autoRotation = autoRotation;
	}

	public void setColorMark(String colorMark) {
		this.colorMark = colorMark;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setDropItem(GDropGoodsData dropItem) {
		this.dropItem = dropItem;
	}

	public void setHitArea(int[][] hitArea) {
		this.hitArea = hitArea;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMainActionFile(String mainActionFile) {
		this.mainActionFile = mainActionFile;
	}

	public void setMainActionName(String mainActionName) {
		this.mainActionName = mainActionName;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public void setMoveActionFile(String moveActionFile) {
		this.moveActionFile = moveActionFile;
	}

	public void setMoveActionName(String moveActionName) {
		this.moveActionName = moveActionName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewWave(boolean newWave) {
		this.newWave = newWave;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOffX(int offX) {
		this.offX = offX;
	}

	public void setOffY(int offY) {
		this.offY = offY;
	}

	public void setShooter(String shooter) {
		this.shooter = shooter;
	}

	public void setType(byte type) {
		this.type = (byte) type;
	}

	public void setWaitTime(float waitTime) {
		this.waitTime = waitTime;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Values are written as stored, so x, y, offX and offY go out already scaled, and readData
	 * scales them again on the next read.
	 */
	public void writeData(DataOutputStream stream) throws IOException {
		GTools.writeString(stream, name);
		// An entry with num 0 writes only the name, tag 10 with 0 and the terminator, so reading
		// it back leaves every other field at its default.
		if(num != 0){
			stream.writeByte(0);
			stream.writeBoolean(newWave);
			stream.writeByte(1);
			stream.writeByte(type);
			stream.writeByte(2);
			stream.writeInt(x);
			stream.writeInt(y);
			stream.writeByte(3);
			stream.writeInt(level);
			stream.writeByte(4);
			stream.writeInt(model);
			stream.writeByte(5);
			GTools.writeString(stream, shooter);
			stream.writeByte(6);
			GTools.writeString(stream, animationPack);
			stream.writeByte(7);
			GTools.writeString(stream, animationName);
			// Tag 17 sits between tags 7 and 8; the order has no effect on readData, which
			// dispatches on each tag.
			stream.writeByte(17);
			GTools.writeString(stream, colorMark);
			stream.writeByte(8);
			stream.writeFloat(delay);
			stream.writeByte(9);
			stream.writeBoolean(autoRotation);
			stream.writeByte(10);
			stream.writeInt(num);
			// Wait time and offsets are written only when num is above 1; otherwise readData
			// leaves them at 0.
			if(num>1) {
				stream.writeByte(11);
				stream.writeFloat(waitTime);
				stream.writeByte(12);
				stream.writeInt(offX);
				stream.writeInt(offY);
			}
			stream.writeByte(13);
			GTools.writeString(stream, mainActionFile);
			GTools.writeString(stream, mainActionName);
			stream.writeByte(14);
			GTools.writeString(stream, moveActionFile);
			GTools.writeString(stream, moveActionName);
			stream.writeByte(15);
			GDropGoodsData.write(stream, dropItem);
			stream.writeByte(16);
			stream.writeInt(hitArea.length);
			// Writes the first four columns of each row, matching what readData reads for tag 16.
			for(int[] h : hitArea) {
				for(int i=0;i<4;i++) {
					stream.writeInt(h[i]);
				}
			}
			stream.writeByte(-1);
		}else{
			stream.writeByte(10);
			stream.writeInt(num);
			stream.writeByte(-1);
		}
	}

	/**
	 * The loop runs directly over readFile's result, so a null return throws NullPointerException;
	 * the boss cases fall into default, which only breaks.
	 */
	public static GMapPlaneData[] loadWithRes (FileHandle n){
		GMapPlaneData[] d = readFile(n);
		for (GMapPlaneData g : d) {
			switch (g.getType()) {
			case TYPE_BOSS1:
			case TYPE_BOSS2:
				String aniPack = g.getAnimationPack();
				GData.loadAnimationBin(aniPack);
				GData.loadAnimationParticles(aniPack);
			default:
				break;
			}
		}
		return d;
	}

	/**
	 * Returns null when the header is not "map" or when reading fails before the array exists. An
	 * IOException after that returns a partly filled array whose unread slots are null. The stream
	 * is closed in every case.
	 */
	public static GMapPlaneData[] readFile(FileHandle handle) {

		DataInputStream stream = null;
		float fw = 1;
		float fh = 1;
		GMapPlaneData[] planes = null;
		try {
			stream = new DataInputStream(handle.read());
			// readChar consumes two bytes per character, so the header is three UTF-16 characters.
			char m = stream.readChar(); 
			char a = stream.readChar(); 
			char p = stream.readChar(); 
			if (m=='m' && a=='a' && p=='p') {
				// Format 1 stores its own design width and height as shorts; any other value falls
				// back to 480 by 848.
				switch(stream.readInt()){
				case 1:
					fw = stream.readShort();
					fh = stream.readShort();
					break;
				default:
					fw = 480;
					fh = 848;
					break;
				}
				// Scale factors map design units to screen pixels; for example, a design width of
				// 480 on a 720-wide screen gives fw 1.5.
				fw = GMain.gameWidth() / fw;
				fh = GMain.gameHeight() / fh;
				planes = new GMapPlaneData[stream.readInt()];
				for (int i = 0; i < planes.length; i++) {
					planes[i] = new GMapPlaneData();
					planes[i].readData(stream, fw,fh);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			StreamUtils.closeQuietly(stream);
		}
		return planes;
	}
	
	/**
	 * Mirrors loadWithRes, releasing the animation and particle resources of each boss entry's
	 * animation pack.
	 */
	public static void unloadRes (GMapPlaneData[] planes){
		for (GMapPlaneData g : planes) {
			switch (g.getType()) {
			case TYPE_BOSS1:
			case TYPE_BOSS2:
				String aniPack = g.getAnimationPack();
				GData.unloadAnimation(aniPack);
				GData.unloadAnimationParticles(aniPack);
			default:
				break;
			}
		}
	}
}
