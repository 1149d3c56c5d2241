/*
 * Shows streets[minIndex..maxIndex) by the part of each name before any newline. index keeps
 * minIndex so that a list position maps back to a street index.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class StreetList extends List implements CommandListener {
	MapCanvas canvas; 
	int index; 

	/**
	 * Keeps only the text before the first newline, so a name with a second line shows just its
	 * first line.
	 */
	static String extractName(String fullName) { 
		int p = fullName.indexOf('\n'); 
		if (p >= 0) { 
			return fullName.substring(0, p); 
		} 
		return fullName; 
	}

	
	StreetList(MapCanvas canvas, int minIndex, int maxIndex) {
		super(Locale.SEARCH_RESULT, List.IMPLICIT);
		this.canvas = canvas;
		this.index = minIndex; 
		Street[] streets = canvas.main.streets; 
		for (int i = minIndex; i < maxIndex; i++) { 
			append(extractName(streets[i].name), null);
		}
		setCommandListener(this);
		addCommand(MobileMap.BACK_CMD);
		Display.getDisplay(canvas.main).setCurrent(this);
	}
	
	public void commandAction(Command c, Displayable s) { 
		// Back passes -1 to selectStreet; any other command passes the chosen street's index.
		canvas.selectStreet(c == MobileMap.BACK_CMD ? -1 : index + getSelectedIndex()); 
		Display.getDisplay(canvas.main).setCurrent(canvas); 
	}
}
