package com.selsatia.Utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

public class AudioBtnUtils {
    private final SoundPool soundpool;
    private final int sound;

    public AudioBtnUtils(Context context, int soundId) {
        SoundPool.Builder builder = new SoundPool.Builder();
        new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        soundpool = builder.build();

        sound = soundpool.load(context, soundId, 1);
        soundpool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> soundpool.play(
                        sound, 1, 1, 0, 0, 1));
    }
}
