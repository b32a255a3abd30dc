/*
 * Draws number sprites from one strip through a stub Batch and checks which cells are drawn and
 * where. A 120 x 10 texture stands for 12 cells of 10 x 10. Each draw call that gets a
 * TextureRegion is recorded as {cell, x, y}. That record shows the glyph choice, the gap and the
 * anchor offsets without a real GL.
 */
package com.norsatia.cyvidex.core.exSprite;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norsatia.cyvidex.HeadlessGdx;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Number strips: which cells are drawn, and where the anchor puts them. */
public class GNumSpriteTest {
	private static HeadlessApplication app;
	private static TextureAtlas.AtlasRegion strip;

	@BeforeClass
	public static void startGdx() {
		app = HeadlessGdx.start(null);
		// "0123456789:%" in 12 cells of 10 x 10.
		strip = new TextureAtlas.AtlasRegion(new Texture(new Pixmap(120, 10, Pixmap.Format.RGBA8888)), 0, 0, 120, 10);
	}

	@AfterClass
	public static void stopGdx() {
		app.exit();
		Gdx.gl = Gdx.gl20 = null;
	}

	/**
	 * Builds a one-interface proxy that sends every call to the handler.
	 */
	private static <T> T stub(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	/**
	 * Returns the default for a primitive return type, since a proxy that returns null for an int,
	 * float or boolean method throws on unboxing.
	 */
	private static Object zero(Class<?> type) {
		return type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : type == boolean.class ? false : null;
	}

	/** Draws the sprite and returns, per glyph drawn, {cell index, x, y}. */
	private static List<float[]> draw(GNumSprite sprite) {
		final List<float[]> glyphs = new ArrayList<>();
		Batch batch = stub(Batch.class, (proxy, method, args) -> {
			if (method.getName().equals("draw") && args[0] instanceof TextureRegion) {
				// A region's left U is its x divided by 120, so times 12 it gives the cell. For
				// example, x 100 gives 100/120 * 12 = 10, the ':' cell. The round takes off float
				// error.
				float cell = ((TextureRegion) args[0]).getU() * 12;
				glyphs.add(new float[] { Math.round(cell), (Float) args[1], (Float) args[2] });
			}
			return zero(method.getReturnType());
		});
		sprite.draw(batch, 1);
		return glyphs;
	}

	@Test
	public void extraGlyphsAndAnchors() {
		GNumSprite sprite = new GNumSprite(strip, "1:%", ":%", 2, 0);
		sprite.setPosition(100, 50);
		// Three cells and two gaps of 2.
		assertEquals(34, sprite.getWidth(), 0.001f);
		List<float[]> glyphs = draw(sprite);
		assertEquals(3, glyphs.size());
		assertEquals(1, glyphs.get(0)[0], 0);
		assertEquals(10, glyphs.get(1)[0], 0);
		assertEquals(11, glyphs.get(2)[0], 0);
		assertEquals(100, glyphs.get(0)[1], 0.001f);
		// 100 + 10 + 2: the second glyph starts one cell and one gap to the right.
		assertEquals(112, glyphs.get(1)[1], 0.001f);
		assertEquals(50, glyphs.get(0)[2], 0.001f);

		// 8 is the bottom-right corner, 4 the centre, 2 the bottom-left corner.
		sprite.setAnchor(8);
		// 100 - 34: the right edge sits on x, and the next check puts y at 50 - 10.
		assertEquals(66, draw(sprite).get(0)[1], 0.001f);
		assertEquals(40, draw(sprite).get(0)[2], 0.001f);
		sprite.setAnchor(4);
		// 100 - 17 and 50 - 5: half the width and half the height.
		assertEquals(83, draw(sprite).get(0)[1], 0.001f);
		assertEquals(45, draw(sprite).get(0)[2], 0.001f);
		sprite.setAnchor(2);
		assertEquals(100, draw(sprite).get(0)[1], 0.001f);
		assertEquals(40, draw(sprite).get(0)[2], 0.001f);

		// A sign the strip lacks is skipped and takes no room.
		sprite.setNum(-7);
		assertEquals(-7, sprite.getNum());
		assertEquals(10, sprite.getWidth(), 0.001f);
		// With the sign skipped, only the 7 is drawn, in cell 7.
		assertEquals(7, draw(sprite).get(0)[0], 0);
	}
}
