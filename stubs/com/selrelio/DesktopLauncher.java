// Stands in for the Android host PLANE on the desktop, to look at the game: an LWJGL3 window of
// the design size 480x848 that builds GMain as PLANE.onCreate does, with the bridge stand-in
// DesktopCrossInterface as GMain.crossInterface. Local files (the unzipped assets, role<id>.sav,
// the GRecord saves, the preferences) go to the working directory: run it from a folder of its own.
// The config server address comes from the system property urlConfig (PLANE reads it from the
// manifest's meta-data, which says the same). The system properties isTest and testType set
// GMain's test switches, which open an editor or debug screen instead of the game. A text input the
// game asks for (Gdx.input.getTextInput: the activation code, a user id) is a line typed on the
// launcher's console; the end of input cancels it.
package com.selrelio;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzGroup;
import com.norsatia.cyvidex.GMain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DesktopLauncher {
	public static void main(String[] args) {
		// The manifest's versionName.
		String version = "9.7.0";
		// crossInterface must be set before GMain is constructed.
		GMain.crossInterface = new DesktopCrossInterface(version);
		NetUtil.urlConfig = System.getProperty("urlConfig", "127.0.0.1:25852");
		NetUtil.baseVersionCode = 7000;
		kbzGroup.isMiui = false;
		// The editor and debug screens: -DisTest=true opens the one -DtestType names (GMain.TEST_*).
		GMain.isTest = Boolean.getBoolean("isTest");
		GMain.testType = Integer.getInteger("testType", GMain.testType);

		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("PLANE");
		cfg.setWindowedMode(480, 848);
		cfg.setResizable(false);
		cfg.setPreferencesConfig(".prefs/", Files.FileType.Local);
		new Lwjgl3Application(new GMain(version), cfg) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(Input.TextInputListener listener, String title, String text, String hint) {
						System.out.println(title + " (" + hint + "): type a line");
						new Thread(() -> {
							String line = null;
							try {
								line = CONSOLE.readLine();
							} catch (IOException e) {
								e.printStackTrace();
							}
							final String input = line;
							Gdx.app.postRunnable(() -> {
								if (input == null) {
									listener.canceled();
								} else {
									listener.input(input);
								}
							});
						}).start();
					}
				};
			}
		};
	}

	private static final BufferedReader CONSOLE = new BufferedReader(new InputStreamReader(System.in));
}
