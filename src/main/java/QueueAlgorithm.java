/*
 * Schedules two elevators using three request queues: one select queue per elevator and a shared
 * aboard queue for hall calls. Each handler adds or removes nodes, then calls
 * setNextDestinationByComparison for the affected elevators. That method picks the nearest node in
 * the travel direction and either passes its level to setDestination or calls stopping. The chosen
 * nodes are held in static fields so deQueue can clear them and each elevator can see the other's
 * aboard target. enQueue, deQueue and cancel handling each rewrite both GUI queue panels, listing
 * aboard nodes in both.
 */
import java.util.Iterator;

public class QueueAlgorithm{

	int emergencyDestination;
	
	// elevator's selectQ destination node
	static QueueNode elev1DestinationNode;
	static QueueNode elev2DestinationNode;
	
	// elevator's aboardQ destination node
	static QueueNode elev1NDestinationNode;
	static QueueNode elev2NDestinationNode;
	
	// elevator select variable Queue
	static Queue selectQueue1;
	static Queue selectQueue2;
	
	// Controller's aboard variable Queue
	static Queue aboardQueue;

	// elevator references
	Elevator elev1 = Fluxvator.elev1;
	Elevator elev2 = Fluxvator.elev2;
	
	/**
	 * Shared cursors for the GUI redraw; each redraw reassigns all three before walking the
	 * queues.
	 */
	Iterator<QueueNode> itr1;
	Iterator<QueueNode> itr2;
	Iterator<QueueNode> itr3;
	
	public QueueAlgorithm(){
		selectQueue1 = new Queue();
		selectQueue2 = new Queue();
		aboardQueue = new Queue();
		
		elev1DestinationNode = null;
		elev2DestinationNode = null;
		elev1NDestinationNode = null;
		elev2NDestinationNode = null;
	}
	
	// direction 1 : up, otherwise down.
	public void handleAboard(int direction, int level, int load) throws InterruptedException{
		int requestID;
		if (direction == 1){ // up
			requestID = 1;
		}
		else // down
			requestID = 2;
		
		enQueue(3, requestID, level, load);
		
		setNextDestinationByComparison(1);
		setNextDestinationByComparison(2);
	}
	
	/**
	 * A car button press goes into that elevator's own select queue as requestID 3, so only that
	 * elevator needs re-planning.
	 */
	public void handleSelect(int elevatorID, int level, int load) throws InterruptedException{
		int requestID = 3;
		enQueue(elevatorID, requestID, level, load);
		
		setNextDestinationByComparison(elevatorID);
	}
	
	/**
	 * Select cancels (requestID 3) touch only the named elevator's queue, while up and down
	 * cancels touch the shared aboard queue whatever elevatorID is. The node is located by level
	 * and requestID, then both elevators are re-planned and the panels redrawn.
	 */
	public void handleCancelRequest(int elevatorID, int requestID, int level) throws InterruptedException{
		if (requestID == 3){
			switch(elevatorID){
			case 1:
				selectQueue1.deleteNode(selectQueue1.searchForNode(level, requestID));
				
				MainGUI.log.appendText("Elevator1's select "+ level +" level request is canceled\n" );
				break;
			case 2:
				selectQueue2.deleteNode(selectQueue2.searchForNode(level, requestID));
				
				MainGUI.log.appendText("Elevator2's select "+ level +" level request is canceled\n" );
				break;
			}
		}else{
			aboardQueue.deleteNode(aboardQueue.searchForNode(level, requestID));
			
			if (requestID == 1){
				MainGUI.log.appendText("Elevators up "+ level +" level request is cancele\n" );
			}else if (requestID == 2){
				MainGUI.log.appendText("Elevators down "+ level +" level request is canceled\n" );
			}
		}
		
		setNextDestinationByComparison(1);
		setNextDestinationByComparison(2);
		
		
		// Each panel shows its own select entries followed by every aboard entry, since either car
		// may serve a hall call.
		MainGUI.queue1.setText("");
		MainGUI.queue2.setText("");
		
		itr1 = selectQueue1.queuestore.iterator();	
		itr2 = selectQueue2.queuestore.iterator();

		itr3 = aboardQueue.queuestore.iterator();

		while(itr1.hasNext()){
			QueueNode currentNode = itr1.next();
			MainGUI.queue1.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
		while(itr2.hasNext()){
			QueueNode currentNode = itr2.next();
			MainGUI.queue2.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
		while(itr3.hasNext()){
			QueueNode currentNode = itr3.next();
			MainGUI.queue1.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			MainGUI.queue2.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
	}
	
	/**
	 * Re-plans one elevator from its current position and direction. A null closest node surfaces
	 * as a NullPointerException; the catch blocks fall back to compareClosestNodes and, if that
	 * also throws, to stopping.
	 */
	public void setNextDestinationByComparison(int elevatorID) throws InterruptedException{
		
		switch (elevatorID){
		case 1:
			// temporary position and direction get
			int position = elev1.getPosition();
			int direction = elev1.checkDirection();

			// Full means current load exactly equal to max load; the aboard target is then dropped
			// so a full car never detours for a pickup.
			if (elev1.getCurrentLoad() == elev1.getMaxLoad()){
				
				// full-loaded : only the selectQueue is served
				elev1NDestinationNode = null;
				elev1DestinationNode = selectQueue1.findClosestNodeFromPosition(position, direction);
				try{
					int destination = elev1DestinationNode.destinationLevel;
				
					System.out.println("destination is " + destination);
					elev1.setDestination(destination);
				}catch(NullPointerException f){
					// no node to go to
					elev1.stopping();
				}

			}else{
				
				// not full-loaded
				//temporary get the closest level of selectQueue's NODE and aboardQueue's Node

				elev1DestinationNode = selectQueue1.findClosestNodeFromPosition(position, direction);
				elev1NDestinationNode = aboardQueue.findClosestNodeFromPosition(position, direction);

				// elev2NDestinationNode still holds what elevator 2's last pass chose, so the
				// check compares against the other car's most recent plan.
				try{
					// both elevators target the same aboard node : the closer one takes it
					if (elev1NDestinationNode == elev2NDestinationNode){
						
						// The strictly closer car takes the shared node; on a distance tie the
						// elevator stays when fewer than two hall calls exist and moves otherwise.
						// Example: elevator 1 at level 2, elevator 2 at level 6 and the node at 4
						// give distances 2 and 2, a tie. If both aboard nodes are null they
						// compare equal too, and this dereference throws into the catch below.
						if(Math.abs(elev1NDestinationNode.destinationLevel - elev1.getPosition()) <
						   Math.abs(elev2NDestinationNode.destinationLevel - elev2.getPosition())){
							
							// move
							int destination = elev1NDestinationNode.destinationLevel;
							
							System.out.println("destination is " + destination);
							elev1.setDestination(destination);
						
						}else if(Math.abs(elev1NDestinationNode.destinationLevel - elev1.getPosition()) ==
								 Math.abs(elev2NDestinationNode.destinationLevel - elev2.getPosition())){
							
							if (aboardQueue.queuestore.size() < 2){
								// stay
								elev1.stopping();
							}else{
								// move
								int destination = elev1NDestinationNode.destinationLevel;
								
								System.out.println("destination is " + destination);
								elev1.setDestination(destination);
							}
							
						}else{
							// stay
							elev1.stopping();

						}
						
						
					}else{
						// Different aboard targets, so the choice is between this car's own select
						// node and its aboard node.
						int destination = compareClosestNodes(1, elev1DestinationNode, elev1NDestinationNode);

						System.out.println("destination is " + destination);
						elev1.setDestination(destination);
					}
					
				}catch(NullPointerException e){
					// one is null.
					try{
						// At least one argument is null here; compareClosestNodes picks the
						// non-null one. If both are null its final dereference throws, landing in
						// the inner catch.
						int destination = compareClosestNodes(1, elev1DestinationNode, elev1NDestinationNode);
					
						elev1.setDestination(destination);
					}catch(NullPointerException f){
						// no node to go to
						elev1.stopping();
						return ;
					}
				}

			}
			
			break;
			
		// Mirrors case 1 for elevator 2, now comparing against the aboard node elevator 1 chose on
		// its pass. When elevator 2 wins, it takes elev1NDestinationNode's level, which is the
		// same shared node.
		case 2:
			
			// temporary position and direction get
			position = elev2.getPosition();
			direction = elev2.checkDirection();

			if (elev2.getCurrentLoad() == elev2.getMaxLoad()){
				
				// full-loaded : only the selectQueue is served
				elev2NDestinationNode = null;
				elev2DestinationNode = selectQueue2.findClosestNodeFromPosition(position, direction);
				try{
					int destination = elev2DestinationNode.destinationLevel;
				
					elev2.setDestination(destination);
				}catch(NullPointerException f){
					// no node to go to
					elev2.stopping();
				}
			
			}else{
				
				// not full-loaded
				//temporary get the closest level of selectQueue's NODE and aboardQueue's Node

				elev2DestinationNode = selectQueue2.findClosestNodeFromPosition(position, direction);
				elev2NDestinationNode = aboardQueue.findClosestNodeFromPosition(position, direction);

				try{
					// both elevators target the same aboard node : the closer one takes it
					if (elev1NDestinationNode == elev2NDestinationNode){
						
						if(Math.abs(elev2NDestinationNode.destinationLevel - elev2.getPosition()) <
						   Math.abs(elev1NDestinationNode.destinationLevel - elev1.getPosition())){
							
							// move
							int destination = elev1NDestinationNode.destinationLevel;
							
							
							elev2.setDestination(destination);
						
						}else if(Math.abs(elev1NDestinationNode.destinationLevel - elev1.getPosition()) ==
								 Math.abs(elev2NDestinationNode.destinationLevel - elev2.getPosition())){
							
							if (aboardQueue.queuestore.size() < 2){
								// stay
								elev2.stopping();
							}else{
								// move
								int destination = elev1NDestinationNode.destinationLevel;
								
								
								elev2.setDestination(destination);
							}
							
						}else{
							// stay
							elev2.stopping();

						}
						
						
					}else{
						int destination = compareClosestNodes(2, elev2DestinationNode, elev2NDestinationNode);

						elev2.setDestination(destination);
					}
					
				}catch(NullPointerException e){
					// one is null.
					try{
						int destination = compareClosestNodes(2, elev2DestinationNode, elev2NDestinationNode);
					
						elev2.setDestination(destination);
					}catch(NullPointerException f){
						// no node to go to
						elev2.stopping();
						return ;
					}
				}

			}
		}
	}
		
	/**
	 * Adds a node via makeNode to the queue picked by queueID; any queueID other than 1 or 2 goes
	 * to the aboard queue. Synchronized with deQueue so additions and removals do not interleave
	 * before the redraw.
	 */
	public synchronized void enQueue(int queueID, int requestID, int level, int load){
		
		// queueID == 1 => elevator's select1 Queue
		// queueID == 2 => elevator's select2 Queue
		// queueID == 3 => controller's aboard Queue
	    if (queueID == 1){
	    	// elevator select Queue
	    	selectQueue1.makeNode(level, load, requestID);
	    }else if(queueID == 2){
	    	selectQueue2.makeNode(level, load, requestID);
	    }else{
	    	// controller aboard queue
	    	aboardQueue.makeNode(level, load, requestID);
	    }
	    
	    MainGUI.queue1.setText("");
		MainGUI.queue2.setText("");
		
		itr1 = selectQueue1.queuestore.iterator();	
		itr2 = selectQueue2.queuestore.iterator();

		itr3 = aboardQueue.queuestore.iterator();

		while(itr1.hasNext()){
			QueueNode currentNode = itr1.next();
			MainGUI.queue1.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
		while(itr2.hasNext()){
			QueueNode currentNode = itr2.next();
			MainGUI.queue2.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
		while(itr3.hasNext()){
			QueueNode currentNode = itr3.next();
			
			MainGUI.queue1.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			MainGUI.queue2.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
	}

	
	/**
	 * Removes a served node and clears the matching destination field so the next planning pass
	 * cannot reuse it. For aboard nodes each elevator's field is checked by identity, so a node
	 * both cars targeted clears both fields. An unknown queueID removes nothing but still redraws.
	 */
	public synchronized void deQueue(QueueNode elevDestinationNode, int queueID) throws InterruptedException{
		// elevDestinationNode : working node
		// queueID == 1 => elevator1 select
		// queueID == 2 => elevator2 select
		// queueID == 3 => controller aboard
		switch(queueID){
		case 1:
			selectQueue1.deleteNode(elevDestinationNode);
			elev1DestinationNode = null;
			break;
		case 2:
			selectQueue2.deleteNode(elevDestinationNode);
			elev2DestinationNode = null;
			break;
		case 3:
			aboardQueue.deleteNode(elevDestinationNode);
			if(elevDestinationNode == elev1NDestinationNode)
				elev1NDestinationNode = null;
			if(elevDestinationNode == elev2NDestinationNode)
				elev2NDestinationNode = null;
			break;
		}
		
		MainGUI.queue1.setText("");
		MainGUI.queue2.setText("");
		
		itr1 = selectQueue1.queuestore.iterator();	
		itr2 = selectQueue2.queuestore.iterator();

		itr3 = aboardQueue.queuestore.iterator();

		while(itr1.hasNext()){
			QueueNode currentNode = itr1.next();
			MainGUI.queue1.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
		while(itr2.hasNext()){
			QueueNode currentNode = itr2.next();
			MainGUI.queue2.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
		while(itr3.hasNext()){
			QueueNode currentNode = itr3.next();
			MainGUI.queue1.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			MainGUI.queue2.appendText("requestID : "+ currentNode.requestID +" level : "+ currentNode.destinationLevel+" load : "+
					currentNode.loadDelta +"\n");
			
		}
	}
	
	// Return closestNode's level
	// To compare with two nodes in different queues.
	// It returns a closest and efficient node between selectQueue and aboardQueue
	public int compareClosestNodes(int elevatorID, QueueNode selectNode, QueueNode aboardNode){
		
		QueueNode closestNode = null;
		
		try{			
			// Compares signed offsets, not distances, and ties go to the select node. Going up
			// (direction delta 1), the smaller offset wins: at level 3, select 7 and aboard 5 give
			// 4 > 2, so level 5. Otherwise the larger offset wins: at level 5, select 1 and aboard
			// 2 give -4 < -3, so level 2.
			if (elevatorID == 1){
				if(elev1.getDirectionDelta() == 1){
					
					if(((selectNode.destinationLevel - elev1.getPosition()) > (aboardNode.destinationLevel - elev1.getPosition())))
						closestNode = aboardNode;
					else
						closestNode = selectNode;
					
					
				}else{

					if((selectNode.destinationLevel - elev1.getPosition()) < (aboardNode.destinationLevel - elev1.getPosition()))
						closestNode = aboardNode;
					else
						closestNode = selectNode;
					
				}
				
			}else{
				
				if(elev2.getDirectionDelta() == 1){
					
					if(((selectNode.destinationLevel - elev2.getPosition()) > (aboardNode.destinationLevel - elev2.getPosition())))
						closestNode = aboardNode;
					else
						closestNode = selectNode;
					
				}else{

					if((selectNode.destinationLevel - elev2.getPosition()) >= (aboardNode.destinationLevel - elev2.getPosition()))
						closestNode = selectNode;
					else
						closestNode = aboardNode;
					
				}
				
				
			}
		}catch(NullPointerException e){
			// Reached when either node is null. The choice reads the stored destination fields,
			// which the caller has just set to these same nodes. If both are null, closestNode
			// stays null and the return throws, which callers treat as nothing to serve.
			switch(elevatorID){
			case 1:
				if (elev1DestinationNode == null)
					closestNode = aboardNode;
				else if (elev1NDestinationNode == null)
					closestNode = selectNode;
				break;
			case 2:
				if (elev2DestinationNode == null)
					closestNode = aboardNode;
				else
					closestNode = selectNode;
				
				break;
			}
		}
		
		return closestNode.destinationLevel;
	}

	/**
	 * Clears all three queues, re-plans both elevators with nothing queued, then sends each one
	 * level onward in its direction.
	 */
	public void handleFireControl() throws InterruptedException{
		
		// 1. empty all queues
		aboardQueue.clearNode();
		selectQueue1.clearNode();
		selectQueue2.clearNode();
		
		// 2. recompute destinations
		setNextDestinationByComparison(1);
		setNextDestinationByComparison(2);
		
		// # the emergencyDestination value is based on Elevators current Loader and position
		// 3. stop at the next level in the travel direction
		setEmergencyDestination(1);
		setEmergencyDestination(2);
		
		}
	
	/**
	 * Runs the same sequence as fire control; only the state SimulatorController sets beforehand
	 * differs.
	 */
	public void handleBlackoutControl() throws InterruptedException{

		// 1. empty all queues
		aboardQueue.clearNode();
		selectQueue1.clearNode();
		selectQueue2.clearNode();
		
		// 2. recompute destinations
		setNextDestinationByComparison(1);
		setNextDestinationByComparison(2);
		
		// # the emergencyDestination value is based on Elevators current Loader and position
		// 3. stop at the next level in the travel direction
		setEmergencyDestination(1);
		setEmergencyDestination(2);
		
		
	}

	/**
	 * Direction delta 1 maps to +1, 2 to -1 and anything else to 0, so a stopped car targets its
	 * own level. Example: at level 4 going down, finalDest is 3.
	 */
	public void setEmergencyDestination(int elevatorID){
		
		Elevator targetElev;
		if (elevatorID == 1)
			targetElev = elev1;
		else
			targetElev = elev2;
		
		int finalDir;
		int finalDest;
		int finalLoad;
		
		if (targetElev.getDirectionDelta() == 1){
			// elevator's up state
			finalDir = 1;
		} else if (targetElev.getDirectionDelta() == 2) {
			// elevator's down state
			finalDir = -1;
		}else {
			// elevator's stop state
			finalDir = 0;
		}

		finalDest = targetElev.getPosition() + finalDir;
		
		finalLoad = targetElev.getCurrentLoad();
		
		// 1. enQueue
		enQueue(elevatorID, 3, finalDest, finalLoad);
		
		// # go to the passing nearby level
		try {
			setNextDestinationByComparison(elevatorID);
		} catch (InterruptedException e) {
			// An interrupt during re-planning is printed rather than passed to the fire or
			// blackout handler.
			e.printStackTrace();
		}
	}
}
