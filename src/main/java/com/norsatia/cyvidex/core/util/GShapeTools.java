package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;

/**
 * 图形工具：lines and rectangles drawn inside a running batch with a 1x1 white texture, so the
 * caller needs no batch end/begin. Lines and outlines are one unit thick. Width and height may be
 * negative (the rectangle then extends left or up from x, y).
 */
public final class GShapeTools {
	private static Texture pixel;
	private static final Color batchColor = new Color();

	private GShapeTools() {
	}

	public static void drawLine(Batch batch, Color color, float x1, float y1, float x2, float y2) {
		float dx = x2 - x1, dy = y2 - y1;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		float rotation = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;
		draw(batch, color, x1, y1 - 0.5f, length, 1, 0, 0.5f, rotation);
	}

	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h, boolean filled) {
		drawRectangle(batch, color, x, y, w, h, 0, 0, 0, filled);
	}

	/** Rotates the rectangle by rotation degrees around (x + originX, y + originY). */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h, float originX,
			float originY, float rotation, boolean filled) {
		if (filled) {
			draw(batch, color, x, y, w, h, originX, originY, rotation);
			return;
		}
		// Four thin edges, each rotated around the rectangle's origin.
		draw(batch, color, x, y, w, 1, originX, originY, rotation);
		draw(batch, color, x, y + h - 1, w, 1, originX, originY - h + 1, rotation);
		draw(batch, color, x, y, 1, h, originX, originY, rotation);
		draw(batch, color, x + w - 1, y, 1, h, originX - w + 1, originY, rotation);
	}

	public static void dispose() {
		if (pixel != null) {
			pixel.dispose();
			pixel = null;
		}
	}

	private static void draw(Batch batch, Color color, float x, float y, float w, float h, float originX, float originY,
			float rotation) {
		if (pixel == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			pixel = new Texture(pixmap);
			pixmap.dispose();
		}
		batchColor.set(batch.getColor());
		batch.setColor(color);
		batch.draw(pixel, x, y, originX, originY, w, h, 1, 1, rotation, 0, 0, 1, 1, false, false);
		batch.setColor(batchColor);
	}
}
