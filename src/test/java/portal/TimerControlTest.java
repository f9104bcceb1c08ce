/*
 * Drives the timer control page with one client: timers are started by POST, the page is polled
 * until the fired count reaches a target, and then the payload list and the running flag are
 * checked.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 023/024: the timer control, through /controls/timer.jsp. */
public class TimerControlTest {

    private final WebAppServer.Client client = new WebAppServer.Client();

    /** The page once the timer has fired the given number of times (waits up to 10 s). */
    private String afterFired(int count) throws Exception {
        String page = client.get("/controls/timer.jsp");
        // The trailing "<" keeps "fired: 1<" from matching a count of 10 or more; 100 tries of 100
        // ms each bound the wait.
        for (int i = 0; i < 100 && !page.contains("fired: " + count + "<"); i++) {
            Thread.sleep(100);
            page = client.get("/controls/timer.jsp");
        }
        return page;
    }

    @Test
    public void aStartedTimerFiresItsCallbackWithThePayload() throws Exception {
        String started = client.post("/controls/timer.jsp", "op", "start", "timeout", "1 s", "repeatsEvery", "", "payload", "tmHello");
        assertTrue(started, started.contains("running: true") && started.contains("fired: 0<"));
        String page = afterFired(1);
        assertTrue(page, page.contains("<li>tmHello at ") && page.contains("running: false"));
    }

    @Test
    public void aRepeatingTimerFiresUntilItIsStopped() throws Exception {
        // A 1 s repeatsEvery keeps this timer firing, whereas the empty value in the first test
        // leaves it stopped after one firing.
        client.post("/controls/timer.jsp", "op", "start", "timeout", "1 s", "repeatsEvery", "1 s", "payload", "tmTick");
        assertTrue(afterFired(2).contains("running: true"));
        String stopped = client.post("/controls/timer.jsp", "op", "stop");
        assertTrue(stopped, stopped.contains("running: false"));
        // Splitting on the item marker gives one more piece than there are items, hence the minus
        // one; after 1.5 s, longer than the 1 s period, the count must not have grown.
        int fired = stopped.split("<li>tmTick").length - 1;
        Thread.sleep(1500);
        assertTrue(client.get("/controls/timer.jsp").split("<li>tmTick").length - 1 == fired);
    }

    @Test
    public void aTimeoutThatIsNoDurationIsRefused() throws Exception {
        String page = client.post("/controls/timer.jsp", "op", "start", "timeout", "soon", "repeatsEvery", "", "payload", "tmNever");
        assertTrue(page, page.contains("IllegalArgumentException: Not a duration: soon") && page.contains("running: false"));
    }
}
