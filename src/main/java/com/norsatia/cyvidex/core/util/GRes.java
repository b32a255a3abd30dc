package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 资源路径：maps the names the code passes to paths under assets/, and a few direct loads.
 * <p>
 * The asset layout (every path the code uses resolves in it; paths are looked up through
 * GAssetManagerImpl.reolver, internal files first, then local storage):
 * <pre>
 * assets/
 *   ui/*.pack, scene/*.pack, spine/*.atlas + spine/*.json,
 *   p0.pack..p3.pack, sucai.pack, loading.pack, crossline.pack, &lt;animation res_dir&gt;.pack
 *                                  atlases and loose textures: the name is the path (identity)
 *   payInfo.dat, songgeChannel.txt  openFileHandle: the name is the path
 *   particle/                       getParticlePath: particle/p0..p3/*.px, particle/p1/list.txt,
 *                                  particle/jifei, vip, bepurse, loading ... (effects with their
 *                                  images beside them), particle/logo/* (loose splash/button images)
 *   sound/                          getSoundPath: sound/list.txt (one file name a line), sound/*.ogg
 *   music/                          getMusicPath: music/*.ogg, *.mp3
 *   font/                           getFontPath: font/font1.fnt and its page images
 *   animation/                      getAnimationPath: animation/&lt;pack&gt;.bin / .json
 *   txt/                            loading.txt, help.txt (read by literal path)
 *   daydayup_notice/notice.txt      read by literal path (normally downloaded to local storage)
 *   data/                           getDataPath: db.pak, shooter.pak, childShooter.pak;
 *                                  static_*.data and rankMap/rank.json (read by literal path)
 *   data/tasks/                     getTaskPath: &lt;name&gt;.json (also tasks/huoyue.json, denglu.json)
 *   data/action/                    getActionPath: action scripts, e.g. juqing.json, 58.json
 *   data/map/                       getMapPath: map files, named as the map (e.g. "12", "boss3")
 *   data/dec/                       getDecPath: decoration files, e.g. "3-a"
 *   data/shooter/, data/childShooter/  getShooterPath / getChildShooterPath: single-file shooters
 *   data/script/                    getScriptPath: GScript event files, named by their id
 * </pre>
 * A mapper adds its folder and nothing else: callers that need an extension add it themselves
 * (getTaskPath(n) + ".json", getAnimationPath(n + ".bin")), so the map, decoration, shooter and
 * script files carry no extension. An empty name gives the folder itself, so
 * getSoundPath("") + "/list.txt" is sound/list.txt.
 */
public final class GRes {

	public static Texture.TextureFilter minFilter = Texture.TextureFilter.Linear;
	public static Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;

	private GRes() {
	}

	private static String path(String folder, String name) {
		return name.length() == 0 ? folder : folder + "/" + name;
	}

	public static String getParticlePath(String name) {
		return path("particle", name);
	}

	public static String getTexturePath(String name) {
		return name;
	}

	public static String getTextureAtlasPath(String name) {
		return name;
	}

	public static String getSoundPath(String name) {
		return path("sound", name);
	}

	public static String getMusicPath(String name) {
		return path("music", name);
	}

	public static String getFontPath(String name) {
		return path("font", name);
	}

	public static String getAnimationPath(String name) {
		return path("animation", name);
	}

	public static String getDataPath(String name) {
		return path("data", name);
	}

	public static String getTaskPath(String name) {
		return path("data/tasks", name);
	}

	public static String getActionPath(String name) {
		return path("data/action", name);
	}

	public static String getMapPath(String name) {
		return path("data/map", name);
	}

	public static String getDecPath(String name) {
		return path("data/dec", name);
	}

	public static String getShooterPath(String name) {
		return path("data/shooter", name);
	}

	public static String getChildShooterPath(String name) {
		return path("data/childShooter", name);
	}

	public static String getScriptPath(String name) {
		return path("data/script", name);
	}

	public static FileHandle openFileHandle(String path) {
		return GAssetManagerImpl.reolver.resolve(path);
	}

	public static String readTextFile(String path) {
		return readTextFile(openFileHandle(path));
	}

	public static String readTextFile(FileHandle file) {
		return file.readString("UTF-8");
	}

	/** Loads an atlas at once, flipped, outside the asset manager (the caller owns it). */
	public static TextureAtlas loadTextureAtlas(String name) {
		TextureAtlas atlas = new TextureAtlas(openFileHandle(getTextureAtlasPath(name)), true);
		initTextureAtlas(atlas);
		return atlas;
	}

	/**
	 * Loads a font at once, flipped, outside the asset manager, so nothing queued there is loaded
	 * with it (the loading screen calls this while its queue runs).
	 */
	public static BitmapFont loadFont(String name) {
		BitmapFont font = new BitmapFont(openFileHandle(getFontPath(name)), true);
		for (TextureRegion region : font.getRegions()) {
			setTextureFilter(region.getTexture());
		}
		return font;
	}

	/** libGDX's built-in font, flipped. */
	public static BitmapFont loadDefaultFont() {
		return new BitmapFont(true);
	}

	public static void setTextureFilter(Texture texture) {
		texture.setFilter(minFilter, magFilter);
	}

	public static void initTextureAtlas(TextureAtlas atlas) {
		for (Texture texture : atlas.getTextures()) {
			setTextureFilter(texture);
		}
	}
}
