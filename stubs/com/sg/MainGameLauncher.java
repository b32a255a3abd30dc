// Launcher for the developer harness com.sg.MainGame, which nothing in the tree starts: an LWJGL3
// window (MainGame clears it to white each frame) at MainGame's size. MainGame prints its draw's
// reply in create. The system property urlGame (host:port, default 127.0.0.1:25852, the game-server
// stand-in) is where MainGame sends its request when server/serverConfig.xml does not list it.
// It writes role0.sav into the working folder.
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
