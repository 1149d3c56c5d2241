/*
 * Text box whose Search command looks up the lowercased input and opens a StreetList over a run of
 * names; Back returns to the canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SearchBox extends TextBox implements CommandListener {
	MapCanvas canvas; 
	static final int MAX_ALTERNATIVES = 10; 

	SearchBox(MapCanvas canvas) {
		super(Locale.SEARCH_PATTERN, "", 256, TextField.ANY);
		this.canvas = canvas;
		setCommandListener(this); 
		addCommand(MobileMap.SEARCH_CMD);
		addCommand(MobileMap.BACK_CMD);
		Display.getDisplay(canvas.main).setCurrent(this);
	}
	
	public void commandAction(Command c, Displayable s) {
		if (c == MobileMap.SEARCH_CMD) { 
			String prefix = getString().toLowerCase(); 
			int l = canvas.main.findStreet(prefix); 
			Street[] streets = canvas.main.streets; 
			int r = l; 
			boolean first = false; 
			// Extends r past l until a name fails to match after a match has been seen, or, before
			// any match, once 10 names are spanned. StreetList then gets the range from l up to
			// but not including r.
			while (r < streets.length) { 
				if (streets[r].name.startsWith(prefix)) { 
					first = true; 
				} else if (first || r - l >= MAX_ALTERNATIVES) { 
					break; 
				} 
				r += 1; 
			}
			new StreetList(canvas, l, r); 
		} else { 
			Display.getDisplay(canvas.main).setCurrent(canvas); 
		}
	}
}
