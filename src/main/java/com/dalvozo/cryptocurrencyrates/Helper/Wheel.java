/*
 * A wheel thread that, once started, sleeps startIn ms and then loops until stopWheel is called.
 * Each pass sends IMAGES[currentIndex] to the listener, sleeps frameDuration and advances the
 * index. Other threads read currentIndex, which is why it is volatile. stopWheel both clears the
 * flag and interrupts, so the thread ends at once even in the middle of a sleep.
 */
package com.dalvozo.cryptocurrencyrates.Helper;

import com.dalvozo.cryptocurrencyrates.R;
import com.dalvozo.cryptocurrencyrates.Slots;

/**
 * One slot-machine wheel on its own thread. After startIn ms it shows the next image every
 * frameDuration ms, starting from a random one, until stopWheel; currentIndex is the image shown.
 */
public class Wheel extends Thread {

    public interface WheelListener {
        void newImage(int img);
    }

    private static final int[] IMAGES = {R.drawable.slot1, R.drawable.slot2, R.drawable.slot3,
            R.drawable.slot4, R.drawable.slot5, R.drawable.slot6};

    /**
     * Written on the wheel thread and read by others: volatile makes the last value seen by run
     * visible to them.
     */
    public volatile int currentIndex;
    private final WheelListener wheelListener;
    private final long frameDuration;
    private final long startIn;
    private volatile boolean isStarted = true;

    public Wheel(WheelListener wheelListener, long frameDuration, long startIn) {
        this.wheelListener = wheelListener;
        this.frameDuration = frameDuration;
        this.startIn = startIn;
        // IMAGES[currentIndex] requires this to be 0 to 5. The cast keeps only the low bits of the
        // long.
        currentIndex = (int) Slots.randomLong(0, IMAGES.length);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(startIn);
            while (isStarted) {
                // Called on the wheel thread, not the UI thread. The listener must post any view
                // change itself.
                wheelListener.newImage(IMAGES[currentIndex]);
                Thread.sleep(frameDuration);
                // Checked again after the sleep so that a stop keeps currentIndex on the image
                // last shown. For example, index 5 with six images wraps to 0.
                if (isStarted)
                    currentIndex = (currentIndex + 1) % IMAGES.length;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status that the exception cleared. run then returns, so the
            // thread ends.
            Thread.currentThread().interrupt();
        }
    }

    public void stopWheel() {
        isStarted = false;
        // Cuts short whatever sleep is running, including the startIn delay. Without it, the stop
        // could wait up to a whole frame.
        interrupt();
    }
}
