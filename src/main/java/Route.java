/**
 * Search result: end crossings, edges in travel order, total distance and time.
 */
public class Route { 
	Cross start; 
	Cross finish; 
	Edge[] edges; 
	int distance; 
	int time; 
	
	Route(Cross start, Cross finish, Edge[] edges, int distance, int time) {
		this.start = start;
		this.finish = finish;
		this.edges = edges;
		this.distance = distance;
		this.time = time;
	}
}
