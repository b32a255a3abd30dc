// Launcher for the developer harness com.sg.MainGame, which nothing in the tree starts: an LWJGL3
// window (MainGame clears it to white each frame) at MainGame's size. MainGame prints its draw's
// reply in create; the system property urlGame sets the game server it would send it to when
// server/serverConfig.xml does not list the request. It writes role0.sav into the working folder.
package com.sg;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class MainGameLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("MainGame");
		cfg.setWindowedMode(MainGame.WIDTH, MainGame.HEIGHT);
		new Lwjgl3Application(new MainGame(), cfg);
	}
}
