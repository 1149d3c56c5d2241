/**
 * Named map object with an ObjectType code and its segments in file order.
 */
public class Street {
	int type; 
	String name; 
	Segment[] segments; 
}
