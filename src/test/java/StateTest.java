/*
 * Checks the state buttons shared by both elevators: the starting display, then fire, blackout,
 * fix and normal, with the log lines for a refused or repeated change and for a call made outside
 * the normal state.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StateTest extends WindowTest {
    @Test
    @Order(1)
    void windowOpensWithBothElevatorsAtRest() throws Exception {
        for (int elevator = 1; elevator <= 2; elevator++) {
            assertEquals("Normal", text("state" + elevator));
            assertEquals("0", text("weight" + elevator));
            assertEquals("0", text("direction" + elevator));
            assertEquals("Close", text("doorstate" + elevator));
            assertEquals("1", text("elev" + elevator + "Position"));
            assertEquals("1300", text("maxLoad" + elevator));
        }
    }

    @Test
    @Order(2)
    void stateButtonsWithTheirRefusals() throws Exception {
        press("fire");
        assertEquals("Fire", text("state1"));
        assertEquals("Fire", text("state2"));
        assertTrue(logHas("Now Elevators' state is fire"));
        // While in fire, blackout is refused and the log names the current state.
        press("blackout");
        assertTrue(logHas("Elevators' state is fire."));
        press("fix");
        assertTrue(logHas("Now Elevators' state is abnomal. Cannot be fix state"));
        // Pressing fire again while in fire is reported as already set.
        press("fire");
        assertTrue(logHas("Your state setting already is being done"));
        // A hall call is refused outside the normal state, and the state stays Fire.
        request(1, "upbtn", 2, 0);
        assertTrue(logHas("Elevators' state is not normal!"));
        assertEquals("Fire", text("state1"));

        // Blackout is accepted only after the state is back to normal.
        press("normal");
        assertTrue(logHas("Now Elevators' state is normal"));
        press("blackout");
        assertEquals("Blackout", text("state1"));
        assertEquals("Blackout", text("state2"));
        // Fix likewise needs normal first; elevator 2 then shows it in lowercase as "fix".
        press("normal");
        press("fix");
        assertTrue(logHas("Elevators' state is fix."));
        assertEquals("fix", text("state2"));
    }
}
