/*
 * Checks that elevator 1's door buttons open and close its door while it stands, and that elevator
 * 2 refuses its door button, with a log line, once a selected level has set it moving.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DoorTest extends WindowTest {
    @Test
    void doorOpensAndClosesAtRestAndIsRefusedWhileMoving() throws Exception {
        press("open1");
        assertEquals("Open", text("doorstate1"));
        press("close1");
        assertEquals("Close", text("doorstate1"));

        request(2, "select", 2, 0);
        // Pressed right after the request, so elevator 2 is already moving.
        press("open2");
        assertEquals("Close", text("doorstate2"));
        assertTrue(logHas("You cannot control door when Elevator is moving"));
    }
}
