/*
 * Exposes a remote media-control service whose transport commands are all relayed to one listener
 * held in a field. Each command method reads that field once, calls the matching listener
 * callback, and logs an error instead when no listener is set. processMessage maps integer codes
 * onto those same methods, so coded messages and direct calls reach the listener by one path.
 * Commands have no effect until setListener has stored a listener.
 */
package com.amazon.whisperlink.media;

import com.amazon.whisperlink.mediaservice.MediaService;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.util.WhisperLinkLog;

import org.apache.thrift.TException;

import java.util.Map;

/**
 * 此类是MediaService.Iface的基本实现
 * <p/>
 * 此类将收到的MediaService请求转发给已设置的侦听器。
 */
public abstract class BaseMediaService extends DefaultService implements MediaService.Iface {

    private static final String LOG_TAG = "BaseMediaService";

    /**
     * Starts null, and setListener never sets it back to null, so once stored a listener stays
     * until it is replaced by another.
     */
    private BaseMediaServiceListener listener;

    /**
     * 创建一个BaseMediaService实例
     *
     * @param serviceUuid 服务ID
     */
    protected BaseMediaService(String serviceUuid) {
        super(serviceUuid);
    }

    /**
     * 为BaseMediaService设置侦听器
     *
     * @param listener 收到播放/停止……请求时的回调
     */
    public void setListener(BaseMediaServiceListener listener) {
        // A null argument is only logged; any listener stored earlier is kept.
        if (listener != null) {
            this.listener = listener;
        } else {
            WhisperLinkLog.error(LOG_TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void play() throws TException {
        WhisperLinkLog.debug(LOG_TAG, "play");

        // Reading the field once into a local makes the null check and the callback use the same
        // object, even if setListener swaps the field in between.
        BaseMediaServiceListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onPlay();
        } else {
            WhisperLinkLog.error(LOG_TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void pause() throws TException {
        WhisperLinkLog.debug(LOG_TAG, "pause");

        BaseMediaServiceListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onPause();
        } else {
            WhisperLinkLog.error(LOG_TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void stopPlayback() throws TException {
        WhisperLinkLog.debug(LOG_TAG, "stop");

        BaseMediaServiceListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onStop();
        } else {
            WhisperLinkLog.error(LOG_TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void nextMedia() throws TException {
        WhisperLinkLog.debug(LOG_TAG, "nextMedia");

        BaseMediaServiceListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onNextMedia();
        } else {
            WhisperLinkLog.error(LOG_TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void previousMedia() throws TException {
        WhisperLinkLog.debug(LOG_TAG, "prevMedia");

        BaseMediaServiceListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onPreviousMedia();
        } else {
            WhisperLinkLog.error(LOG_TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void seekTo(long millis) throws TException {
        WhisperLinkLog.debug(LOG_TAG, "seekTo");

        BaseMediaServiceListener currentListener = this.listener;
        if (currentListener != null) {
            // The value is passed through unchanged with no range check, so a negative or
            // oversized position reaches the listener as is.
            currentListener.onSeekTo(millis);
        } else {
            WhisperLinkLog.error(LOG_TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void processMessage(int messageCode, Map<String, String> metadata) throws TException {
        // Codes outside 1 to 6 fall through every branch below and are dropped after this debug
        // line.
        WhisperLinkLog.debug(LOG_TAG, "processMessage, type=" + messageCode);

        // 消息代码：1=播放，2=暂停，3=停止，4=上一个，5=下一个，6=寻道
        if (messageCode == 1) {
            play();
        } else if (messageCode == 2) {
            pause();
        } else if (messageCode == 3) {
            stopPlayback();
        } else if (messageCode == 4) {
            previousMedia();
        } else if (messageCode == 5) {
            nextMedia();
        } else if (messageCode == 6) {
            // Declared outside the try so the catch can log the raw text that failed to parse.
            String millis = null;
            // A null map or a missing key skips the seek silently, with no error logged.
            if (metadata != null && metadata.containsKey("current_position")) {
                try {
                    millis = metadata.get("current_position");
                    // The value must be decimal milliseconds: "15000" seeks to 15000, while "1.5"
                    // or a key mapped to null makes parseLong throw NumberFormatException, which
                    // is logged and no seek happens.
                    seekTo(Long.parseLong(millis));
                } catch (NumberFormatException e) {
                    WhisperLinkLog.error(LOG_TAG, "Can't seek to timestamp=" + millis, e);
                }
            }
        }
    }
}
