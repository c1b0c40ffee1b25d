/*
 * Plays named clips from the raw resources and turns a money amount into a spoken sequence of
 * clips. init must be called before getInstance, and it stores the context used for every resource
 * lookup. playSound keeps at most one MediaPlayer alive by releasing the previous one first.
 * moneyVoice is static and passes its clip list to VoiceSpeaker instead of playing the clips here.
 */
package com.obtaren.taxiapp.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.obtaren.taxiapp.util.MoneyToChineseUtil;
import com.obtaren.taxiapp.voice.VoiceSpeaker;

import java.util.ArrayList;
import java.util.List;

public class MediaUtil {

    private static MediaUtil mInstance;
    private static Context mContext;
    MediaPlayer mPlayer = null;

    public static void init(Context context) {
        mContext = context;
        mInstance = new MediaUtil();
    }

    public static MediaUtil getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return mInstance;
    }

    /**
     * 释放MediaPlayer
     */
    public void release() {
        // A player still playing is stopped first; any player is then released and cleared.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 播放raw目录下指定名称的语音
     */
    public void playSound(String voice) {
        // The previous clip is stopped and freed first, so two players never overlap.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(mContext, getResource(voice));
        mPlayer.setLooping(false);
        mPlayer.start();
    }

    /**
     * 根据name找到对应语音的ID
     */
    public int getResource(String name) {
        // Looks the name up as a raw resource in this app's package; Android's getIdentifier
        // returns 0 when no such resource exists.
        return mContext.getResources().getIdentifier(name, "raw", mContext.getPackageName());

    }

    /**
     * 语音播报金额
     */
    public static void moneyVoice(String money) {
        // 格式化金额后转换为中文大写
        String resultMoney = MoneyToChineseUtil.convert(MoneyToChineseUtil.moneyFormat(money));
        // The list always starts with the receipt clip, followed by one token for each recognized
        // character.
        List<String> list = new ArrayList<String>();
        list.add("receipt");
        String tempStr = null;
        for (int i = 0; i < resultMoney.length(); i++) {
            tempStr = String.valueOf(resultMoney.charAt(i));
            // Characters outside this table are skipped. For example, 壹拾贰元 gives receipt, 1, ten,
            // 2, yuan.
            switch (tempStr) {
                case "零":
                    list.add("0");
                    break;
                case "壹":
                    list.add("1");
                    break;
                case "贰":
                    list.add("2");
                    break;
                case "叁":
                    list.add("3");
                    break;
                case "肆":
                    list.add("4");
                    break;
                case "伍":
                    list.add("5");
                    break;
                case "陆":
                    list.add("6");
                    break;
                case "柒":
                    list.add("7");
                    break;
                case "捌":
                    list.add("8");
                    break;
                case "玖":
                    list.add("9");
                    break;
                case "拾":
                    list.add("ten");
                    break;
                case "佰":
                    list.add("hundred");
                    break;
                case "仟":
                    list.add("thousand");
                    break;
                case "万":
                    list.add("ten_thousand");
                    break;
                case "亿":
                    list.add("ten_million");
                    break;
                case "点":
                    list.add("dot");
                    break;
                case "元":
                    list.add("yuan");
                    break;
            }
        }
        VoiceSpeaker.getInstance().speak(list);
    }
}
