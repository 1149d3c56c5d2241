/*
 * Lists the street names along canvas.route and makes itself current. Choosing an item selects
 * that street on the canvas, and every command ends by showing the canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class RouteList extends List implements CommandListener {
	MapCanvas canvas; 

	RouteList(MapCanvas canvas) { 
		super(Locale.EXPLAIN_ROUTE, List.IMPLICIT);
		this.canvas = canvas; 
		Edge[] edges = canvas.route.edges; 
		Street[] streets = canvas.main.streets; 
		String prev = null; 
		for (int i = 0; i < edges.length; i++) { 
			String name = streets[edges[i].segment.streetIndex].name; 
			// Only consecutive repeats collapse: streets A, A, B, A are listed as A, B, A.
			if (!name.equals(prev)) { 
				append(name, null);
			}
			prev = name; 
		}
		setCommandListener(this); 
		addCommand(MobileMap.BACK_CMD);
		Display.getDisplay(canvas.main).setCurrent(this);
	}
	
	public void commandAction(Command c, Displayable s) { 
		// Any command other than Back here is the list's implicit select.
		if (c != MobileMap.BACK_CMD) { 
			int id = getSelectedIndex(); 
			if (id >= 0) { 
				Edge[] edges = canvas.route.edges; 
				Street[] streets = canvas.main.streets; 
				String prev = null; 
				int i = 0; 
				// find the first edge of the selected street in the list
				while (true) { 
					String name = streets[edges[i].segment.streetIndex].name; 
					// Counts runs with the same rule as the constructor, so list position id maps
					// to the edge that starts run id.
					if (!name.equals(prev)) { 
						if (id == 0) {
							break;
						}
						id -= 1;
					}
					prev = name; 
					i += 1; 
				}
				canvas.selectStreet(canvas.route.edges[i].segment.streetIndex); 
			}
		}
		Display.getDisplay(canvas.main).setCurrent(canvas); 
	}
}
