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
        assertEquals("requestID : 1 level : 2 load : 60\n", text("queue2"));
        waitUntil(7, () -> text("elev1Position").equals("2"));
        waitUntil(7, () -> text("doorstate1").equals("Open"));
        assertEquals("0", text("weight1"));
        waitUntil(5, () -> text("weight1").equals("60") && text("doorstate1").equals("Close"));
        assertEquals("", text("queue1"));
        assertEquals("1", text("elev2Position"));
    }

    @Test
    @Order(2)
    void maxLoadWithItsRefusals() throws Exception {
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
        request(1, "select", 4, 60);
        request(1, "upbtn", 3, 40);
        waitUntil(20, () -> text("weight1").equals("100"));
        assertEquals("3", text("elev1Position"));
        waitUntil(20, () -> text("weight1").equals("40"));
        assertEquals("4", text("elev1Position"));
        assertEquals("", text("queue1"));
        assertEquals("", text("queue2"));
    }
}
