/*
 * Base class for the window tests: before a class's tests it starts the JavaFX platform, builds
 * the program's window through Fluxvator.start on the FX thread and keeps its scene; helpers then
 * read and fill fields by node id, press buttons, search the log and poll conditions, each running
 * its work on the FX application thread.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

// Starts the program as it starts itself, then uses its window as a user would.
abstract class WindowTest {
    /**
     * Static, so every test of a class works on one window, and state left by one ordered test
     * carries into the next.
     */
    static Scene scene;
    /**
     * A copy-on-write list, because the handler may add from any thread while the final check
     * reads it.
     */
    static final List<Throwable> uncaught = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void startProgram() throws Exception {
        // Collects exceptions that escape any thread, such as the FX thread, so the check after
        // all tests can fail on them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // Starts the FX toolkit without Application.launch, so start can be called directly below.
        Platform.startup(() -> { });
        scene = onFx(() -> {
            Stage stage = new Stage();
            new Fluxvator().start(stage);
            return stage.getScene();
        });
    }

    @AfterAll
    static void noExceptionLeftUncaught() {
        assertTrue(uncaught.isEmpty(), "uncaught: " + uncaught);
    }

    /**
     * Queues the work on the FX thread and blocks until it finishes; an exception from the work
     * comes back from get wrapped in an ExecutionException, and calling this from the FX thread
     * itself would wait forever.
     */
    static <T> T onFx(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        Platform.runLater(task);
        return task.get();
    }

    static String text(String id) throws Exception {
        // The node must be a text field or area; an unknown id gives null and the resulting
        // exception is rethrown from onFx.
        return onFx(() -> ((TextInputControl) scene.lookup("#" + id)).getText());
    }

    static void type(String id, Object value) throws Exception {
        onFx(() -> {
            ((TextInputControl) scene.lookup("#" + id)).setText(String.valueOf(value));
            return null;
        });
    }

    static void press(String id) throws Exception {
        onFx(() -> {
            ((Button) scene.lookup("#" + id)).fire();
            return null;
        });
    }

    // fills an elevator's level and load fields, then presses that elevator's button: upbtn, downbtn, select or cancel
    static void request(int elevator, String button, int level, int load) throws Exception {
        type("level" + elevator, level);
        type("load" + elevator, load);
        press(button + elevator);
    }

    static boolean logHas(String line) throws Exception {
        // The match must end at a line break, so the given text is the tail of a logged line.
        return text("log").contains(line + "\n");
    }

    static void waitUntil(int seconds, Callable<Boolean> condition) throws Exception {
        // Deadline in milliseconds: 30 seconds gives 30000, multiplied as long.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, ending the loop, with the whole log in its message.
                fail("timed out; log:\n" + text("log"));
            }
            // Polls every 100 ms; each text call in the condition goes through the FX thread.
            Thread.sleep(100);
        }
    }
}
