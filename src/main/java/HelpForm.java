/*
 * Shows the keypad help text in a form that becomes current as soon as it is built. Any command
 * returns to the map canvas; Back is the one command added.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class HelpForm extends Form implements CommandListener {
    MapCanvas canvas; 

	HelpForm(MapCanvas canvas) { 
        super(Locale.HELP);
        this.canvas = canvas;
		append(Locale.HELP_TEXT);
        addCommand(MobileMap.BACK_CMD);
        setCommandListener(this);
        Display.getDisplay(canvas.main).setCurrent(this);
    }

    public void commandAction(Command c, Displayable d) {
		Display.getDisplay(canvas.main).setCurrent(canvas);
    }
}
