package Media;

import java.util.logging.Logger;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Listens to a playing line so the caller can wait until the sound has finished.
 */
public class AudioListener implements LineListener {

    private static final Logger LOG = Logger.getLogger(AudioListener.class.getName());
    private boolean done = false;

    /**
     * Marks the sound as done when the line stops or closes.
     * @param event Event sent by the line.
     */
    @Override
    public synchronized void update(LineEvent event) {
        LineEvent.Type eventType = event.getType();

        if (eventType == LineEvent.Type.STOP || eventType == LineEvent.Type.CLOSE) {
            done = true;
            notifyAll();
        }
    }

    /**
     * Waits until the line has stopped playing.
     * @throws InterruptedException If the thread is interrupted while waiting.
     */
    public synchronized void waitUntilDone() throws InterruptedException {
        while (!done) {
            wait();
        }
    }

}
