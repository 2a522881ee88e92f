/*
 * Starts the JavaFX elevator simulator: static fields hold two elevators, a queue algorithm and a
 * simulator controller, and start loads the window from MainGUI.fxml and shows it.
 */
import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Fluxvator extends Application {
    // QueueAlgorithm copies elev1 and elev2 when it is constructed: keep this order
    static Elevator elev1 = new Elevator(1);
    static Elevator elev2 = new Elevator(2);
    /**
     * Static initializers run in textual order, so elev1 and elev2 already exist when this
     * constructor runs.
     */
    static QueueAlgorithm queueAlgorithm = new QueueAlgorithm();
    static SimulatorController sc = new SimulatorController();

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) throws Exception {
        stage.setTitle("Fluxvator");
        // The class sits in no package, so the FXML file is looked up at the root of the
        // classpath.
        stage.setScene(new Scene(FXMLLoader.load(Fluxvator.class.getResource("MainGUI.fxml"))));
        stage.show();
    }
}
