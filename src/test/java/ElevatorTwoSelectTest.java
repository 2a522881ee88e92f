/*
 * Selects level 2 in elevator 2 and checks that it arrives, opens and then closes its door, and
 * ends with an empty queue, so the level is served once.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ElevatorTwoSelectTest extends WindowTest {
    @Test
    void levelSelectedInElevatorTwoIsServedOnce() throws Exception {
        request(2, "select", 2, 0);
        waitUntil(15, () -> text("doorstate2").equals("Open"));
        assertEquals("2", text("elev2Position"));
        waitUntil(5, () -> text("doorstate2").equals("Close"));
        assertEquals("", text("queue2"));
    }
}
