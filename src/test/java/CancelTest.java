/*
 * Checks that cancelling a hall call or a selected level from elevator 1's panel removes it from
 * both queue fields and logs it, then that an elevator with nothing left to do stays put while the
 * other finishes a ride; both tests share one window and run in the given order.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CancelTest extends WindowTest {
    @Test
    @Order(1)
    void cancelUpCallAndSelectedLevel() throws Exception {
        request(1, "upbtn", 2, 0);
        assertEquals("requestID : 1 level : 2 load : 0\n", text("queue1"));
        // The load field carries 1 here and 3 for the selected level below, and each time the log
        // names the matching kind of request.
        request(1, "cancel", 2, 1);
        assertTrue(logHas("Elevators up 2 level request is cancele"));
        assertEquals("", text("queue1"));
        assertEquals("", text("queue2"));

        request(1, "select", 2, 0);
        request(1, "cancel", 2, 3);
        assertTrue(logHas("Elevator1's select 2 level request is canceled"));
        assertEquals("", text("queue1"));
    }

    // elevator 1 still goes to level 2, where nothing is left to do
    @Test
    @Order(2)
    void elevatorWithNothingToDoIdlesWhileTheOtherFinishesItsRide() throws Exception {
        request(2, "select", 3, 0);
        // The 30-second limit leaves time for elevator 2 to climb from level 1 to level 3.
        waitUntil(30, () -> text("doorstate2").equals("Open"));
        assertEquals("3", text("elev2Position"));
        // The door must close and queue2 must empty before elevator 1's position and door are
        // read.
        waitUntil(5, () -> text("queue2").isEmpty() && text("doorstate2").equals("Close"));
        assertEquals("2", text("elev1Position"));
        assertEquals("Close", text("doorstate1"));
    }
}
