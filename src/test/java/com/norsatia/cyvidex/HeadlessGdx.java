package com.norsatia.cyvidex;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * The headless backend for tests that drive the game themselves (the backend's own listener does
 * nothing): a GL stand-in, a screen of a given size, and local files in a folder of the test's own.
 */
public final class HeadlessGdx {
	private HeadlessGdx() {
	}

	/** Starts the backend with the GL stand-in; with a folder, local files go there. */
	public static HeadlessApplication start(File local) {
		HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {
		});
		standInGl();
		if (local != null) {
			final Files files = Gdx.files;
			final String root = local.getPath() + "/";
			Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
					(proxy, method, args) -> method.getName().equals("local") ? files.absolute(root + args[0])
							: method.getName().equals("getLocalStoragePath") ? root : method.invoke(files, args));
		}
		return app;
	}

	/** The GL stand-in: shaders compile and link, everything else answers 0 (or 1 for new names). */
	public static void standInGl() {
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
					}
					if (method.getReturnType() == int.class) {
						return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
					}
					return method.getReturnType() == boolean.class ? false : method.getReturnType() == String.class ? "" : null;
				});
	}

	/** From now on the screen is width x height and every frame lasts delta seconds. */
	public static void frames(final int width, final int height, final float delta) {
		final Graphics graphics = Gdx.graphics;
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getWidth":
					case "getBackBufferWidth":
						return width;
					case "getHeight":
					case "getBackBufferHeight":
						return height;
					case "getDeltaTime":
					case "getRawDeltaTime":
						return delta;
					default:
						return method.invoke(graphics, args);
					}
				});
	}
}
