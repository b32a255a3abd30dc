/*
 * Holds the game's music and sound-effect switches in static fields, kept in a preferences store,
 * and wraps playback of named clips and background tracks. initSoundManager must run first. It
 * fetches the preferences that playMusic and playSound write to, loads both switches with a
 * default of on, and pushes them to GSound.
 */
package com.norsatia.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Preferences;
import com.norsatia.cyvidex.core.util.GSound;

public class SoundManager {
	private static boolean music;

	private static Preferences prefs;

	private static boolean sound;

	/**
	 * 返回按钮
	 */
	public static void back() {
		GSound.playSound("back");
	}

	/**
	 * 取消按钮
	 */
	public static void cancle() {
		GSound.playSound("back");
	}

	/**
	 * 播放背景音乐 dayday+index，1为mp3，其余为ogg
	 * 
	 * @param index
	 */
	public static void cg(int index) {
		// Builds the track name from the index. For example, 1 gives dayday1.mp3 and 3 gives
		// dayday3.ogg.
		String name = "dayday" + index;
		if (index == 1) {
			name = name + ".mp3";
		} else {
			name = name + ".ogg";
		}

		GSound.initMusic(name);
	    GSound.playMusic();
		
	}

	/**
	 * 初始化 音乐播放的设置
	 */
	public static void initSoundManager() {
		prefs = CommonUtils.getPrefbs();

		music = prefs.getBoolean("music", true);
		sound = prefs.getBoolean("sound", true);
		playMusic(music);
		playSound(sound);
	}

	public static boolean isMusic() {
		return music;
	}

	public static boolean isSound() {
		return sound;
	}

	/**
	 * 主界面背景音乐
	 */
	public static void mainBgm() {
		GSound.initMusic(GSound.MUSIC_MENU);
		GSound.playMusic();
	}

	/**
	 * 设置音乐 静音
	 * 
	 * @param music
	 */
	public static void playMusic(boolean music) {
		// GSound takes a silence flag, so the switch is inverted. The new value is flushed at once
		// so it persists.
		GSound.setMusicSilence(!music);
		SoundManager.music = music;
		prefs.putBoolean("music", music);
		prefs.flush();
	}

	/**
	 * 设置音效 静音
	 * 
	 * @param sound
	 */
	public static void playSound(boolean sound) {
		GSound.setSoundSilence(!sound);
		SoundManager.sound = sound;
		prefs.putBoolean("sound", sound);
		prefs.flush();
	}

	/**
	 * 选择按钮
	 */
	public static void select() {
		GSound.playSound("select");
	}

	/**
	 * 确认，确认按钮
	 */
	public static void sure() {
		GSound.playSound("sure");
	}

}
