/*
 * Static facade that routes every call to one shared GAssetManagerImpl, either through its single
 * instance or through its static methods. Load methods return a String from the implementation,
 * and the matching get methods read from the same shared instance. Unload calls all end in
 * unload(String): an asset object is first mapped back to its key, and a name is first turned into
 * a path by the GRes helper for its type. Because every caller goes through the one static field,
 * all callers share one set of loaded assets, reference counts and load logs.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class GAssetsManager {
    /**
     * Created once when the class loads; every instance-level call below uses this object, so all
     * callers share its state.
     */
    private static GAssetManagerImpl assetManager = new GAssetManagerImpl();

    /**
     * The temp-resource log is static on GAssetManagerImpl, so these log calls bypass the shared
     * instance.
     */
    public static void addToLog(String asset){
        GAssetManagerImpl.addToLog(asset);
    }
    public static void clear(){
        assetManager.clear();
    }
    public static void clearTempResLog(){
        GAssetManagerImpl.clearTempResLog();
    }
    public static <T> boolean containsAsset (T asset) {
        return assetManager.containsAsset(asset);
    }
    public static void dispose(){
        assetManager.dispose();
    }
    public static void finishLoading(){
        assetManager.finishLoading();
    }
    public static <T> String getAssetKey(T asset){
        return assetManager.getAssetKey(asset);
    }
    public static AssetManager getAssetManager(){
        return assetManager.getAssetManager();
    }
    public static Array<String> getAssetNameList(){
        return assetManager.getAssetNameList();
    }
    public static TextureAtlas.AtlasRegion getAtlasRegion(String atlasPath, String textureName){
        return assetManager.getAtlasRegion(atlasPath, textureName);
    }
    public static BitmapFont getBitmapFont(String name){
        return assetManager.getBitmapFont(name);
    }
    /**
     * Retrieval needs the same GDataAssetLoad type that was passed to loadCustomData.
     */
    public static Object getCustomData(String name, GAssetManagerImpl.GDataAssetLoad gDataAssetLoad) {
        return assetManager.getCustomData(name, gDataAssetLoad);
    }
    public static Music getMusic(String name){
        return assetManager.getMusic(name);
    }
    public static ParticleEffect getParticleEffect(String name){
        return assetManager.getParticleEffect(name);
    }
    public static Pixmap getPixmap(String name){
        return assetManager.getPixmap(name);
    }
    public static float getProgress(){
        return assetManager.getProgress();
    }
    /**
     * Takes the reverse path from the String overload: getAssetKey turns the asset object into its
     * key, then the count is looked up by that key.
     */
    public static <T> int getReferenceCount(T t){
        return assetManager.getReferenceCount(getAssetKey(t));
    }
    public static int getReferenceCount(String path){
        return assetManager.getReferenceCount(path);
    }
    /**
     * T is inferred from the caller's assignment target; the overload below lets the caller state
     * the type explicitly.
     */
    public static <T> T getRes(String name){
        return assetManager.getRes(name);
    }
    public static <T> T getRes(String name, Class<T>  tClass){
        return assetManager.getRes(name, tClass);
    }
    public static Sound getSound(String name){
        return assetManager.getSound(name);
    }
    public static Array<String> getTempResLoadLog(){
        return GAssetManagerImpl.getTempResLoadLog();
    }
    public static TextureAtlas getTextureAtlas(String name){
        return assetManager.getTextureAtlas(name);
    }
    public static TextureRegion getTextureRegion(String pathOrSimpleFileName){
        return assetManager.getTextureRegion(pathOrSimpleFileName);
    }
    public static void initParticle(ParticleEffect effect) {
        GAssetManagerImpl.initParticle(effect);
    }
    /**
     * Unlike getProgress and update, this reads static state on GAssetManagerImpl rather than the
     * shared instance.
     */
    public static boolean isFinished(){
        return GAssetManagerImpl.isFinished();
    }
    public static boolean isLoaded (String str) {
        return assetManager.isLoaded(str);
    }
    public static String loadBitmapFont(String name) {
        return assetManager.loadBitmapFont(name);
    }
    public static String loadCustomData(String filePath, GAssetManagerImpl.GDataAssetLoad parameter) {
        return assetManager.loadCustomData(filePath, parameter);
    }
    public static String loadMusic(String path) {
        return assetManager.loadMusic(path);
    }
    public static String loadParticleEffect(String fileName){
        return assetManager.loadParticleEffect(fileName);
    }
    public static String loadParticleEffectAsImageDir (String fileName, FileHandle imageDir) {
        return assetManager.loadParticleEffectAsImageDir(fileName, imageDir);
    }
    public static String loadParticleEffectAsTextureAtlas(String fileName) {
        return assetManager.loadParticleEffectAsTextureAtlas(fileName);
    }
    public static String loadParticleEffectAsTextureAtlas (String fileName, String atlasPath) {
        return assetManager.loadParticleEffectAsTextureAtlas(fileName, atlasPath);
    }
    public static String loadParticleTexture(String path){
        return assetManager.loadParticleTexture(path);
    }
    public static String loadPixmap(String name) {
        return assetManager.loadPixmap(name);
    }
    public static String loadSound(String path) {
        return assetManager.loadSound(path);
    }
    public static String loadTexture(String name) {
        return assetManager.loadTexture(name);
    }
    public static String loadTextureAtlas(String name) {
        return assetManager.loadTextureAtlas(name);
    }
    /**
     * Delegates to the instance with the caller's forceInclude flag; the one-argument overload
     * leaves that choice to the implementation.
     */
    public static String loadTextureAtlas(String name, boolean forceInclude) {
        return assetManager.loadTextureAtlas(name, forceInclude);
    }
    public static void paintAssetReferenceList(){
        assetManager.paintAssetReferenceList();
    }
    /**
     * An asset whose key cannot be found yields null, and then nothing is unloaded and no error is
     * raised.
     */
    public static <T> void unload(T asset) {
        String fileName = getAssetKey(asset);
        if (fileName != null) {
            unload(fileName);
        }
    }
    public static void unload(String path) {
        assetManager.unload(path);
    }
    /**
     * Each name-based unload turns the name into a path with the GRes helper for its asset type
     * before calling unload(String).
     */
    public static void unloadFont(String name) {
        unload(GRes.getFontPath(name));
    }
    public static void unloadParticleEffect(String name){
        unload(GRes.getParticlePath(name));
    }
    /**
     * Uses the same texture path helper as unloadTexture, so for a given name both unload the same
     * entry.
     */
    public static void unloadPixmap(String name) {
        unload(GRes.getTexturePath(name));
    }
    /**
     * Despite the parameter name, the value still goes through getSoundPath before unloading.
     */
    public static void unloadSound(String path) {
        unload(GRes.getSoundPath(path));
    }
    public static void unloadTexture(String name) {
        unload(GRes.getTexturePath(name));
    }
    public static void unloadTextureAtlas(String name) {
        unload(GRes.getTextureAtlasPath(name));
    }
    public static void update(){
        assetManager.update();
    }
}
