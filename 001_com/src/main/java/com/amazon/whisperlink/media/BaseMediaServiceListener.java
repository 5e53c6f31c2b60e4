package com.amazon.whisperlink.media;

/**
 * 侦听器，用于在接收方调用BaseMediaService方法时通信
 */
public interface BaseMediaServiceListener {

    /**
     * 当服务调用play（）时调用
     */
    void onPlay();

    /**
     * 当服务调用pause（）时调用
     */
    void onPause();

    /**
     * 当服务调用stop（）时调用
     */
    void onStop();

    /**
     * 当服务调用nextMedia（）时调用
     */
    void onNextMedia();

    /**
     * 当服务调用previousMedia（）时调用
     */
    void onPreviousMedia();

    /**
     * 当服务调用seekTo（）时调用
     *
     * @param timestamp - 寻道的时间戳（毫秒）
     */
    void onSeekTo(long timestamp);
}
