/*
 * Manages all game audio through static state: one current background track in music, plus caches
 * of loaded Music and Sound objects keyed by name. initMusic and initSound must run before the
 * play, pause or stop calls that look a name up, since lookups only read the caches. A per-frame
 * update service registered in the static initializer ages entries in soundPlayList, so the same
 * sound name cannot start again within SOUND_INTERVAL seconds. Loop sound ids are kept in
 * loopSound so volume changes and stops can reach each playing loop instance.
 */
package com.norsatia.cyvidex.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 音频管理类
 */
public class GSound {
    /**
     * The single current track; initMusic replaces it, and every music method acts only on this
     * reference.
     */
    static Music music;                      // bgm播放
    private static float volume_music = 1;   // 音乐音量
    private static float volume_sound = 1;   // 音效音量

    // 获取音乐和音效音量
    public float getMusicVolume() {
        return volume_music;
    }
    public float getSoundVolume() {
        return volume_sound;
    }

    // ** 音乐静音与否
    public static boolean silence_music;
    // ** 音效静音与否
    public static boolean silence_sound;

    /**
     * Seconds a name stays blocked; at 60 frames per second (delta about 0.0167) an entry reaches
     * 0.1 on the sixth update and is removed.
     */
    private static final float SOUND_INTERVAL = 0.1f;

    // 音频文件名
    public static String MUSIC_MENU = "bgm_menu.ogg";
    public static String MUSIC_CG = "bgm_dayday.ogg";
    public static String MUSIC_COVER = "cover.ogg";
    public static String MUSIC_BOSS3 = "boss3.ogg";
    public static String MUSIC_FIGHT1 = "fight.ogg";
    public static String MUSIC_FIGHT2 = "fight2.ogg";
    public static String MUSIC_MAP = "map.ogg";
    public static String MUSIC_ENDLESS = "endless.ogg";
    public static String MUSIC_ACCONT = "sg.ogg";



    // 所有音乐播放缓存表
    static ObjectMap<String, Music> musicPool = new ObjectMap<String, Music>();
    // 所有音效播放缓存表
    private static ObjectMap<String, Sound> soundPool = new ObjectMap<String, Sound>();
    // 循环音效播放缓存表
    private static LongMap<String> loopSound = new LongMap<String>();
    // 音效播放列表
    private static ObjectMap<String, Float> soundPlayList = new ObjectMap<String, Float>();

    static {
        // 注册音效列表更新服务，用于控制同一音效的重复播放间隔
        registerSoundListUpdate();
    }

    /**
     * 清理、释放所有音频资源
     */
    public static void dispose() {
        // 停止所有音乐和音效播放
        stopMusic();
        // Stopping sounds first also clears loop ids and throttle entries for every cached name
        // before the assets are unloaded.
        stopSound();
        // 从素材管理器中卸载所有缓存的音频
        for (Music music : GSound.musicPool.values()) {
            // The loop variable shadows the static music field, so this unloads each cached track,
            // not just the current one.
            GAssetsManager.unload(music);
        }
        for (Sound sound : GSound.soundPool.values()) {
            GAssetsManager.unload(sound);
        }
        // 清理所有缓存
        GSound.musicPool.clear();
        GSound.soundPool.clear();
        GSound.loopSound.clear();
        GSound.soundPlayList.clear();
        // Clearing the current track makes playMusic, pause and isMusicPlaying no-ops until
        // initMusic runs again.
        GSound.music = null;
    }

    /**
     * 获取指定名称的音效
     * @param soundName 音效名称
     */
    public static Sound getSound(String soundName) {
        // Keys are file names without extension, as stored by initSound; a name never loaded
        // yields null, and callers here dereference the result directly.
        return soundPool.get(soundName);
    }

    /**
     * 初始化（加载）音乐，加载之前，会调用stopMusic，停止当前播放的音乐
     * @param musicName 音乐名称
     */
    public static void initMusic(String musicName) {
        // Stops the old track before the field is reassigned, otherwise it could keep playing with
        // no reference left to stop it.
        stopMusic();
        // A track is fetched from the asset manager only once per name; later calls reuse the
        // cached instance.
        if(!musicPool.containsKey(musicName)) {
            music = GAssetsManager.getMusic(musicName);
            musicPool.put(musicName, music);
        }
        music = musicPool.get(musicName);
    }

    /**
     * 初始化（加载）声音
     * @param soundName 声音名称
     */
    public static void initSound(String soundName) {
        // Strips the extension, so "hit.ogg" is stored as "hit"; a name with no dot makes
        // lastIndexOf return -1 and substring throw.
        String key = soundName.substring(0, soundName.lastIndexOf("."));
        if(!soundPool.containsKey(key)) {
            Sound sound = GAssetsManager.getSound(soundName);
            soundPool.put(key, sound);
        }
    }

    /**
     * 判断音乐是否正在播放
     */
    public static boolean isMusicPlaying() {
        return music != null && music.isPlaying();
    }

    /**
     * 判断音效是否静音
     */
    public static boolean isSilence_sound() {
        return GSound.silence_sound;
    }

    /**
     * 暂停播放音乐和音效
     */
    public static void pause() {
        if(music != null) {
            music.pause();
        }
        // Pauses every cached sound, not only ones currently playing.
        pauseSound();
    }

    /**
     * 暂停播音乐
     */
    public static void pauseMusic() {
        if(music != null) {
            music.pause();
        }
    }

    /**
     * 暂停播放音效
     */
    public static void pauseSound() {
        for (Sound sound : GSound.soundPool.values()) {
            sound.pause();
        }
    }

    /**
     * 暂停某个音效
     * @param soundName 音效名
     */
    public static void pauseSound(String soundName){
        getSound(soundName).pause();
    }

    /**
     * 播放循环音效
     */
    public static long playLoopSound(String soundName) {
        // Refused while muted or while the name is still in the throttle window, so a second call
        // within 0.1 seconds returns -1.
        if(GSound.silence_sound || GSound.soundPlayList.containsKey(soundName)) {
            return -1;
        }
        // The returned id is recorded so setLoopSoundVolume and stopSound can address this loop
        // instance later.
        long result = getSound(soundName).loop(GSound.volume_sound);
        loopSound.put(result, soundName);
        GSound.soundPlayList.put(soundName, 0f);
        return result;
    }

    /**
     * 播放所有已加入循环队列的循环音效
     */
    public static void playLoopSound() {
        // Keys are copied into an array first because the loop below both adds and removes
        // loopSound entries.
        LongArray ids = GSound.loopSound.keys().toArray();
        for (int i = 0; i < ids.size; i++) {
            long id = ids.get(i);
            // A successful replay stores a new id inside playLoopSound, so the old id is dropped;
            // a refused replay keeps the old id for a later call.
            if (playLoopSound(GSound.loopSound.get(id)) != -1) {
                GSound.loopSound.remove(id);
            }
        }
    }

    /**
     * 播放bgm，默认为循环播放
     */
    public static void playMusic() {
        playMusic(true);
    }

    /**
     * 播放bgm
     * @param looping 是否循环播放
     */
    public static void playMusic(boolean looping) {
        // Skips an already playing track so repeated calls do not restart or re-apply settings.
        if(music != null && !silence_music && !music.isPlaying()) {
            music.setVolume(volume_music);
            music.setLooping(looping);
            music.play();
        }
    }

    /**
     * 播放一次音效，本方法播放音频时，会通过服务控制更新音频播放列表，
     * 从而在播放音效时做出判断，避免短时间内重复叠加同一音效
     */
    public static long playSound(String soundName){
        // -1 signals that nothing was played; callers must not pass it to stop or volume calls.
        if(GSound.silence_sound) {
            return -1;
        }

        // The first call plays and starts the throttle timer at 0; repeats return -1 until the
        // update service removes the entry.
        if(!GSound.soundPlayList.containsKey(soundName)) {
            GSound.soundPlayList.put(soundName, 0f);
            return getSound(soundName).play(GSound.volume_sound);
        }

        return -1;
    }

    /**
     * 注册音效播放列表维护服务
     */
    private static void registerSoundListUpdate() {
        // Runs every frame through GStage; the iterator allows entries to be removed while walking
        // the map.
        GStage.registerUpdateService("soundListUpdate", new GStage.GUpdateService() {
            @Override
            public boolean update(float delta) {
                ObjectMap.Keys<String> keys = soundPlayList.keys();
                while (keys.hasNext()) {
                    String soundName = keys.next();
                    // Adds this frame's delta; for example 0.09 plus 0.02 gives 0.11, which passes
                    // the interval and frees the name.
                    float playTime = soundPlayList.get(soundName) + delta;
                    if(playTime >= SOUND_INTERVAL) {
                        keys.remove();
                    } else {
                        soundPlayList.put(soundName, playTime);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 恢复播放音乐和音效
     */
    public static void resume() {
        // Restarts through playMusic, so silence_music is honoured and the track loops.
        playMusic();
        resumeSound();
    }

    /**
     * 恢复播放音效
     */
    public static void resumeSound() {
        for (Sound sound : GSound.soundPool.values()) {
            sound.resume();
        }
    }

    /**
     * 恢复某个音效的播放
     * @param soundName 音效名
     */
    public static void resumeSound(String soundName){
        getSound(soundName).resume();
    }

    // 设置所有循环音效的音量
    private static void setLoopSoundVolume(float volume) {
        for (LongMap.Entry<String> entry : loopSound.entries()) {
            // The stored name selects the Sound, and the key is the instance id passed to
            // setVolume.
            Sound sound = getSound(entry.value);
            // Every recorded id gets the volume, so each playing instance of a name is updated.
            sound.setVolume(entry.key, volume);
        }
    }

    /**
     * 设置音乐静音与否
     */
    public static void setMusicSilence(boolean isSilence) {
        GSound.silence_music = isSilence;
        if(music != null) {
            // Unmuting restarts the current track; muting uses stop rather than pause, so the
            // track is not left paused.
            if(!GSound.silence_music) {
                playMusic();
            } else {
                music.stop();
            }
        }
    }

    /**
     * 设置音乐音量
     * @param volume 音量大小
     */
    public static float setMusicVolume(float volume) {
        // Clamps to the 0 to 1 range, so 1.5 becomes 1 and -0.2 becomes 0.
        GSound.volume_music = Math.max(0f, volume);
        GSound.volume_music = Math.min(GSound.volume_music, 1f);
        if(music != null) {
            music.setVolume(GSound.volume_music);
        }
        return volume_music;
    }

    /**
     * 设置静音与否，包括音效和声音
     */
    public static void setSilence(boolean isSilence) {
        setMusicSilence(isSilence);
        setSoundSilence(isSilence);
    }

    /**
     * 设置音效静音与否
     */
    public static void setSoundSilence(boolean isSilence) {
        // Unmuting only clears the flag; stopped sounds and loops are not restarted here.
        GSound.silence_sound = isSilence;
        if(GSound.silence_sound) {
            stopSound();
        }
    }

    /**
     * 设置音效音量
     * @param volume 音量大小
     */
    public static float setSoundVolume(float volume) {
        GSound.volume_sound = Math.max(0f, volume);
        GSound.volume_sound = Math.min(GSound.volume_sound, 1f);
        // Only recorded loop ids are updated; one-shot sounds already playing keep their old
        // volume.
        setLoopSoundVolume(GSound.volume_sound);
        return volume_sound;
    }

    /**
     * 停止播放音乐
     */
    public static void stopMusic() {
        if(music != null) {
            music.stop();
        }
    }

    /**
     * 停止播放所有音效
     */
    public static void stopSound() {
        // Each cached name is stopped through stopSound(name), which also clears its throttle
        // entry and loop ids.
        for (String soundName : GSound.soundPool.keys()) {
            stopSound(soundName);
        }
    }

    /**
     * 停止播放指定音效
     * @param soundName 音效名
     */
    public static void stopSound(String soundName){
        getSound(soundName).stop();
        // Removing the throttle entry lets the same sound play again immediately after being
        // stopped.
        GSound.soundPlayList.remove(soundName);
        // Every recorded id of this name goes, as stop() stopped them all.
        LongMap.Entries<String> entries = GSound.loopSound.entries();
        while (entries.hasNext()) {
            if (soundName.equals(entries.next().value)) {
                entries.remove();
            }
        }
    }

    /**
     * 停止播放指定id的指定音频
     * @param soundName 音效名
     * @param soundId 音效id
     */
    public static void stopSound(String soundName, long soundId){
        // Stops only this instance, but the throttle entry for the whole name is cleared as well.
        getSound(soundName).stop(soundId);
        GSound.soundPlayList.remove(soundName);
        GSound.loopSound.remove(soundId);
    }
}
