/*
 * Preloads three notification clips into a SoundPool and plays them by key. init must run before
 * getInstance. The constructor creates a pool that allows at most three streams at once, then
 * loads the clips on a separate thread. Each sample id the loader returns is stored in mAudioMap
 * under its key.
 */
package com.obtaren.taxiapp.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obtaren.taxiapp.R;
import com.obtaren.taxiapp.util.MyTextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundPoolManager {

    private static final String NOTIFY_T_GREEN = "t_green";
    private static final String NOTIFY_T_ORANGE = "t_orange";
    private static final String NOTIFY_T_RED = "t_red";

    private static SoundPoolManager mInstance;
    /**
     * Maps each key to its SoundPool sample id; the loader thread fills it in after construction.
     */
    private Map<String, Integer> mAudioMap = new ConcurrentHashMap<>();
    private SoundPool mSoundPool;

    private SoundPoolManager(final Context context) {
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAudioMap.put(NOTIFY_T_GREEN, mSoundPool.load(context, R.raw.t_green, 1));
                mAudioMap.put(NOTIFY_T_ORANGE, mSoundPool.load(context, R.raw.t_orange, 1));
                mAudioMap.put(NOTIFY_T_RED, mSoundPool.load(context, R.raw.t_red, 1));
            }
        }).start();
    }

    public static void init(Context context) {
        mInstance = new SoundPoolManager(context);
    }

    public static SoundPoolManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return mInstance;
    }

    public void playSound(String soundType) {
        // Null or empty keys, and keys not (yet) loaded, are ignored. A clip plays at full left
        // and right volume, with priority 0, no looping and normal rate.
        if (MyTextUtils.isNotEmpty(soundType) && mAudioMap.containsKey(soundType)) {
            mSoundPool.play(mAudioMap.get(soundType), 1, 1, 0, 0, 1);
        }
    }

}
