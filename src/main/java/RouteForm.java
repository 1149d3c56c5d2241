/*
 * Form showing the time and distance of canvas.route, which must be set before construction; the
 * form makes itself current at once. Explain opens RouteList, and any other command returns to the
 * canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class RouteForm extends Form implements CommandListener { 
	MapCanvas canvas; 

	/**
	 * Pads only one-digit values: 5 gives 05, while 123 stays 123.
	 */
	static String twoDigits(int val) { 
		String s = Integer.toString(val); 
		if (s.length() == 1) { 
			return "0" + s; 
		} 
		return s; 
	}
	
	/**
	 * Omits the hours field when it is zero: 3725 gives 01:02:05 and 125 gives 02:05.
	 */
	static String getTime(int timeInSec) { 
		StringBuffer buf = new StringBuffer(); 
		if (timeInSec/3600 != 0) { 
			buf.append(twoDigits(timeInSec/3600)); 
			buf.append(':'); 
		}
		buf.append(twoDigits((timeInSec/60) % 60)); 
		buf.append(':'); 
		buf.append(twoDigits(timeInSec % 60)); 
		return buf.toString(); 
	}

	RouteForm(MapCanvas canvas, String title) { 
		super(title); 
		this.canvas = canvas; 
		append(new StringItem(Locale.TIME, getTime(canvas.route.time))); 
		append(new StringItem(Locale.DISTANCE, Integer.toString(canvas.route.distance))); 
		setCommandListener(this); 
		addCommand(MobileMap.BACK_CMD);
		addCommand(MobileMap.EXPLAIN_ROUTE_CMD);
		Display.getDisplay(canvas.main).setCurrent(this);
	}
	
	public void commandAction(Command c, Displayable s) { 
		if (c == MobileMap.EXPLAIN_ROUTE_CMD) { 
			new RouteList(canvas); 
		} else { 
			Display.getDisplay(canvas.main).setCurrent(canvas); 
		}
	}
}
