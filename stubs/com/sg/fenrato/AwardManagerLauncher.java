// Launcher for the developer main com.sg.fenrato.AwardManager.main: AwardManager reads
// paramConfig.xml through Gdx.files, so the headless backend's files come first, then its main.
package com.sg.fenrato;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

public class AwardManagerLauncher {
	public static void main(String[] args) {
		Gdx.files = new HeadlessFiles();
		AwardManager.main(args);
	}
}
