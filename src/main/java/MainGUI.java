/*
 * Controller for the window. It binds the read-only status displays that other classes update and
 * wires every button to a request on the shared Fluxvator.sc object. The status controls are
 * static so that Elevator and Queue can write to them without a controller reference, which is why
 * initialize fills them by lookup before using them. Input handlers read the floor and load text
 * fields of a car's panel, parse them as integers and pass them on; parsing errors are not caught
 * here.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

public class MainGUI implements Initializable {
    /**
     * Shared event log appended to by Elevator and Queue; queue1 and queue2 are display areas that
     * are made read-only in initialize.
     */
    @FXML
    static TextArea log;
    @FXML
    static TextArea queue1;
    @FXML
    static TextArea queue2;

    /**
     * Text inputs that setMaxLoad1 and setMaxLoad2 read as the new maximum load for each car.
     */
    @FXML
    private TextField elev1Load;
    @FXML
    private TextField elev2Load;

    @FXML
    private Button normal; //sc.setStateRequest(1)
    @FXML
    private Button fire; //sc.setStateRequest(2)
    @FXML
    private Button blackout; //sc.setStateRequest(3)
    @FXML
    private Button fix; //sc.setStateRequest(4)

    @FXML
    private Button setMaxLoad1; //sc.setLoadRequest(1,) ...
    @FXML
    private Button setMaxLoad2;

    @FXML
    private Button upbtn1;//sc.requestAboard(1,)
    @FXML
    private Button downbtn1;//sc.requestAboard(2,)
    @FXML
    private Button select1; //sc.selectLevel(1,)
    @FXML
    private Button open1; //sc.doorRequest(1,1)
    @FXML
    private Button close1;//sc.doorRequest(1,0)
    @FXML
    private Button cancel1;//sc.cancelRequest(1,)

    @FXML
    private Button upbtn2;
    @FXML
    private Button downbtn2;
    @FXML
    private Button select2;
    @FXML
    private Button open2;
    @FXML
    private Button close2;
    @FXML
    private Button cancel2;

    /**
     * Per-car floor and load inputs shared by that car's up, down, select and cancel buttons;
     * cancel reads the load field as a request ID.
     */
    @FXML
    private TextField level1;
    @FXML
    private TextField level2;
    @FXML
    private TextField load1;
    @FXML
    private TextField load2;


    /**
     * Static status displays written from other classes, such as Elevator for weight, direction,
     * door and position, and filled by lookup in initialize.
     */
    @FXML
    static TextField state1;
    @FXML
    static TextField weight1;
    @FXML
    static TextField direction1;
    @FXML
    static TextField doorstate1;
    @FXML
    static TextField elev1Position;
    @FXML
    static TextField maxLoad1;

    @FXML
    static TextField state2;
    @FXML
    static TextField weight2;
    @FXML
    static TextField direction2;
    @FXML
    static TextField doorstate2;
    @FXML
    static TextField elev2Position;
    @FXML
    static TextField maxLoad2;

    /**
     * Runs after the instance fields have been injected, so normal is usable here. Each static
     * field is looked up by its own name as an fx:id under normal's parent. If no such node exists
     * under that parent, lookup returns null and the setEditable calls below throw a
     * NullPointerException. Reflection needs no setAccessible because the fields belong to this
     * class.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        for (Field field : MainGUI.class.getDeclaredFields()) { // FXMLLoader does not inject static fields: look them up by fx:id
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    field.set(null, normal.getParent().lookup("#" + field.getName()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Display-only controls: users cannot type into them, but the program still writes them
        // through setText and appendText.
        log.setEditable(false);
        state1.setEditable(false);
        state2.setEditable(false);
        direction1.setEditable(false);
        direction2.setEditable(false);
        doorstate1.setEditable(false);
        doorstate2.setEditable(false);
        elev1Position.setEditable(false);
        elev2Position.setEditable(false);
        maxLoad1.setEditable(false);
        maxLoad2.setEditable(false);
        queue1.setEditable(false);
        queue2.setEditable(false);

        // The four state buttons send codes 1 to 4 to setStateRequest; what each code does is
        // decided there.
        normal.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                try {
                    Fluxvator.sc.setStateRequest(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        fire.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                try {
                    Fluxvator.sc.setStateRequest(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        blackout.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                try {
                    Fluxvator.sc.setStateRequest(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        fix.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                try {
                    Fluxvator.sc.setStateRequest(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Empty or non-numeric text makes parseInt throw a NumberFormatException, which is not
        // caught, so no request is sent.
        setMaxLoad1.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int maxLoad = Integer.parseInt(elev1Load.getText());
                Fluxvator.sc.setLoadRequest(1, maxLoad);
            }
        });

        setMaxLoad2.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int maxLoad = Integer.parseInt(elev2Load.getText());
                Fluxvator.sc.setLoadRequest(2, maxLoad);
            }
        });

        // The up buttons send direction code 1 with the panel's floor and load; downbtn1 and
        // downbtn2 send code 2.
        upbtn1.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int load = Integer.parseInt(load1.getText());
                int level = Integer.parseInt(level1.getText());
                try {
                    Fluxvator.sc.requestAboard(1, level, load);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The car-2 panel's up button also sends direction code 1, reading car 2's floor and load
        // fields; requestAboard is given no car ID.
        upbtn2.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int load = Integer.parseInt(load2.getText());
                int level = Integer.parseInt(level2.getText());
                try {
                    Fluxvator.sc.requestAboard(1, level, load);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The number in the load field is passed as the request ID to cancel, together with car ID
        // 1 and the floor.
        cancel1.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int requestID = Integer.parseInt(load1.getText());
                int level = Integer.parseInt(level1.getText());
                try {
                    Fluxvator.sc.cancelRequest(1, requestID, level);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        cancel2.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int requestID = Integer.parseInt(load2.getText());
                int level = Integer.parseInt(level2.getText());
                try {
                    Fluxvator.sc.cancelRequest(2, requestID, level);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        downbtn1.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int load = Integer.parseInt(load1.getText());
                int level = Integer.parseInt(level1.getText());
                try {
                    Fluxvator.sc.requestAboard(2, level, load);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        downbtn2.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int load = Integer.parseInt(load2.getText());
                int level = Integer.parseInt(level2.getText());
                try {
                    Fluxvator.sc.requestAboard(2, level, load);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // In-car floor selection passes the car ID, the target floor and the load.
        select1.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int load = Integer.parseInt(load1.getText());
                int level = Integer.parseInt(level1.getText());
                try {
                    Fluxvator.sc.selectLevel(1, level, load);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        select2.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                int load = Integer.parseInt(load2.getText());
                int level = Integer.parseInt(level2.getText());
                try {
                    Fluxvator.sc.selectLevel(2, level, load);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Door buttons send the car ID with 1 to open and 0 to close.
        open1.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                Fluxvator.sc.doorRequest(1, 1);
            }
        });
        open2.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                Fluxvator.sc.doorRequest(2, 1);
            }
        });
        close1.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                Fluxvator.sc.doorRequest(1, 0);
            }
        });
        close2.setOnAction(new EventHandler() {
            @Override
            public void handle(Event event) {
                Fluxvator.sc.doorRequest(2, 0);
            }
        });
    }
}
