/*
 * Loads a city map from a binary resource into streets, segments, an 8 by 8 spatial grid and a
 * graph of crossings joined by edges, then searches that graph for shortest or fastest routes. The
 * constructor fills the arrays that findStreet and both searches read. Both searches reset and
 * rewrite the weight and back fields of every Cross, so they share that state and must not run at
 * once. Each returns a Route ordered from start to finish, or null if the finish is unreachable.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MobileMap extends MIDlet { 
	/**
	 * Shared instances: listeners compare the commands they receive to these by reference.
	 */
	static final Command BACK_CMD = new Command(Locale.BACK, 
                                                    Command.BACK, 1); 
	static final Command QUIT_CMD = new Command(Locale.QUIT, 
                                                    Command.BACK, 2); 
	static final Command SEARCH_CMD = new Command(Locale.SEARCH, 
                                                      Command.SCREEN, 1); 
	static final Command INDEX_CMD = new Command(Locale.INDEX, 
                                                     Command.SCREEN, 2); 
	static final Command ZOOM_IN_CMD = new Command(Locale.ZOOM_IN, 
                                                       Command.SCREEN, 3); 
	static final Command ZOOM_OUT_CMD = new Command(Locale.ZOOM_OUT, 
                                                        Command.SCREEN, 3); 
	static final Command EXPLAIN_ROUTE_CMD = new Command(Locale.EXPLAIN_ROUTE, 
							     Command.SCREEN, 4); 
	static final Command START_POINT_CMD = new Command(Locale.START_POINT, 
							   Command.SCREEN, 5); 
	static final Command FINISH_POINT_CMD = new Command(Locale.FINISH_POINT, 
							    Command.SCREEN, 5); 
	static final Command FASTEST_ROUTE_CMD = new Command(Locale.FASTEST_ROUTE, 
							     Command.SCREEN, 6); 
	static final Command SHORTEST_ROUTE_CMD = new Command(Locale.SHORTEST_ROUTE, 
							      Command.SCREEN, 7); 
	static final Command HELP_CMD = new Command(Locale.HELP, 
                                                    Command.SCREEN, 8); 
	static final Command RESET_CMD = new Command(Locale.RESET, 
                                                     Command.SCREEN, 9); 

	static final String MAP_FILE = "/city.map"; 
	static final int CELL_BITS = 3; 
	static final int N_CELLS = 1 << CELL_BITS; 
	/**
	 * A 16-bit coordinate shifted right by 13 keeps its top 3 bits, so x = 20000 falls in cell 2.
	 */
	static final int CELL_SHIFT = 16 - CELL_BITS;

	final Image objectTypeIcons[] = new Image[ObjectType.name.length]; 
	final int nObjects[] = new int[ObjectType.name.length]; 
	int nLevels; 
	int[] nLevelSegments; 
	Street[] streets; 
	/**
	 * cells[x][y] holds each segment whose bounding box touches that cell, so one segment can sit
	 * in several cells.
	 */
	Segment[][][] cells; 
	/**
	 * The route searches use each Cross's weight and back fields as scratch state.
	 */
	Cross[] crosses; 

	/**
	 * Binary search for the first name not below prefix, which needs streets sorted by name. If
	 * that name starts with prefix, its index is returned. Otherwise the first name containing
	 * prefix is returned, and failing that the lower bound, which may be streets.length. With
	 * names abc, abd, bcd, prefix ab gives 0 and prefix cd gives 2.
	 */
	int findStreet(String prefix) {
		int l = 0, r = streets.length;
		while (l < r) { 
			int m = (l + r) >>> 1; 
			if (prefix.compareTo(streets[m].name) > 0) { 
				l = m + 1;
			} else {
				r = m; 
			}
		}
		if (r != streets.length && streets[r].name.startsWith(prefix)) {
			return r;
		} else {
			for (int i = 0; i < streets.length; i++) { 
				if (streets[i].name.indexOf(prefix) >= 0) { 
					return i;
				}
			}
		}
		return r;
	}
	
	/**
	 * Reads the file in a fixed order: street headers, per-cell segment counts, segments by level,
	 * then crossings and their edges. A truncated file throws out of the constructor.
	 */
	public MobileMap() throws Exception { 
		for (int i = 0; i < ObjectType.name.length; i++) { 
			try { 
				// A missing icon leaves its entry null instead of failing startup.
				this.objectTypeIcons[i] = Image.createImage("/" + ObjectType.name[i] + ".png"); 
			} catch (IOException x) { 
			}
		}
		DataInputStream inp = new DataInputStream(getClass().getResourceAsStream(MAP_FILE)); 
		int nStreets = inp.readShort() & 0xFFFF; 
		streets = new Street[nStreets]; 
		for (int i = 0; i < nStreets; i++) { 
			Street street = new Street(); 
			street.segments = new Segment[inp.readByte() & 0xFF]; 
			street.type = inp.readByte(); 
			nObjects[street.type]++; 
			byte buf[] = new byte[inp.readByte() & 0xFF]; 
			for (int j = 0; j < buf.length; j++) { 
				buf[j] = inp.readByte(); 
			}
			street.name = Locale.decodeString(buf); 
			streets[i] = street;
		}
		// Cell arrays are sized from the file and filled through freeCellElems, so the stored
		// counts must match the segments read.
		cells = new Segment[N_CELLS][N_CELLS][]; 
		for (int i = 0; i < N_CELLS; i++) { 
			for (int j = 0; j < N_CELLS; j++) { 
				cells[i][j] = new Segment[inp.readShort() & 0xFFFF]; 
			}
		}
		nLevels = inp.readByte(); 
		nLevelSegments = new int[nLevels]; 
		int[][] freeCellElems = new int[N_CELLS][N_CELLS]; 
		// Per-street cursor: segments fill their street's array in file order, which is the order
		// that edges index into.
		short[] streetFreeSegments = new short[nStreets]; 
		for (int level = 0; level < nLevels; level++) { 
			int nLevelSegments = inp.readShort() & 0xFFFF; 
			this.nLevelSegments[level] = nLevelSegments; 
			for (int i = 0; i < nLevelSegments; i++) { 
				Segment segment = new Segment(); 
				segment.streetIndex = inp.readShort(); 
				streets[segment.streetIndex].segments[streetFreeSegments[segment.streetIndex]++] = segment; 
				segment.level = (byte)level; 
				segment.x = new short[inp.readByte() & 0xFF]; 
				segment.y = new short[segment.x.length]; 
				int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE, 
					top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE; 
				for (int j = 0; j < segment.x.length; j++) { 
					// Read unsigned for the bounding box but stored as short, so values from 32768
					// up are kept as negatives.
					int x = inp.readShort() & 0xFFFF; 
					int y = inp.readShort() & 0xFFFF; 
					if (x < left) left = x; 
					if (x > right) right = x; 
					if (y < top) top = y; 
					if (y > bottom) bottom = y; 
					segment.x[j] = (short)x;
					segment.y[j] = (short)y;
				}
				// the top bits of the 16-bit coordinates select the cell
				int minCellX = left >>> CELL_SHIFT, 
					maxCellX = right >>> CELL_SHIFT, 
					minCellY = top >>> CELL_SHIFT, 
					maxCellY = bottom >>> CELL_SHIFT; 
				for (int x = minCellX; x <= maxCellX; x++) { 
					for (int y = minCellY; y <= maxCellY; y++) { 
						cells[x][y][freeCellElems[x][y]++] = segment; 
					}
				}
			}
		}
		int nCrosses = inp.readShort() & 0xFFFF; 
		crosses = new Cross[nCrosses]; 
		// All crossings exist before any edge is read, so an edge may target a crossing that comes
		// later in the file.
		for (int i = 0; i < nCrosses; i++) { 
			crosses[i] = new Cross(); 
		}
		for (int i = 0; i < nCrosses; i++) { 
			Cross cross = crosses[i]; 
			cross.x = inp.readShort(); 
			cross.y = inp.readShort(); 
			int degree = inp.readByte() & 0xFF; 
			cross.neighbors = new Edge[degree]; 
			for (int j = 0; j < degree; j++) { 
				Edge edge = new Edge(); 
				cross.neighbors[j] = edge; 
				edge.target = crosses[inp.readShort() & 0xFFFF]; 
				edge.segment = streets[inp.readShort() & 0xFFFF].segments[inp.readByte() & 0xFF]; 
				edge.distance = inp.readShort(); 
				edge.time = inp.readShort(); 
			}
		}
		inp.close();
	}
	
	/**
	 * FIFO label-correcting search over edge distance: a crossing is queued again whenever its
	 * weight improves. The weight's high bit marks a queued crossing, and MAX_VALUE marks an
	 * unreached one. b starts at -1, whose masked value is MAX_VALUE but which is negative, so b
	 * is never queued or expanded. It only holds the best distance found so far, which bounds
	 * further paths.
	 */
	Route findShortestRoute(Cross a, Cross b) { 
		Cross[] crosses = this.crosses; 
		for (int i = 0; i < crosses.length; i++) { 
			crosses[i].weight = Integer.MAX_VALUE; 
		}
		a.weight = 0; 
		b.weight = -1; 
		Queue q = new Queue(); 
		q.enqueue(a); 
		System.out.println("Start point at:"); 
		for (int i = 0; i < a.neighbors.length; i++) { 
			System.out.print(" " + streets[a.neighbors[i].segment.streetIndex].name); 
		}
		System.out.println("Finish point at:"); 
		for (int i = 0; i < b.neighbors.length; i++) { 
			System.out.print(" " + streets[b.neighbors[i].segment.streetIndex].name); 
		}
		System.out.println();

		while (q.size() != 0) { 
			Cross curr = (Cross)q.dequeue(); 
			// Clearing the in-queue flag lets a later improvement queue this crossing again.
			curr.weight &= 0x7fffffff; 
			Edge[] edges = curr.neighbors; 
			for (int i = 0; i < edges.length; i++) { 
				Cross next = edges[i].target; 
				int w = curr.weight + (edges[i].distance & 0xFFFF); 
				// Example: once b is reached at 500, a path reaching any crossing at 500 or more
				// is dropped.
				if (w < (b.weight & 0x7fffffff) && w < (next.weight & 0x7fffffff)) { 
					if (next.weight >= 0) { 
						q.enqueue(next); 
					}
					if (curr == next) throw new Error(); 
					next.weight = 0x80000000 | w; 
					next.back = curr; 
				}
			}
		}
		if (b.weight == -1) { 
			return null; 
		}
		b.weight &= 0x7fffffff; 
		Vector vector = new Vector(); 
		int time = 0; 
		Cross curr = b; 
		// Follows back links from b to a, taking the predecessor's first edge that targets the
		// current crossing. Edges come out finish-first and are reversed below.
		do { 
			Cross front = curr.back; 
			Edge[] edges = front.neighbors; 
			int i = 0; 
			while (curr != edges[i].target) { 
				i += 1; 
			}

			Edge edge = edges[i]; 
			vector.addElement(edge); 
			time += edge.time & 0xFFFF; 
			curr = front; 
		} while (curr != a);
		int nEdges = vector.size(); 
		Edge[] routeEdges = new Edge[nEdges]; 
		for (int i = 0; i < nEdges; i++) { 
			routeEdges[i] = (Edge)vector.elementAt(nEdges - i - 1); 
		}

		return new Route(a, b, routeEdges, b.weight, time);
	}
	
	/**
	 * Same queue and weight scheme, weighted by edge time; distance is summed along the resulting
	 * path.
	 */
	Route findFastestRoute(Cross a, Cross b) {
		Cross[] crosses = this.crosses; 
		for (int i = 0; i < crosses.length; i++) { 
			crosses[i].weight = Integer.MAX_VALUE; 
		}
		a.weight = 0; 
		b.weight = -1; 
		Queue q = new Queue(); 
		q.enqueue(a); 
	
		while (q.size() != 0) {
			Cross curr = (Cross)q.dequeue(); 
			curr.weight &= 0x7fffffff; 
			Edge[] edges = curr.neighbors; 
			for (int i = 0; i < edges.length; i++) { 
				Cross next = edges[i].target; 
				int w = curr.weight + (edges[i].time & 0xFFFF); 
				if (w < (next.weight & 0x7fffffff) && w < (next.weight & 0x7fffffff)) { 
					if (next.weight >= 0) { 
						q.enqueue(next); 
					}
					next.weight = 0x80000000 | w; 
					next.back = curr; 
				}
			}
		}
		if (b.weight == -1) { 
			return null; 
		}
		b.weight &= 0x7fffffff; 
		Vector vector = new Vector(); 
		int distance = 0; 
		Cross curr = b; 
		do { 
			Cross front = curr.back; 
			Edge[] edges = front.neighbors; 
			int i = 0; 
			while (curr != edges[i].target) { 
				i += 1; 
			}

			Edge edge = edges[i]; 
			vector.addElement(edge); 
			distance += edge.distance & 0xFFFF; 
			curr = front; 
		} while (curr != a);
		int nEdges = vector.size(); 
		Edge[] routeEdges = new Edge[nEdges]; 
		for (int i = 0; i < nEdges; i++) { 
			routeEdges[i] = (Edge)vector.elementAt(nEdges - i - 1); 
		}
		return new Route(a, b, routeEdges, distance, b.weight);
	}
	
	protected void destroyApp(boolean unconditional) { 
	}

	protected void pauseApp() { 
	}
	
	protected void startApp() { 
		new MapCanvas(this); 
	}

	/**
	 * notifyDestroyed does not make the platform call destroyApp, so it is called here first.
	 */
	public void quit() { 
		destroyApp(true); 
		notifyDestroyed(); 
	}
}
