/*
 * Holds pending floor requests as QueueNode entries and chooses which request a car should serve
 * next. findClosestNodeFromPosition first looks for the nearest request at or beyond the car in
 * its direction of travel that fits that direction. If there is none, it falls back to an
 * extreme-floor request that fits the opposite direction, and it returns null when the list is
 * empty. The list is a CopyOnWriteArrayList, so iterators work on a snapshot and additions or
 * removals from other threads do not break a running search.
 */
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Queue {
    int queueID;

    List<QueueNode> queuestore = new CopyOnWriteArrayList<>();


    public void makeNode(int level, int load, int requestID) {
        QueueNode newNode = new QueueNode(level, load, requestID);
        queuestore.add(newNode);
    }

    public void deleteNode(QueueNode targetNode) {
        queuestore.remove(targetNode);
    }

    public void clearNode() {
        queuestore.clear();
    }

    /**
     * Returns the last node with this floor and request ID, because the loop keeps overwriting
     * foundNode rather than stopping at the first match; it returns null if no node matches.
     */
    public QueueNode searchForNode(int level, int requestID) {
        QueueNode foundNode = null;
        Iterator<QueueNode> itr = queuestore.iterator();
        while (itr.hasNext()) {
            QueueNode currentNode = itr.next();
            if (currentNode.destinationLevel == level && currentNode.requestID == requestID) {
                foundNode = currentNode;
            }
        }
        return foundNode;
    }


    /**
     * Request ID 3 matches either direction, and any direction other than 1 is searched downward.
     * Example, going up from floor 4 with nodes at 6 (ID 1), 5 (ID 2) and 2 (ID 3): the gaps are
     * 2, 1 and -2, so closestGap is 1, but the node at 5 has ID 2 and does not match, which leaves
     * closest null for the fallback.
     */
    public QueueNode findClosestNodeFromPosition(int elevatorPosition, int direction) {
        try {
            int closestGap = (direction == 1) ? Integer.MAX_VALUE : Integer.MIN_VALUE;
            Iterator<QueueNode> itr1 = queuestore.iterator();
            Iterator<QueueNode> itr2 = queuestore.iterator();
            QueueNode closest = null;

            if (direction == 1) {
                while (itr1.hasNext()) {
                    QueueNode currentNode = itr1.next();
                    int levelgap = currentNode.destinationLevel - elevatorPosition;
                    // Only floors at or above the car count; if every node is below, closestGap
                    // stays MAX_VALUE and no node matches in the second pass.
                    if (levelgap >= 0 && levelgap < closestGap) {
                        closestGap = levelgap;
                    }
                }
                while (itr2.hasNext()) {
                    QueueNode currentNode = itr2.next();
                    if (closestGap == currentNode.destinationLevel - elevatorPosition) {
                        if (currentNode.requestID == direction || currentNode.requestID == 3) {
                            closest = currentNode;
                            break;
                        }
                    }

                }
            } else {
                while (itr1.hasNext()) {
                    QueueNode currentNode = itr1.next();
                    int levelgap = currentNode.destinationLevel - elevatorPosition;
                    if (levelgap <= 0 && levelgap > closestGap) {
                        closestGap = levelgap;
                    }
                }
                while (itr2.hasNext()) {
                    QueueNode currentNode = itr2.next();
                    if (closestGap == currentNode.destinationLevel - elevatorPosition) {
                        if (currentNode.requestID == direction || currentNode.requestID == 3) {
                            closest = currentNode;
                            break;
                        }
                    }
                }

            }

            // The fallback starts from the first node's floor, whatever its ID. Continuing the
            // example: the start is 6, neither 5 nor 2 is higher, and no ID-2 or ID-3 node is at
            // 6, so the first node (floor 6) is returned.
            if (closest == null) {
                closest = queuestore.get(0);
                itr1 = queuestore.iterator();
                itr2 = queuestore.iterator();
                if (direction == 1) {
                    int maxDestination = closest.destinationLevel;
                    while (itr1.hasNext()) {
                        QueueNode currentNode = itr1.next();
                        if (currentNode.destinationLevel >= maxDestination && (currentNode.requestID == 2 || currentNode.requestID == 3)) {
                            maxDestination = currentNode.destinationLevel;
                        }
                    }

                    while (itr2.hasNext()) {
                        QueueNode currentNode = itr2.next();
                        if (maxDestination == currentNode.destinationLevel) {
                            if (currentNode.requestID == 2 || currentNode.requestID == 3) {
                                closest = currentNode;
                                break;
                            }
                        }

                    }
                } else {
                    int minDestination = closest.destinationLevel;
                    while (itr1.hasNext()) {
                        QueueNode currentNode = itr1.next();
                        if (currentNode.destinationLevel <= minDestination && (currentNode.requestID == 1 || currentNode.requestID == 3)) {
                            minDestination = currentNode.destinationLevel;
                        }
                    }
                    while (itr2.hasNext()) {
                        QueueNode currentNode = itr2.next();
                        if (minDestination == currentNode.destinationLevel) {
                            if (currentNode.requestID == 1 || currentNode.requestID == 3) {
                                closest = currentNode;
                                break;
                            }
                        }
                    }
                }
                MainGUI.log.appendText("Found QueueNode's destination is " + closest.destinationLevel + "\n");
            }
            System.out.println(closest.toString());
            return closest;
        } catch (ArrayIndexOutOfBoundsException e) {
            // thrown by get(0) when the queue is empty
            return null;
        }
    }
}
