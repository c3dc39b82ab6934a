/*
 * Plays a short sound resource each time an instance is built, using one static SoundPool and a
 * static map from resource id to sample id that every instance shares. The first time a resource
 * is used, it is loaded and the load-complete listener plays it once it is ready. Later uses find
 * the stored sample id and play it at once.
 */
package com.selsatia.Utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class AudioBtnUtils {
    // One pool for the whole app, so a click makes no new pool; each sound is loaded into it once.
    private static SoundPool soundpool;
    private static final Map<Integer, Integer> sounds = new HashMap<>();
    private final int sound;

    public AudioBtnUtils(Context context, int soundId) {
        if (soundpool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build());
            soundpool = builder.build();
            // The first play of a newly loaded sample happens here, because playing before loading
            // finishes would find no sample; any sample that finishes loading is played, at full
            // volume with no loop.
            soundpool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> soundpool.play(
                            sampleId, 1, 1, 0, 0, 1));
        }
        Integer loaded = sounds.get(soundId);
        if (loaded == null) {
            sound = soundpool.load(context, soundId, 1);
            sounds.put(soundId, sound);
        } else {
            sound = loaded;
            soundpool.play(sound, 1, 1, 0, 0, 1);
        }
    }
}
