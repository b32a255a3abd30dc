/*
 * Static helpers shared across the engine. getVertices computes the four corners of a scaled and
 * rotated rectangle, and getX and getY shift a coordinate by an anchor code to a left-top origin.
 * isDraw culls boxes against the stage size read from GStage. The remaining methods turn JsonValue
 * arrays into Java arrays, split text on a separator, read and write nullable strings on data
 * streams, pack and unpack ARGB colors, and add up actor positions along the parent chain. The
 * class has no fields, so no state passes between calls.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GTools {
	
	/**
	 * @param vertices 用于存放结果的顶点数组
	 * @param ax 精灵原点在x轴上的坐标
	 * @param ay 精灵原点在y轴上的坐标
	 * @param w 精灵宽度
	 * @param h 精灵高度
	 * @param ox 精灵旋转或缩放的中心点x坐标
	 * @param oy 精灵旋转或缩放的中心点y坐标
	 * @param r 精灵旋转度数
	 * @param sx 精灵x轴方向的缩放比例
	 * @param sy 精灵y轴方向的缩放比例
	 * @return 精灵顶点坐标
	 */
	public static float[] getVertices (
			float[] vertices,
			float ax, float ay,
			float w, float h,
			float ox, float oy,
			float r,
			float sx, float sy) {
		// Corner offsets are measured from the pivot (ox, oy): with w=10, h=4, ox=5, oy=2 the box
		// spans x1=-5 to x2=5 and y1=-2 to y2=2.
		final float x1 = -ox;
		final float y1 = -oy;
		final float x2 = x1 + w;
		final float y2 = y1 + h;
		// x and y are the pivot in world space (ax + ox, ay + oy), and every transformed corner is
		// shifted back by them; ax=100 with ox=5 gives x=105.
		final float x = ax - x1;
		final float y = ay - y1;

		float x1WithScale;
		float y1WithScale;
		float x2WithScale;
		float y2WithScale;
		//先进行缩放
		if(sx != 1 || sy != 1){
			x1WithScale= x1 * sx;
			y1WithScale= y1 * sy;
			x2WithScale= x2 * sx;
			y2WithScale= y2 * sy;
		}else{
			x1WithScale= x1;
			y1WithScale= y1;
			x2WithScale= x2;
			y2WithScale= y2;
		}
		//再进行旋转
		if(r == 0){
			vertices[0] = x1WithScale + x;
			vertices[1] = y1WithScale + y;

			vertices[2] = x1WithScale + x;
			vertices[3] = y2WithScale + y;

			vertices[4] = x2WithScale + x;
			vertices[5] = y2WithScale + y;

			vertices[6] = x2WithScale + x;
			vertices[7] = y1WithScale + y;
		}else{
			// Each offset (px, py) is rotated by r degrees as px*cos - py*sin and px*sin + py*cos,
			// then moved back by the pivot.
			final float cos = MathUtils.cosDeg(r);
			final float sin = MathUtils.sinDeg(r);

			final float cosX1 = cos * x1WithScale;
			final float sinX1 = sin * x1WithScale;
			final float cosX2 = cos * x2WithScale;
			final float sinX2 = sin * x2WithScale;
			final float cosY1 = cos * y1WithScale;
			final float sinY1 = sin * y1WithScale;
			final float cosY2 = cos * y2WithScale;
			final float sinY2 = sin * y2WithScale;

			vertices[0] = cosX1 - sinY1 + x;
			vertices[1] = sinX1 + cosY1 + y;

			vertices[2] = cosX1 - sinY2 + x;
			vertices[3] = sinX1 + cosY2 + y;

			vertices[4] = cosX2 - sinY2 + x;
			vertices[5] = sinX2 + cosY2 + y;

			// The fourth corner needs no more trig: a rotated rectangle is a parallelogram, so
			// corner 3 = corner 2 + corner 0 - corner 1 on each axis.
			vertices[6] = vertices[4] + vertices[0] - vertices[2];
			vertices[7] = vertices[5] - (vertices[3] - vertices[1]);
		}

		// The caller's array is filled in place and returned. It must hold at least 8 floats, laid
		// out x0,y0 through x3,y3.
		return vertices;
	}
	
	/**
	 * Anchor codes read by getX and getY. LEFT_TOP leaves both coordinates unchanged, and CENTER
	 * shifts by half the size.
	 */
	public static final byte ANCHOR_LEFT_TOP = 0;
	public static final byte ANCHOR_LEFT_BOTTOM = 1;
	public static final byte ANCHOR_RIGHT_TOP = 2;
	public static final byte ANCHOR_RIGHT_BOTTOM = 3;
	public static final byte ANCHOR_CENTER = 4;
	
	/**
	 * 用于获取以左上角为锚点的X坐标
	 * @param ax 被取余量的初始坐标
	 * @param aw 被取余量的初始宽度
	 * @param anchor 中心点位置标记符
	 */
	public static float getX(float ax, float aw, int anchor) {
		// Right anchors subtract the full width and CENTER subtracts half of it. Any other code,
		// including LEFT_TOP and LEFT_BOTTOM, returns ax unchanged: ax=100, aw=40 gives 60 for
		// RIGHT_TOP and 80 for CENTER.
		switch(anchor){
			case ANCHOR_RIGHT_TOP:
			case ANCHOR_RIGHT_BOTTOM:
				ax -= aw;
				break;
			case ANCHOR_CENTER:
				ax -= (aw / 2);
				break;
		}
		return ax;
	}
	/**
	 * 用于获取以左上角为锚点的Y坐标
	 * @param ay 被取余量的初始坐标
	 * @param ah 被取余量的初始高度
	 * @param anchor 中心点位置标记符
	 */
	public static float getY(float ay, float ah, int anchor) {
		// The vertical twin of getX: bottom anchors subtract the full height, CENTER subtracts
		// half, and the top anchors return ay as given.
		switch(anchor){
			case ANCHOR_LEFT_BOTTOM:
			case ANCHOR_RIGHT_BOTTOM:
				ay -= ah;
				break;
			case ANCHOR_CENTER:
				ay -= (ah / 2);
				break;
		}
		return ay;
	}
	
	/**
	 * @param x 精灵原点在x轴上的坐标
	 * @param y 精灵原点在y轴上的坐标
	 * @param w 精灵宽度
	 * @param h 精灵高度
	 * @param type 位置类别
	 * @return true : 位置合理，需要绘制。
	 * 		   false: 位置不合理，不需要绘制。
	 */
	public static final boolean isDraw(float x, float y,
			float w, float h, int type) {
		final float stageWidth = GStage.getStageWidth();
		final float stageHeight = GStage.getStageHeight();
		boolean draw = true;
		// Type 0 keeps a box that overlaps the stage, with x strictly inside (-w, stageWidth) and
		// y strictly inside (-h, stageHeight). Type 1 instead accepts y in (0, stageHeight + h),
		// and any other type is always drawn. With stageWidth 800 and w 50, x=-60 is culled and
		// x=-40 is drawn.
		switch (type) {
			case 0:
				if(!((x > -w && x < stageWidth) && (y > -h && y < stageHeight))){
					draw = false;
				}
				break;
			case 1:
				if(!((x > -w && x < stageWidth) && (y > 0 && y < stageHeight + h))){
					draw = false;
				}
				break;
		}
		return draw;
	}
	
	/**
	 * 将JsonValue转换为float[]
	 */
	public static float[] jsonValueToFloatArray(JsonValue jv) {
		// A missing or non-array value yields null, not an empty array, so callers must check.
		// Elements are read by index through JsonValue's typed getters.
		if(jv == null || !jv.isArray()){
			return null;
		}
		float[] result = new float[jv.size];
		for (int i = 0; i < result.length; ++i) {
			result[i] = jv.getFloat(i);
		}
		return result;
	}
	
	/**
	 * 将JsonValue转换为int[]
	 */
	public static int[] jsonValueToIntArray(JsonValue jv) {
		// Same null rule as jsonValueToFloatArray, with elements read as ints.
		if(jv == null || !jv.isArray()){
			return null;
		}
		int[] result = new int[jv.size];
		for (int i = 0; i < result.length; ++i) {
			result[i] = jv.getInt(i);
		}
		return result;
	}
	
	/**
	 * 将JsonValue转换为String[]
	 */
	public static String[] jsonValueToStringArray(JsonValue jv) {
		// Same null rule as jsonValueToFloatArray, with elements read as strings.
		if(jv == null || !jv.isArray()){
			return null;
		}
		String[] result = new String[jv.size];
		for (int i = 0; i < result.length; ++i) {
			result[i] = jv.getString(i);
		}
		return result;
	}
	
	/**
	 * 根据指定的分隔符分割字符串
	 */
	public static String[] splitString(String str, String sep) {
		// Searches from flag for each separator, and once none is left the string's end closes the
		// last piece. A '\r' just before a separator is dropped, every piece is trimmed, and empty
		// pieces are skipped: "a, ,b" split on "," gives [a, b]. Null input returns null.
		String temp;
		Array<String> strs;
        boolean bool = false;
        int flag = 0;
        if (str != null){
			strs = new Array<String>();
        	while(!bool) {
                int index = str.indexOf(sep, flag);
                if (index == -1) {
                    index =  str.length();
                    bool = true;
                }
                if (index > 0 && str.charAt(index - 1) == '\r') {
                    temp = str.substring(flag, index - 1).trim();
                } else {
                    temp = str.substring(flag, index).trim();
                }
                // flag jumps past the whole separator, so separators longer than one character
                // work.
                flag = index + sep.length();
                if (!temp.equals(""))
                	strs.add(temp);
            }
        	return (String[])strs.toArray(String.class);
        }
		return null;
	}
	
	/**
	 * 用于读取字符串
	 */
	public static String readString(DataInputStream inStream) throws IOException {
		// Pairs with writeString, where an empty UTF string stands for null. A real empty string
		// therefore comes back as null.
		String string = inStream.readUTF();
		if(string.equals("")){
			return null;
		}
		return string;
	}
	
	/**
	 * 用于输出字符串
	 */
	public static void writeString(DataOutputStream outStream, String string) throws IOException {
		// null is written as an empty string, which readString turns back into null.
		if(string != null){
			outStream.writeUTF(string);
		}else{
			outStream.writeUTF("");
		}
	}
	
	
	/**
	 * 用于根据ARGB设置Color
	 */
	public static void setColorFromARGB(Color color, int argb){
		// Bits 16-23 become red, 8-15 green, 0-7 blue and 24-31 alpha, each divided by 255. For
		// example, 0x80FF0000 gives r=1, g=0, b=0 and a of about 0.5. The unsigned shift keeps
		// alpha from going negative.
		color.set(
				((argb & 0x00FF0000) >>> 16 ) / 255f, 
				((argb & 0x0000FF00) >>> 8) / 255f, 
				(argb & 0x000000FF) / 255f, 
				((argb & 0xFF000000) >>> 24) / 255f);
	}

	/**
	 *
	 * 将颜色转换为一个可以足够传入color的顶点精灵批量染色
	 * @param tint
	 * @return
	 */
	public static int colorToIntBits(Color tint) {
		// Uses the same byte layout as setColorFromARGB, with alpha in the top byte. Components
		// are truncated, so 0.5 becomes 127.
		return (((int)(255 * tint.a)) << 24)
				| (((int)(255 * tint.r)) << 16)
				| (((int)(255 * tint.g)) << 8)
				| ((int)(255 * tint.b));
	}

	/**
	 * Returns the Preferences with the given name.
	 *
	 * @param name
	 * @return
	 */
	public static Preferences getPreferences(String name) {
		return Gdx.app.getPreferences(name);
	}

	/**
	 *
	 * 屏幕坐标转换，根据画面坐标系转为屏幕坐标系
	 * @param actor
	 * @return
	 */
	public float[] toScreenPoint(Actor actor) {
		// Starts from the actor's own position and adds the x and y of each Group ancestor up to
		// the root. Only translation is summed, not scale or rotation.
		float[] pos = {actor.getX(), actor.getY()};
		Actor a = actor.getParent();
		while (a != null) {
			if (a instanceof Group) {
				pos[0] += a.getX();
				pos[1] += a.getY();
			}
			a = a.getParent();
		}
		return pos;
	}
}
