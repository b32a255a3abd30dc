/*
 * Wraps one libGDX AssetManager per instance and maps short resource names to paths through GRes
 * before loading. Load methods only queue an asset and return the mapped path, which is the key
 * for later lookups and unloads. Get methods return a loaded asset, or else queue it, block in
 * finishLoading, fetch it again and log the path. Arbitrary data is loaded under Object.class
 * through GDataLoader, which passes the file to a caller-supplied GDataAssetLoad. The finished
 * flag and the log are static, so every instance shares them.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class GAssetManagerImpl {
	
	/**
	 * Tries the internal file first and falls back to a local file when the internal one does not
	 * exist; the local handle is returned even if it is missing too, which leaves the error to the
	 * loader.
	 */
	public static FileHandleResolver reolver = new FileHandleResolver(){
		@Override
		public FileHandle resolve(String path) {
			FileHandle handle = Gdx.files.internal(path);
			
			if (!handle.exists()){
				handle = Gdx.files.local(path);
			}
			return handle;
		}
		
	};
	
	/**
	 * update and finishLoading set it and clear resets it on any instance, so it reflects the last
	 * such call on whichever manager made it.
	 */
	private static boolean isFinished = false;
	/**
	 * Filled only when a get method had to load on demand, with entries of the form
	 * path---------Type.class; it grows until clearTempResLog is called.
	 */
	public static Array<String> tempResLog = new Array<String>();
	
	public static void addToLog(String log){
		tempResLog.add(log);
	}
	
	public static void clearTempResLog(){
		tempResLog.clear();
	}
	
	public static Array<String> getTempResLoadLog(){
		return tempResLog;
	}
	
	/**
	 * Applies the GRes filter to every sprite texture of every emitter; a texture shared by
	 * several sprites is set more than once.
	 */
	public static void initParticle(ParticleEffect particle){
		for (ParticleEmitter emitter : particle.getEmitters()){
			for (Sprite sprite : emitter.getSprites()) {
			
			GRes.setTextureFilter(sprite.getTexture());
			
			//只允许图片翻转一次，由于会有多个管理者，为了保证加载结束后图片只翻转一次
			if (!sprite.isFlipY()){
				sprite.flip(false, true);	
			}
			}
		}	
	}

	public static boolean isFinished() {
		return isFinished;
	}

	/**
	 * Built with the resolver above, so every load in this class resolves paths internal-first.
	 */
	AssetManager assetManager = new AssetManager(reolver);

	public GAssetManagerImpl(){
		// Registering a loader for Object.class is what lets loadCustomData queue arbitrary data
		// under that type.
		assetManager.setLoader(Object.class, new GDataLoader(reolver));
	}
	
	/**
	 * Only queues the asset; nothing is read until update or finishLoading runs.
	 */
	private void load(String fileName, Class<?> type, AssetLoaderParameters parameter){
		assetManager.load(fileName, type, parameter);
	}

	/**
	 * 清空资源管理器的资源
	 */
	public void clear(){
		assetManager.clear();
		isFinished = false;
	}

	/**
	 * 是否包含资源
	 * @param asset
	 * @return
	 */
	public <T> boolean containsAsset(T asset){
		return assetManager.containsAsset(asset);
	}
	
	public void dispose(){
		assetManager.dispose();
	}

	public void finishLoading(){
		// Blocks until the whole queue is empty, so assets queued earlier by load methods finish
		// here too, not only the one a get method asked for.
		assetManager.finishLoading();
		isFinished = true;
	}

	public <T> String getAssetKey(T asset){
		return assetManager.getAssetFileName(asset);
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public Array<String> getAssetNameList(){
		return assetManager.getAssetNames();
	}

	public TextureAtlas.AtlasRegion getAtlasRegion(String atlas, String fileName){
		// The atlas name gets .pack appended before getTextureAtlas maps it through GRes and loads
		// it if needed; an unknown region name gives null from findRegion.
		TextureAtlas textureAtlas = getTextureAtlas(atlas + ".pack");
		
		if (textureAtlas != null){
			return textureAtlas.findRegion(fileName);
		} else {
			return null;
		}
	}

	public BitmapFont getBitmapFont(String fileName){
		String path = GRes.getFontPath(fileName);
		// The typed getRes returns null for anything not yet loaded, so the first call falls
		// through to a blocking load; a font that is already loaded is returned at once and is not
		// logged.
		BitmapFont font = getRes(path, BitmapFont.class);
		if (font == null){
			loadBitmapFont(fileName);
			finishLoading();
			font = getRes(path, BitmapFont.class);
			if (font == null){
				return null;
			} else {
				addToLog(path + "---------BitmapFont.class");
			}
		}
		return font;
	}

	public Object getCustomData(String key, GDataAssetLoad dataLoad){
		// The key is used as the asset name with no GRes mapping.
		Object object = getRes(key, Object.class);

		if (object == null){
			// Without a loader the key cannot be loaded, so nothing is queued and null is
			// returned.
			if (dataLoad == null){
				return null;
			}
			loadCustomData(key, dataLoad);
			finishLoading();
			object = getRes(key, Object.class);
			if (object == null){
				return null;
			} else {
				addToLog(key + "---------Object.class");
			}
		}

		return object;
	}

	public Music getMusic(String fileName){
		String path = GRes.getMusicPath(fileName);
		Music music = getRes(path, Music.class);
		if (music == null){
			loadMusic(fileName);
			finishLoading();
			music = getRes(path, Music.class);
			if (music == null){
				return null;
			} else {
				addToLog(path + "---------Music.class");
			}
		}
		return music;
	}

	public ParticleEffect getParticleEffect(String fileName){
		String p = GRes.getParticlePath(fileName);
		ParticleEffect p1 = (ParticleEffect) getRes(p, ParticleEffect.class);
		if (p1 == null){
			loadParticleEffect(fileName);
			finishLoading();
			p1 = (ParticleEffect) getRes(p, ParticleEffect.class);
			if (p1 == null){
				return null;
			} else {
				addToLog(p + "---------ParticleEffect.class");
			}
		}
		return p1;
	}

	public Pixmap getPixmap(String fileName){
		String path = GRes.getTexturePath(fileName);
		Pixmap pixmap = (Pixmap)getRes(path, Pixmap.class);
		if (pixmap == null){
			loadPixmap(fileName);
			finishLoading();
			pixmap = (Pixmap)getRes(path, Pixmap.class);
			if (pixmap == null){
				return null;
			} else {
				addToLog(path + "---------Pixmap.class");
			}
		}
		return pixmap;
	}

	public float getProgress(){
		// AssetManager reports progress from 0 to 1; this scales it to 0 to 100.
		return assetManager.getProgress() * 100;
	}

	public <T> int getReferenceCount(T asset){
		return assetManager.getReferenceCount(getAssetKey(asset));
	}

	public int getReferenceCount(String fileName){
		return assetManager.getReferenceCount(fileName);
	}

	public <T> T getRes(String fileName){
		// Unlike the typed overload this does not check isLoaded, so an unloaded name reaches
		// AssetManager.get and its not-loaded error.
		return assetManager.get(fileName);
	}

	public <T> T getRes(String fileName, Class<T> type){
		if (assetManager.isLoaded(fileName, type)){
			return assetManager.get(fileName, type);
		}
		return null;
	}

	public Sound getSound(String fileName){
		String p = GRes.getSoundPath(fileName);
		Sound sound = (Sound) getRes(p, Sound.class);
		if (sound == null){
			loadSound(fileName);
			finishLoading();
			sound = (Sound) getRes(p, Sound.class);
			if (sound == null){
				return null;
			} else {
				addToLog(p + "---------Sound.class");
			}
		}
		return sound;
	}

	public TextureAtlas getTextureAtlas(String fileName){
		String p = GRes.getTextureAtlasPath(fileName);
		TextureAtlas textureAtlas = (TextureAtlas) getRes(p, TextureAtlas.class);
		if (textureAtlas == null){
			loadTextureAtlas(fileName);
			finishLoading();
			textureAtlas = (TextureAtlas) getRes(p, TextureAtlas.class);
			if (textureAtlas == null){
				return null;
			} else {
				// Runs only when this call did the loading; an atlas already loaded through
				// loadTextureAtlas and update is returned without it.
				GRes.initTextureAtlas(textureAtlas);
				addToLog(p + "---------TextureAtlas.class");
			}
		}
		return textureAtlas;
	}

	public TextureRegion getTextureRegion(String fileName){
		String p = GRes.getTexturePath(fileName);
		Texture texture = (Texture) getRes(p, Texture.class);
		if (texture == null){
			loadTexture(fileName);
			finishLoading();
			texture = (Texture) getRes(p, Texture.class);
			if (texture == null){
				return null;
			} else {
				addToLog(p + "---------Texture.class");
			}
		}
		// Each call makes a new region flipped vertically; it shares the managed texture, so
		// unloading that texture affects every region returned.
		TextureRegion region = new TextureRegion(texture);
		region.flip(false, true);
		return region;
	}

	public boolean isLoaded(String fileName){
		return assetManager.isLoaded(fileName);
	}

	public String loadBitmapFont(String fileName){
		String path = GRes.getFontPath(fileName);
		BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
		// Fonts are flipped at load time and use the same filters as textures.
		parameter.flip = true;
		parameter.minFilter = GRes.minFilter;
		parameter.magFilter = GRes.magFilter;

		load(path, BitmapFont.class, parameter);
		return path;
	}

	public String loadCustomData(String key, GDataAssetLoad dataLoad){
		CustomDataParameter parameter = new CustomDataParameter();
		parameter.dataLoad = dataLoad;
		load(key, Object.class, parameter);
		return key;
	}

	public String loadMusic(String fileName){
		String p = GRes.getMusicPath(fileName);
		load(p, Music.class, null);
		return p;
	}

	public String loadParticleEffect(String fileName){
		String p = GRes.getParticlePath(fileName);
		load(p, ParticleEffect.class, null);
		return p;
	}

	public String loadParticleEffectAsImageDir(String fileName, FileHandle dir){
		String p = GRes.getParticlePath(fileName);
	   	ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
		parameter.imagesDir = dir;
		// Particle images are looked up in the given directory.
		load(p, ParticleEffect.class, parameter);
		return p;
	}

	public String loadParticleEffectAsTextureAtlas(String path){
		String p = GRes.getParticlePath(path);
		ParticleEffectLoader.ParticleEffectParameter par = new ParticleEffectLoader.ParticleEffectParameter();
		// The atlas path is the particle path with its extension swapped, so fx/fire.p gives
		// fx/fire.pack; a path with no dot makes substring throw.
		par.atlasFile = p.substring(0, p.lastIndexOf(".")) + ".pack";
		load(p, ParticleEffect.class, par);
		return p;
	}

	public String loadParticleEffectAsTextureAtlas(String path, String atlas){
		String p = GRes.getParticlePath(path);
		ParticleEffectLoader.ParticleEffectParameter par = new ParticleEffectLoader.ParticleEffectParameter();
		// Here the atlas name is mapped by GRes.getTextureAtlasPath rather than derived from the
		// effect path.
		par.atlasFile = GRes.getTextureAtlasPath(atlas);
		load(p, ParticleEffect.class, par);
		return p;
	}

	public String loadParticleTexture(String fileName){
		String p = GRes.getParticlePath(fileName);

		TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
		parameter.minFilter = GRes.minFilter;
		parameter.magFilter = GRes.magFilter;
		load(p, Texture.class, parameter);
		return p;
	}

	public String loadPixmap(String fileName){
		String p = GRes.getTexturePath(fileName);
		load(p, Pixmap.class, null);
		return p;
	}

	public String loadSound(String fileName){
		String path = GRes.getSoundPath(fileName);
		load(path, Sound.class, null);
		return path;
	}

	public String loadTexture(String fileName){
		String path = GRes.getTexturePath(fileName);

		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = GRes.minFilter;
		param.magFilter = GRes.magFilter;
		load(path, Texture.class, param);
		return path;
	}

	public String loadTextureAtlas(String fileName){
		String path = GRes.getTextureAtlasPath(fileName);
		// Atlases loaded through this overload are always flipped, the same as calling the
		// overload below with true.
		load(path, TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(true));
		return path;
	}

	public String loadTextureAtlas(String fileName, boolean flip){
		String path = GRes.getTextureAtlasPath(fileName);
		TextureAtlasLoader.TextureAtlasParameter parameter = 
			new TextureAtlasLoader.TextureAtlasParameter(flip);
		// AssetManager keys assets by path, so if this path is already loaded the flip given here
		// is not applied again and only the reference count rises.
		load(path, TextureAtlas.class, parameter);
		return path;
	}

	public void paintAssetReferenceList(){
		Array<String> list = assetManager.getAssetNames();
		for (String key : list){
		}
	}

	public <T> void unload(T asset){
		String file = getAssetKey(asset);
		// A null key means the asset is not managed here, so nothing is unloaded.
		if (file != null){
			unload(file);
		} else {
			return;
		}
	}

	/**
	 * AssetManager decrements the reference count and disposes the asset only when the count
	 * reaches zero. A name no longer loaded is skipped: an atlas can have two owners that each
	 * release it (GMainScene.initLoading unloads spine/newCG2.atlas, which the intro or the pilot
	 * page also queued in DisposeTools for the end of the menu screen).
	 */
	public void unload(String fileName){
		if (assetManager.isLoaded(fileName)) {
			assetManager.unload(fileName);
		}
	}

	public void unloadFont(String fileName){
		// Each unload helper maps the name with the same GRes path method as its matching load
		// method, so the keys agree.
		String path = GRes.getFontPath(fileName);
		unload(path);
	}

	public void unloadParticleEffect(String fileName){
		String p = GRes.getParticlePath(fileName);
		unload(p);
	}

	public void unloadPixmap(String fileName){
		String p = GRes.getTexturePath(fileName);
		unload(p);
	}

	public void unloadSound(String fileName){
		String p = GRes.getSoundPath(fileName);
		unload(p);
	}

	public void unloadTexture(String fileName){
		String p = GRes.getTexturePath(fileName);
		unload(p);
	}

	public void unloadTextureAtlas(String fileName){
		String p = GRes.getTextureAtlasPath(fileName);
		unload(p);
	}

	public void update(){
		// Advances loading by one step per call and records whether the queue is empty; it must be
		// called repeatedly until it is.
		isFinished = assetManager.update();
		assetManager.getProgress();
	}


    /**
     * Carries the caller's GDataAssetLoad from loadCustomData into GDataLoader.
     */
    private static class CustomDataParameter extends AssetLoaderParameters<Object>{

		GDataAssetLoad dataLoad;
	}

	public static class GDataLoader extends AsynchronousAssetLoader<Object, CustomDataParameter>{

		/**
		 * One loader instance serves every Object.class asset; this holds the result of the
		 * current task between loadAsync and loadSync.
		 */
		private Object dat;

		public GDataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, CustomDataParameter parameter) {
			return null;
		}

		@Override
		public void loadAsync(AssetManager manager, String fileName, FileHandle file, CustomDataParameter parameter) {
			// Needs a parameter with a non-null dataLoad, which loadCustomData always supplies;
			// AssetManager runs this step off the thread that calls update.
			dat = parameter.dataLoad.load(fileName, file);
		}

		@Override
		public Object loadSync(AssetManager manager, String fileName, FileHandle file, CustomDataParameter parameter) {
			// Returns what loadAsync stored, and that value becomes the asset stored under the
			// key.
			return dat;
		}
	}

	public interface GDataAssetLoad {
		/**
		 * 加载一个数据资源
		 * @param filePath 文件路径
		 * @param file 文件句柄
		 * @return
		 */
		public Object load(String filePath, FileHandle file);
	}
}
