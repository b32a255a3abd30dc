package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

/**
 * 设备按键：the device keys (back, menu and the custom keys given) go to one listener before the
 * stage sees them.
 */
public final class GDevice {

	public static abstract class GDeviceKeyListener {
		private final boolean catchMenu;
		private final boolean catchBack;

		/** A key that is not caught goes on to the system (and the stage). */
		public GDeviceKeyListener(boolean catchMenu, boolean catchBack) {
			this.catchMenu = catchMenu;
			this.catchBack = catchBack;
		}

		public abstract void runBackKey();

		public abstract void runMenuKey();

		public abstract void runCustomKey(int keyCode);
	}

	private static GDeviceKeyListener listener;
	private static int[] customKeys = {};

	/** First processor of the stage's input (GStage.init). */
	static final InputProcessor keyInput = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			if (listener == null) {
				return false;
			}
			if (keycode == Keys.BACK && listener.catchBack) {
				listener.runBackKey();
				return true;
			}
			if (keycode == Keys.MENU && listener.catchMenu) {
				listener.runMenuKey();
				return true;
			}
			for (int key : customKeys) {
				if (key == keycode) {
					listener.runCustomKey(keycode);
					return true;
				}
			}
			return false;
		}
	};

	private GDevice() {
	}

	public static void setDeviceKeyListener(int[] customKeys, GDeviceKeyListener l) {
		GDevice.customKeys = customKeys != null ? customKeys : new int[0];
		listener = l;
		Gdx.input.setCatchKey(Keys.BACK, l.catchBack);
		Gdx.input.setCatchKey(Keys.MENU, l.catchMenu);
	}

	public static void stopVibrate() {
		Gdx.input.cancelVibrate();
	}
}
