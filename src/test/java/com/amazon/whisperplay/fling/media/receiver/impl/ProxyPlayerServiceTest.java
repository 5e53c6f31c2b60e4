/*
 * Drives a ProxyPlayerService over a recording PlaybackController to check how the player
 * service's Thrift calls reach the app's player, and how its answers and failures return. Most of
 * the fake player's actions pass through call, which logs them into calls and throws failure when
 * it is set. A test sets failure, calls the service and reads the SimplePlayerErrorCode the
 * service maps it to. Status replies are built from the status field, so a test can check how
 * state, condition, mute and volume are translated.
 */
package com.amazon.whisperplay.fling.media.receiver.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.whisperlink.service.fling.media.PlayerHealth;
import com.amazon.whisperlink.service.fling.media.PlayerState;
import com.amazon.whisperlink.service.fling.media.SeekMode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerErrorCode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerException;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperplay.fling.media.service.MediaInfo;
import com.amazon.whisperplay.fling.media.service.PlaybackController;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver's translation between the player service's Thrift calls and the app's player. */
@RunWith(RobolectricTestRunner.class)
public class ProxyPlayerServiceTest {
    /**
     * Ordered log of the player calls that go through call; the seek test compares its toString
     * output.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * While non-null, every logged player call throws it; errorOf sets it, and each test instance
     * starts with null.
     */
    private RuntimeException failure;
    /**
     * Returned unchanged by the fake getStatus; null until a test sets it.
     */
    private PlayerStatus status;

    private final PlaybackController player = new PlaybackController() {
        // Only the actions that call this are logged or can fail; the getters and listener methods
        // are inert stubs.
        private void call(String what) {
            calls.add(what);
            if (failure != null) {
                throw failure;
            }
        }

        public void setVolume(double volume) { call("volume " + volume); }
        public double getVolume() { return 0; }
        public void setMuted(boolean mute) { }
        public boolean isMuted() { return false; }
        public long getPosition() { return 0; }
        public long getDuration() { return 0; }
        public PlayerStatus getStatus() { return status; }
        public void pause() { call("pause"); }
        public void play() { call("play"); }
        // Logged as the mode's string form followed by the offset in milliseconds.
        public void seek(SeekMode mode, long inMilliSeconds) { call(mode + " " + inMilliSeconds); }
        public void stop() { call("stop"); }
        public void load(String source, String metadata, boolean autoPlay, boolean loop) { call("load " + source); }
        public void addStatusListener(PositionListener listener) { }
        public void removeStatusListener(PositionListener listener) { }
        public void setPositionUpdateInterval(long inMilliSecond) { }
        public void sendCommand(String command) throws IOException { call("command " + command); }
        public MediaInfo getMediaInfo() { return null; }
        public boolean isMimeTypeSupported(String mimeType) { return false; }
        public void setPlayerStyle(String style) { }
    };

    private final ProxyPlayerService service =
            new ProxyPlayerService(RuntimeEnvironment.getApplication(), "amzn.test.fling", player);

    /**
     * Sets failure, runs the call and requires a SimplePlayerException carrying the thrown
     * message, then returns its error code. The AssertionError from fail is not a
     * SimplePlayerException, so it escapes the catch; the return null after it only satisfies the
     * compiler.
     */
    private SimplePlayerErrorCode errorOf(RuntimeException thrown, ThrowingCall call) throws Exception {
        failure = thrown;
        try {
            call.run();
            fail("the player's " + thrown + " must come back as a SimplePlayerException");
            return null;
        } catch (SimplePlayerException e) {
            assertEquals(thrown.getMessage(), e.getMessage());
            return e.getError();
        }
    }

    /**
     * Lets method references such as service::play, which declare checked exceptions, be passed to
     * errorOf.
     */
    private interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void thePlayersFailuresReachTheSenderAsTheMatchingErrorCodes() throws Exception {
        // IllegalStateException maps to ILLEGAL_STATE and IllegalArgumentException to
        // ILLEGAL_ARGUMENT; a plain RuntimeException maps to UNKNOWN. This holds across play,
        // setVolume, stopPlayback and sendCommand.
        assertEquals(SimplePlayerErrorCode.ILLEGAL_STATE, errorOf(new IllegalStateException("no media"), service::play));
        assertEquals(SimplePlayerErrorCode.ILLEGAL_ARGUMENT,
                errorOf(new IllegalArgumentException("too loud"), () -> service.setVolume(7)));
        assertEquals(SimplePlayerErrorCode.UNKNOWN, errorOf(new RuntimeException("broken"), service::stopPlayback));
        assertEquals(SimplePlayerErrorCode.ILLEGAL_STATE,
                errorOf(new IllegalStateException("not ready"), () -> service.sendCommand("next")));
    }

    @Test
    public void seekModesAndThePlayersStatusAreTranslated() throws Exception {
        service.seek(SeekMode.ABSOLUTE, 5000);
        // A relative seek passes its negative offset to the player unchanged.
        service.seek(SeekMode.RELATIVE, -1000);
        assertEquals("[Absolute 5000, Relative -1000]", calls.toString());

        // Finished must come back as DONE and WarningBandwidth as WARN_BANDWIDTH.
        status = new PlayerStatus(PlayerStatus.State.Finished, PlayerStatus.Condition.WarningBandwidth);
        SimplePlayerStatus reply = service.getStatus();
        assertEquals(PlayerState.DONE, reply.getState());
        assertEquals(PlayerHealth.WARN_BANDWIDTH, reply.getCondition());
        assertFalse("mute and volume are left unset when the player did not set them", reply.isSetMute() || reply.isSetVolume());

        // Once the status carries mute and volume, the reply marks both as set; 0.25 must arrive
        // exactly, hence the zero delta.
        status.setMuted(true);
        status.setVolume(0.25);
        reply = service.getStatus();
        assertTrue(reply.isSetMute() && reply.isMute());
        assertEquals(0.25, reply.getVolume(), 0);
    }
}
