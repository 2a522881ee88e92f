/*
 * Runs elevator 1 through a chain of rides in one shared window: answering a call, changing its
 * max load, unloading at a selected level while picking up on the way, handing a call to elevator
 * 2 once full, and last a direct check of Queue's closest-node search.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Elevator 1 answers a call, then carries its load; each test goes on from where the one before left off.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RideTest extends WindowTest {
    @Test
    @Order(1)
    void hallCallIsAnsweredAndItsLoadBoards() throws Exception {
        request(1, "upbtn", 2, 60);
        // The call shows in the queue2 field, yet elevator 1 is the one that answers it below.
        assertEquals("requestID : 1 level : 2 load : 60\n", text("queue2"));
        waitUntil(7, () -> text("elev1Position").equals("2"));
        waitUntil(7, () -> text("doorstate1").equals("Open"));
        // The load has not boarded yet when the door opens; weight reaches 60 by the time it
        // closes.
        assertEquals("0", text("weight1"));
        waitUntil(5, () -> text("weight1").equals("60") && text("doorstate1").equals("Close"));
        assertEquals("", text("queue1"));
        assertEquals("1", text("elev2Position"));
    }

    @Test
    @Order(2)
    void maxLoadWithItsRefusals() throws Exception {
        // 1300 is the current max load, so it is refused as unchanged; 50 is below the 60 on
        // board, so it is refused too; 1000 is accepted.
        type("elev1Load", 1300);
        press("setMaxLoad1");
        assertTrue(logHas("Your maxload setting is same as current maxLoad"));
        type("elev1Load", 50);
        press("setMaxLoad1");
        assertTrue(logHas("You cannot change maxload over currentLoad"));
        assertEquals("1300", text("maxLoad1"));
        type("elev1Load", 1000);
        press("setMaxLoad1");
        assertEquals("1000", text("maxLoad1"));
    }

    @Test
    @Order(3)
    void selectedLevelUnloadsAndACallOnTheWayBoards() throws Exception {
        // At level 3 the 40 boards on top of the 60 already on board, giving 100; at level 4 the
        // 60 for that level leaves, giving 40.
        request(1, "select", 4, 60);
        request(1, "upbtn", 3, 40);
        waitUntil(20, () -> text("weight1").equals("100"));
        assertEquals("3", text("elev1Position"));
        waitUntil(20, () -> text("weight1").equals("40"));
        assertEquals("4", text("elev1Position"));
        assertEquals("", text("queue1"));
        assertEquals("", text("queue2"));
    }

    // elevator 1, full, leaves its call for level 3 to elevator 2
    @Test
    @Order(4)
    void callOfAFullElevatorIsServedByTheOther() throws Exception {
        // Setting max load to 40 while carrying 40 leaves elevator 1 full, so elevator 2 picks up
        // the 10 at level 3.
        request(1, "downbtn", 3, 10);
        type("elev1Load", 40);
        press("setMaxLoad1");
        request(1, "select", 4, 0);
        waitUntil(30, () -> text("weight2").equals("10"));
        assertEquals("3", text("elev2Position"));
        assertEquals("4", text("elev1Position"));
        assertEquals("", text("queue1"));
    }

    // the nearest node ahead in the travel direction; with none, the farthest call for the way back
    @Test
    @Order(5)
    void closestNodeLiesAheadInTheTravelDirection() throws Exception {
        Queue queue = new Queue();
        queue.makeNode(4, 0, 3);
        queue.makeNode(2, 0, 3);
        queue.makeNode(8, 0, 2);
        // From level 3 with 2 the answer is 2, below; from 5 with 1 it is 8, and after a node at 7
        // is added it becomes 7, the nearer of the two above 5; Queue is called on the FX thread,
        // like every other call into the program here.
        assertEquals(2, onFx(() -> queue.findClosestNodeFromPosition(3, 2)).destinationLevel);
        assertEquals(8, onFx(() -> queue.findClosestNodeFromPosition(5, 1)).destinationLevel);
        queue.makeNode(7, 0, 3);
        assertEquals(7, onFx(() -> queue.findClosestNodeFromPosition(5, 1)).destinationLevel);
    }
}
