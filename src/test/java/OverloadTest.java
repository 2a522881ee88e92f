/*
 * Lowers elevator 1's max load to 50, then calls it with a load of 80: 50 boards elevator 1 and
 * the other 80 − 50 = 30 boards elevator 2, leaving both queues empty.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OverloadTest extends WindowTest {
    @Test
    void loadOverMaxLoadIsHandedToTheOtherElevator() throws Exception {
        type("elev1Load", 50);
        press("setMaxLoad1");
        request(1, "upbtn", 1, 80);
        waitUntil(15, () -> text("weight1").equals("50"));
        waitUntil(15, () -> text("weight2").equals("30"));
        assertEquals("", text("queue1"));
        assertEquals("", text("queue2"));
    }
}
