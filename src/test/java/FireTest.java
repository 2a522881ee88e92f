/*
 * Presses the fire button while elevator 1 climbs to a level-4 call and checks that its queue is
 * replaced by one stop at level 3, the next level up, where its door opens and closes, leaving
 * both queues empty while elevator 2 stays at level 1.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FireTest extends WindowTest {
    @Test
    void fireClearsTheQueuesAndStopsEachElevatorAtTheNextLevel() throws Exception {
        request(1, "upbtn", 4, 0);
        // Waiting for level 2 makes the fire arrive mid-ride, between levels 2 and 4.
        waitUntil(8, () -> text("elev1Position").equals("2"));
        press("fire");
        assertEquals("requestID : 3 level : 3 load : 0\n", text("queue1"));
        waitUntil(20, () -> text("doorstate1").equals("Open"));
        assertEquals("3", text("elev1Position"));
        waitUntil(5, () -> text("queue1").isEmpty() && text("queue2").isEmpty() && text("doorstate1").equals("Close"));
        assertEquals("1", text("elev2Position"));
    }
}
