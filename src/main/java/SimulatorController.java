/**
 * Checks user commands against the elevators' state and forwards accepted ones to the shared
 * QueueAlgorithm or to the elevators, logging each outcome to the GUI. Elevator 1's state stands
 * for both cars: every gate reads only elev1, and every state change sets both. Requests, cancels
 * and door commands are accepted only in state 1 (normal).
 */
public class SimulatorController {

	/**
	 * Checks run in order: asking for the current state is rejected first. After that, blackout is
	 * refused during fire, and fix is refused during fire or blackout, while normal can be entered
	 * from any other state. For fire and blackout the state is set before the queues are handled,
	 * so new requests are already refused while the emergency stops are planned.
	 */
	public void setStateRequest(int stateID) throws InterruptedException{
		
		// 1 == elevator's state is "normal"
		// 2 == elevator's state is "fire"
		// 3 == elevator's state is "blackout"
		// 4 == eleator's state is "fix"
		
		if(Fluxvator.elev1.getCurrentState() == stateID){
			MainGUI.log.appendText("Your state setting already is being done\n");
		}
		else if(stateID == 1){
			MainGUI.log.appendText("Now Elevators' state is normal\n");
			
			MainGUI.state1.setText("Normal");
			MainGUI.state2.setText("Normal");
			
			Fluxvator.elev1.setCurrentState(1);
			Fluxvator.elev2.setCurrentState(1);
			System.out.println(1);
		}
		else if(stateID == 2){ // fire
			MainGUI.log.appendText("Now Elevators' state is fire\n");
			// 1. element state control
			
			Fluxvator.elev1.setCurrentState(2);
			Fluxvator.elev2.setCurrentState(2);
			
			MainGUI.state1.setText("Fire");
			MainGUI.state2.setText("Fire");

			// 2. emergency queue control
			Fluxvator.queueAlgorithm.handleFireControl();
			
			System.out.println(2);
			
		}
		else if(stateID == 3){ // blackout
			
			System.out.println(3);

			if (Fluxvator.elev1.getCurrentState() == 2){
				MainGUI.log.appendText("Elevators' state is fire.\n");
			}
			else{
				MainGUI.log.appendText("Now Elevators' state is blackout\n");
				
				// 1. element state control
				Fluxvator.elev1.setCurrentState(3);
				Fluxvator.elev2.setCurrentState(3);
				
				MainGUI.state1.setText("Blackout");
				MainGUI.state2.setText("Blackout");
				
				// 2. emergency queue control
				Fluxvator.queueAlgorithm.handleBlackoutControl();
				
			}
			
			
			
		}
		else if(stateID == 4){ // fix
			
			System.out.println(4);

			if ((Fluxvator.elev1.getCurrentState() == 2) || (Fluxvator.elev1.getCurrentState() ==3)){
				MainGUI.log.appendText("Now Elevators' state is abnomal. Cannot be fix state\n");
			}
			else{

				MainGUI.log.appendText("Elevators' state is fix.\n");
				
				// now all state can come to fix state.
				Fluxvator.elev1.setCurrentState(4);
				Fluxvator.elev2.setCurrentState(4);
				
				MainGUI.state1.setText("fix");
				MainGUI.state2.setText("fix");
			}
			
		}
		
	}

	/**
	 * A new max load below the current load is refused. Example: at current load 5, max 4 is
	 * rejected, while max 5 is accepted and makes the car full (current equals max), so later
	 * planning serves only its select queue. An unknown elevatorID does nothing.
	 */
	public void setLoadRequest(int elevatorID, int maxLoad){
		
		switch (elevatorID){
		case 1:
			if (Fluxvator.elev1.getCurrentLoad() > maxLoad)
				MainGUI.log.appendText("You cannot change maxload over currentLoad\n");
			else if(Fluxvator.elev1.getMaxLoad() == maxLoad)
				MainGUI.log.appendText("Your maxload setting is same as current maxLoad\n");
			else{
				Fluxvator.elev1.setMaxLoad(maxLoad);
				
				MainGUI.log.appendText("Now Elevator1's maxLoad is " + maxLoad + "\n");
				MainGUI.maxLoad1.setText(String.valueOf(maxLoad));
			}
			break;
		case 2:
			if (Fluxvator.elev2.getCurrentLoad() > maxLoad)
				MainGUI.log.appendText("You cannot change maxload over currentLoad\n");
			else if(Fluxvator.elev2.getMaxLoad() == maxLoad)
				MainGUI.log.appendText("Your maxload setting is same as current maxLoad\n");
			else{
				Fluxvator.elev2.setMaxLoad(maxLoad);
				
				MainGUI.log.appendText("Now Elevator2's maxLoad is " + maxLoad + "\n");
				MainGUI.maxLoad2.setText(String.valueOf(maxLoad));
			}
			break;
		}
	}
	
	/**
	 * Any direction other than 1 is logged and queued as down.
	 */
	public void requestAboard(int direction, int level, int load) throws InterruptedException{
		
		// direction 1 : up, otherwise down.
		if (Fluxvator.elev1.getCurrentState() == 1){
			
			if (direction == 1){ // up
				MainGUI.log.appendText("now Up request is added in Schedule\n");
			}
			else
				MainGUI.log.appendText("now Down request is added in Schedule\n");
			
			Fluxvator.queueAlgorithm.handleAboard(direction, level, load);
		}else{
			MainGUI.log.appendText("Elevators' state is not normal!\n");
		}
	}
	
	
	/**
	 * load is the amount leaving at the chosen level, so it cannot exceed the car's current load.
	 * Example: with current load 3, load 4 is refused and load 3 is queued.
	 */
	public void selectLevel(int elevatorID, int level, int load) throws InterruptedException{
		
		if (Fluxvator.elev1.getCurrentState() == 1){
			
			// elevID 1 : elev1, elevID 2 : elev2
			switch (elevatorID){
			case 1:
				if(load > Fluxvator.elev1.getCurrentLoad())
					MainGUI.log.appendText("You cannot request load-out over current load\n");
				else{
					MainGUI.log.appendText("Elevator1's Select Level request is added in Schedule\n");
					Fluxvator.queueAlgorithm.handleSelect(1, level, load);
				}
				break;
			case 2:
				if(load > Fluxvator.elev2.getCurrentLoad())
					MainGUI.log.appendText("You cannot request load-out over current load\n");
				else{
					MainGUI.log.appendText("Elevator2's Select Level request is added in Schedule\n");
					Fluxvator.queueAlgorithm.handleSelect(2, level, load);
				}
				break;
			}
			
		}else{
			MainGUI.log.appendText("Elevators' state is not normal!\n");
		}
	}
	
	public void cancelRequest(int elevatorID, int requestID, int level) throws InterruptedException{
		
		// requestID and level must match an existing node; what happens when none matches is up to
		// Queue.searchForNode and deleteNode.
		if (Fluxvator.elev1.getCurrentState() == 1){
			
			//elevID 1 : elev1, elevID 2 : elev2
			// requestID : requestID match node requestID
			// requestQueue's node information compare to canceled information
			Fluxvator.queueAlgorithm.handleCancelRequest(elevatorID, requestID, level);
		
		}else{
			MainGUI.log.appendText("Elevators' state is not normal!\n");
		}
	}
	
	/**
	 * Door commands need movingOrNot() to return 0; requestID is passed to the elevator unchanged.
	 */
	public void doorRequest(int elevatorID, int requestID){
		
		if (Fluxvator.elev1.getCurrentState() == 1){
			
			// try to get elevator's door control authority
			switch(elevatorID){
			case 1:
				// if elevator is not moving -> then can be control
				if (Fluxvator.elev1.movingOrNot() == 0)
					Fluxvator.elev1.handleDoorRequest(requestID);
				else{
					MainGUI.log.appendText("You cannot control door when Elevator is moving\n");
				}
				break;
			case 2:
				if (Fluxvator.elev2.movingOrNot() == 0)
					Fluxvator.elev2.handleDoorRequest(requestID);
				else{
					MainGUI.log.appendText("You cannot control door when Elevator is moving\n");
				}
				break;
			}
		}else{
			MainGUI.log.appendText("Elevators' state is not normal!\n");
		}
	}
	
	
}
