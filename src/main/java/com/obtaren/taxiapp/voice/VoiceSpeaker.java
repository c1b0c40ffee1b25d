/*
 * Speaks a sentence in the background by playing prerecorded asset clips, one clip per list item.
 * speak hands the list to a shared thread pool. start, synchronized on the singleton, plays the
 * clips in order on one MediaPlayer. It blocks that pool thread until the last clip ends, loading
 * fails or the list is empty, so concurrent requests play one after another instead of overlapping.
 */
package com.obtaren.taxiapp.voice;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceSpeaker {

    private static VoiceSpeaker sInstance = null;
    private ExecutorService service;

    private VoiceSpeaker() {
        // A cached pool creates threads as needed, so each queued speak call can hold its own
        // blocked thread.
        service = Executors.newCachedThreadPool();
    }

    /**
     * Synchronized so concurrent first calls share one instance, and therefore one lock for start.
     */
    public synchronized static VoiceSpeaker getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceSpeaker();
        }
        return sInstance;
    }

    public void speak(final List<String> list) {
        if (null == service)
            return;

        service.execute(new Runnable() {
            @Override
            public void run() {
                start(list);
            }
        });
    }

    // 依次播放列表中的语音片段，播放结束前阻塞当前线程
    private synchronized void start(final List<String> list) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        if (list != null && list.size() > 0) {
            final int[] counter = {0};
            // Each item names an asset clip: item 5 maps to sound/tts_5.mp3.
            final String strFileName = String.format("sound/tts_%s.mp3", list.get(counter[0]));
            AssetFileDescriptor fd = null;
            try {
                fd = FileUtils.getAssetFileDescription(strFileName);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The first clip is prepared asynchronously and started from onPrepared.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // reset puts the player back in its idle state so a new data source can be
                        // set for the next clip.
                        mp.reset();
                        counter[0]++;
                        // Example with three items: the first two completions advance the counter
                        // to 1 and 2 and load those clips. The third completion reaches 3,
                        // releases the player and opens the latch.
                        if (counter[0] < list.size()) {
                            try {
                                String strFileName = String.format("sound/tts_%s.mp3", list.get(counter[0]));
                                AssetFileDescriptor fd = FileUtils.getAssetFileDescription(strFileName);
                                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                                fd.close();
                                mp.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed load ends the sequence early by releasing the player and
                                // opening the latch, so the waiting thread returns.
                                mp.release();
                                countDownLatch.countDown();
                            }
                        } else {
                            mp.release();
                            countDownLatch.countDown();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                countDownLatch.countDown();
            } finally {
                // The first clip's descriptor is closed here once setup is done.
                if (null != fd) {
                    try {
                        fd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mediaPlayer.release();
            countDownLatch.countDown();
        }

        try {
            // The lock is held while waiting, which keeps other start calls queued until this
            // sequence ends.
            countDownLatch.await();
            notifyAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
