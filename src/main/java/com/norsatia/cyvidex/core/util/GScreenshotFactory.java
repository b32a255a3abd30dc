package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * 截屏：writes the current frame as a PNG to local storage, screenshots/&lt;millis&gt;.png.
 */
public final class GScreenshotFactory {

	private GScreenshotFactory() {
	}

	public static void saveScreenshot() {
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// The frame buffer's rows run bottom-up; the PNG's run top-down.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
		PixmapIO.writePNG(Gdx.files.local("screenshots/" + TimeUtils.millis() + ".png"), pixmap);
		pixmap.dispose();
	}
}
