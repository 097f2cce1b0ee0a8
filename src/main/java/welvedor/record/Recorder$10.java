/*
 * Background thread that replays the recorder's history by applying each timed state to the
 * recordable at its recorded moment. The timer reading is scaled by 0.05 to compare with each
 * entry's time. When playback falls behind, the lag is added to offset, so later entries keep
 * their spacing instead of firing at once. A star is printed for each late entry and a dot for
 * each on-time one. With capture set, Print Screen is pressed at the start, and Print Screen then
 * Enter at the end.
 */
package welvedor.record;

import java.awt.event.KeyEvent;
import java.util.Enumeration;

final class Recorder$10 extends Thread {
    final Recorder recorder;
    private final boolean capture;

    Recorder$10(final Recorder recorder, final boolean capture) {
        this.recorder = recorder;
        this.capture = capture;
    }

    public void run() {
        double time = 0;
        double offset = 0;
        if (this.capture) {
            this.recorder.robot.keyPress(KeyEvent.VK_PRINTSCREEN);
            this.recorder.robot.keyRelease(KeyEvent.VK_PRINTSCREEN);
        }
        System.out.println("");
        final Enumeration e = this.recorder.history.elements();
        // The loop also ends early once playing is cleared from outside this thread.
        while (e.hasMoreElements() && this.recorder.playing) {
            final Recorder.TimedState ts = (Recorder.TimedState)e.nextElement();
            time = ts.time;
            // For example, entry time 1000, offset 0 and scaled timer 1030 is late by 30, so
            // offset becomes 30 and every later entry shifts by 30.
            if (this.recorder.hirestimer.getTime()*0.05 > time+offset) {
                System.out.print((this.recorder.counter+1)%80==0?"*\n":"*");
                offset += this.recorder.hirestimer.getTime()*0.05 - (time+offset);
            } else {
                System.out.print((this.recorder.counter+1)%80==0?".\n":".");
                // The timer is polled every 5 ms, so the state is applied at most a few
                // milliseconds late.
                while (this.recorder.hirestimer.getTime()*0.05 < time+offset) { // sleep until the time is up
                    try { Thread.sleep(5); } catch (final Exception ex) { }
                }
            }
            this.recorder.recordable.setState(ts.state);
            this.recorder.counter++;
        }
        // Reached after the last entry or an early stop, and the stop button is selected either
        // way.
        this.recorder.playing = false;
        this.recorder.control.stopButton.setSelected(true);
        // time is the last entry's time and time+offset the actual elapsed time, both divided by
        // 1000, so 2500 with offset 120 prints 2.5s and 2.62s.
        System.out.println("\nDuration: "+(((float) Math.round(time))/1000)+"s.  Played in: "+(((float) Math.round(time+offset))/1000)+"s.");
        if (capture) {
            this.recorder.robot.keyPress(KeyEvent.VK_PRINTSCREEN);
            this.recorder.robot.keyRelease(KeyEvent.VK_PRINTSCREEN);
            // Half a second passes between the final Print Screen and the Enter key press.
            try { Thread.sleep(500); } catch (final Exception ex) { }
            this.recorder.robot.keyPress(KeyEvent.VK_ENTER);
            this.recorder.robot.keyRelease(KeyEvent.VK_ENTER);
        }
    }
}
