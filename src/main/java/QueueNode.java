/**
 * Holds one pending request: its target level, load change and kind (1 up, 2 down, 3 select).
 * QueueAlgorithm reads the fields directly and compares nodes by identity.
 */
public class QueueNode {
	int destinationLevel;
	int loadDelta;
	int requestID; // 1 : up, 2 : down,  3: select

	
	QueueNode(int destination, int loadDelta, int requestID){
		destinationLevel = destination;
		this.loadDelta = loadDelta;
		this.requestID = requestID;
	}
	
	public void setDestinationLevel(int destinationLevel) {
		this.destinationLevel = destinationLevel;
	}
	
	public int getDestinationLevel(){
		return destinationLevel;
	}
	
	public void setLoadDelta(int loadDelta) {
		this.loadDelta = loadDelta;
	}
	
	public int getLoadDelta(){
		return loadDelta;
	}
	
	public int getRequestID(){
		return requestID;
	}
}
