/*
 * Models one elevator car whose movement is driven by daemon timers rather than by a thread loop
 * of its own. setDestination cancels any running movement timer, and movementControl schedules a
 * MovementControl task that, every 5 seconds on the JavaFX thread, either calls run to step one
 * floor or, once position equals destination, calls arrivalCalibration. Arrival stops the car,
 * opens the door and schedules a one-shot task 3 seconds later that calls addLoad and then
 * departureCalibration, which closes the door and asks the shared queue algorithm for the next
 * destination of both cars. Position, load, direction and door state are mirrored into static
 * MainGUI controls chosen by elevatorID, so only IDs 1 and 2 update the window.
 */
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;

public class Elevator extends Thread {
    /**
     * Selects which car's GUI controls, queue nodes and Fluxvator instance this object uses; only
     * the values 1 and 2 are handled by the switches below.
     */
    final int elevatorID;
    /**
     * 1 while the car is marked moving, 0 once stopped; it is written only through stopOrMove.
     */
    private int stoppedOrMoving;
    /**
     * 0 means closed and 1 means open; it is set by closeDoor and openDoor.
     */
    private int doorState;
    /**
     * Current floor, starting at 1; run changes it by exactly one floor per call.
     */
    private int elevatorPosition;
    private int elevatorDestination;
    /**
     * Upper bound that addLoad uses to clamp currentLoad; it defaults to 1300.
     */
    private int maxLoad;
    private int currentLoad;
    private int directionDelta;
    /**
     * State ID set and read by callers through setCurrentState and getCurrentState; it starts at
     * 1.
     */
    private int currentState;
    /**
     * The reference is read from Fluxvator.queueAlgorithm when the object is built, so that field
     * must already be set; the methods below go through Fluxvator.queueAlgorithm directly.
     */
    QueueAlgorithm queueAlgorithm = Fluxvator.queueAlgorithm;
    /**
     * job1 and jobScheduler1 drive the repeating 5-second movement tick; job2 and jobScheduler2
     * drive the one-shot 3-second door dwell after arrival.
     */
    MovementControl job1;
    MovementControl job2;
    Timer jobScheduler1;
    Timer jobScheduler2;

    public Elevator(int elevatorID) {
        this.elevatorID = elevatorID;
        stoppedOrMoving = 0;
        doorState = 0;
        elevatorPosition = 1;
        elevatorDestination = 1;
        maxLoad = 1300;
        directionDelta = 0;
        currentState = 1;
        currentLoad = 0;
        // Gives elevator 1 priority 9 and elevator 2 priority 10; an ID above 2 exceeds
        // Thread.MAX_PRIORITY, and setPriority then throws IllegalArgumentException.
        setPriority(elevatorID + 8);
    }

    /**
     * Performs one movement tick and is called directly by MovementControl on the JavaFX thread,
     * not through Thread.start. Example: at floor 3 with destination 5, directionDelta becomes 1
     * and the position becomes 4; the next tick makes it 5, and the tick after that sees position
     * equal to destination and arrives without calling run.
     */
    @Override
    public void run() {
        changeDirectionDelta(); //checks direction by comparing destination and position
        if (directionDelta == 1) {
            elevatorPosition++;
        } else if (directionDelta == 2) {
            elevatorPosition--;
        } else {
            stopping();
        }
        // The GUI shows the direction as its raw numeric code, taken after the position update
        // above.
        switch (elevatorID) {
            case 1 -> {
                MainGUI.direction1.setText(String.valueOf(checkDirection()));

                MainGUI.log.appendText("Elevator1 moves " + elevatorPosition + "floor\n");

                MainGUI.elev1Position.setText(String.valueOf(elevatorPosition));
            }
            case 2 -> {
                MainGUI.direction2.setText(String.valueOf(checkDirection()));

                MainGUI.log.appendText("Elevator2 moves " + elevatorPosition + "floor\n");

                MainGUI.elev2Position.setText(String.valueOf(elevatorPosition));
            }
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int stateID) {
        currentState = stateID;
    }

    /**
     * Retargets the car by cancelling any running movement timer before starting a new one, so two
     * ticking tasks never step the same car. On the first call job1 is still null; the
     * NullPointerException is swallowed, and the finally block still sets the destination and
     * restarts movement.
     */
    public void setDestination(int destination) throws InterruptedException { //try cancel the movement timer
        try {
            job1.cancel();
            jobScheduler1.cancel();
        } catch (NullPointerException e) {
        } finally {
            elevatorDestination = destination;
            switch (elevatorID) {
                case 1 -> MainGUI.log.appendText("Elevator1's destination is now" + elevatorDestination + "\n");
                case 2 -> MainGUI.log.appendText("Elevator2's destination is now" + elevatorDestination + "\n");
            }
            movementControl();
        }
    }

    /**
     * Recomputes the direction, marks the car moving and starts a daemon timer whose first tick
     * comes after 5 seconds and then every 5 seconds. Being a daemon thread, the timer does not
     * keep the JVM running on its own.
     */
    public void movementControl() throws InterruptedException {
        changeDirectionDelta();
        stopOrMove(1);
        job1 = new MovementControl(1, elevatorID);
        jobScheduler1 = new Timer(true);
        jobScheduler1.scheduleAtFixedRate(job1, 5000, 5000);
    }

    public int movingOrNot() {
        return stoppedOrMoving;
    }

    public int checkDirection() {
        return directionDelta;
    }

    public int getPosition() {
        return elevatorPosition;
    }

    public int getDestination() {
        return elevatorDestination;
    }

    /**
     * Only 0 and 1 change the flag; any other value leaves it as it was.
     */
    public void stopOrMove(int stopOrMove) {
        switch (stopOrMove) {
            case 0 -> stoppedOrMoving = 0;
            case 1 -> stoppedOrMoving = 1;
        }
    }

    public void setMaxLoad(int maxLoad) {
        this.maxLoad = maxLoad;
    }

    public int getMaxLoad() {
        return maxLoad;
    }

    public int getCurrentLoad() {
        return currentLoad;
    }

    public void changeDirectionDelta() { // 1 = up, 2 = down, 0 = stopped
        if (elevatorDestination - elevatorPosition > 0) {
            directionDelta = 1;
        } else if (elevatorDestination - elevatorPosition < 0) {
            directionDelta = 2;
        } else {
            directionDelta = 0;
        }
    }

    /**
     * Runs at the end of the door dwell for the car's current floor. If the car's
     * selected-destination node is for this floor, its loadDelta leaves the car and the node is
     * dequeued with the car's ID as the code. If the hall-call node is for this floor, its
     * loadDelta boards and the node is dequeued with code 3. A null node raises a
     * NullPointerException, which is caught; a null hall-call node also skips the overload check
     * in the same try.
     */
    public synchronized void addLoad() throws InterruptedException {
        if (elevatorID == 1) {
            QueueNode selectNode = QueueAlgorithm.elev1DestinationNode;
            QueueNode aboardNode = QueueAlgorithm.elev1NDestinationNode;
            try {
                if (selectNode.destinationLevel == getPosition()) {
                    currentLoad -= selectNode.loadDelta;
                    Fluxvator.queueAlgorithm.deQueue(selectNode, 1);

                }
            } catch (NullPointerException e) { // no level selected
            }
            try {
                if (aboardNode.destinationLevel == getPosition()) {
                    currentLoad += aboardNode.loadDelta;
                    Fluxvator.queueAlgorithm.deQueue(aboardNode, 3);
                }
                // Overload example: with maxLoad 1300, a load of 1200 and 300 boarding, the total
                // is 1500; extraLoad is 200, currentLoad is clamped to 1300, and the 200 is handed
                // to handleAboard with the current direction and floor.
                if (currentLoad > getMaxLoad()) {
                    int extraLoad = currentLoad - getMaxLoad();
                    currentLoad = getMaxLoad();
                    Fluxvator.queueAlgorithm.handleAboard(directionDelta, elevatorPosition, extraLoad);
                }
            } catch (NullPointerException ep) { // no hall call here: nothing to do
            } finally {
                // Runs whether or not a node matched, so the displayed weight is refreshed after
                // every call.
                MainGUI.weight1.setText(String.valueOf(currentLoad));

                MainGUI.log.appendText("Now Elevator" + elevatorID + "'s weight is " + currentLoad + "\n");
            }
        } else if (elevatorID == 2) {
            // Same steps as for car 1, using car 2's nodes, dequeue code 2 and weight field.
            QueueNode selectNode = QueueAlgorithm.elev2DestinationNode;
            QueueNode aboardNode = QueueAlgorithm.elev2NDestinationNode;
            try {
                if (selectNode.destinationLevel == getPosition()) {
                    currentLoad -= selectNode.loadDelta;
                    Fluxvator.queueAlgorithm.deQueue(selectNode, 2);
                }
            } catch (NullPointerException e) { // no level selected
            }
            try {
                if (aboardNode.destinationLevel == getPosition()) {
                    currentLoad += aboardNode.loadDelta;
                    Fluxvator.queueAlgorithm.deQueue(aboardNode, 3);
                }
                if (currentLoad > getMaxLoad()) {
                    int extraLoad = currentLoad - getMaxLoad();
                    currentLoad = getMaxLoad();
                    Fluxvator.queueAlgorithm.handleAboard(directionDelta, elevatorPosition, extraLoad);
                }
            } catch (NullPointerException ep) { // no hall call here: nothing to do
            } finally {
                MainGUI.weight2.setText(String.valueOf(currentLoad));

                MainGUI.log.appendText("Now Elevator" + elevatorID + "'s weight is " + currentLoad + "\n");
            }
        }
    }

    public int getDirectionDelta() {
        return directionDelta;
    }

    /**
     * Recomputes the direction before marking the car stopped, so at the destination
     * directionDelta becomes 0.
     */
    public void stopping() {
        changeDirectionDelta();
        stopOrMove(0);
    }

    public void openDoor() { //only door change
        switch (elevatorID) {
            case 1 -> {
                MainGUI.log.appendText("Elevator1's Door is opened" + "\n");
                MainGUI.doorstate1.setText("Open");
            }
            case 2 -> {
                MainGUI.log.appendText("Elevator2's Door is opened" + "\n");
                MainGUI.doorstate2.setText("Open");
            }
        }
        doorState = 1;
    }

    public void closeDoor() {
        switch (elevatorID) {
            case 1 -> {
                MainGUI.log.appendText("Elevator1's Door is closed" + "\n");
                MainGUI.doorstate1.setText("Close");
            }
            case 2 -> {
                MainGUI.log.appendText("Elevator2's Door is closed" + "\n");
                MainGUI.doorstate2.setText("Close");
            }
        }
        doorState = 0;
    }

    /**
     * Called by the movement task after it has cancelled itself. It opens the door and schedules a
     * single request-2 task 3 seconds later, which loads or unloads the car and then departs.
     */
    public void arrivalCalibration() throws InterruptedException {
        System.out.println("arrival");
        stopping();
        openDoor();
        job2 = new MovementControl(2, elevatorID);
        jobScheduler2 = new Timer(true);
        jobScheduler2.schedule(job2, 3000);
    }

    /**
     * Recomputes the next destination for both cars, not only this one. It is synchronized on this
     * elevator, as addLoad is.
     */
    public synchronized void departureCalibration() throws InterruptedException {
        System.out.println("departure");
        closeDoor();
        Fluxvator.queueAlgorithm.setNextDestinationByComparison(1);
        Fluxvator.queueAlgorithm.setNextDestinationByComparison(2);
    }

    /**
     * Request 0 closes the door and 1 opens it; other values do nothing. The door changes
     * immediately, independent of the timers.
     */
    public void handleDoorRequest(int requestID) {
        switch (requestID) {
            case 0 -> closeDoor();
            case 1 -> openDoor();
        }
    }

    /**
     * Timer task that carries a request code: 1 for the repeating movement tick, and any other
     * value (2 is used) for the load-and-depart step after arrival. The cars are read from
     * Fluxvator when the task is created, and elevatorID chooses which one it drives.
     */
    class MovementControl extends TimerTask {
        Elevator elev1 = Fluxvator.elev1;
        Elevator elev2 = Fluxvator.elev2;
        int elevatorID;
        int requestID;

        MovementControl(int requestID, int elevatorID) {
            this.elevatorID = elevatorID;
            this.requestID = requestID;
        }

        @Override
        public void run() {
            Platform.runLater(() -> { // the window may only be touched on the JavaFX thread
                // Arrival is checked before moving, so a car never steps past its destination.
                // cancel() stops only this repeating task, so movementControl must run again to
                // resume movement.
                if (requestID == 1) {
                    switch (elevatorID) {
                        case 1 -> {
                            if (elev1.getDestination() == elev1.getPosition()) {
                                cancel();
                                try {
                                    elev1.arrivalCalibration();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                elev1.run();
                            }
                        }
                        case 2 -> {
                            if (elev2.getDestination() == elev2.getPosition()) {
                                cancel();
                                try {
                                    elev2.arrivalCalibration();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                elev2.run();
                            }
                        }
                    }
                } else {
                    switch (elevatorID) {
                        case 1 -> {
                            try {
                                elev1.addLoad();
                                elev1.departureCalibration();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        case 2 -> {
                            try {
                                elev2.addLoad();
                                elev2.departureCalibration();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }
}
