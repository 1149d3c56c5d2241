/*
 * Shows one street's icon and name in a form titled with its type, and lets the user mark the
 * stored point fx, fy as the route start or finish. Either marker command snaps the point to the
 * nearest Cross through the canvas, clears any computed route and returns to the canvas. When no
 * Cross is found, an error is shown instead.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

public class InfoForm extends Form implements CommandListener {
    MapCanvas canvas; 
    Street street;
    int fx, fy;

	InfoForm(MapCanvas canvas, Street street, int fx, int fy) { 
        super(Locale.OBJECT_TYPE[street.type]);
        this.canvas = canvas;
        this.street = street;
        this.fx = fx;
        this.fy = fy;
        append(new ImageItem(null, canvas.main.objectTypeIcons[street.type], ImageItem.LAYOUT_CENTER|ImageItem.LAYOUT_NEWLINE_AFTER, null));
        append(street.name);
        // With no crossings on the map, only Back is offered, so neither search can run on an
        // empty crossing array.
        if (canvas.main.crosses.length > 0) { 
            addCommand(MobileMap.START_POINT_CMD);
            addCommand(MobileMap.FINISH_POINT_CMD);
        }
        addCommand(MobileMap.BACK_CMD);
        setCommandListener(this);
        Display.getDisplay(canvas.main).setCurrent(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == MobileMap.START_POINT_CMD) {
            canvas.startPoint = canvas.searchNearestCross(fx, fy);
            // The route is cleared before the null check, so a failed search still discards the
            // old route and leaves the chosen endpoint null.
            canvas.route = null;
            if (canvas.startPoint == null) { 
                canvas.showError(Locale.NO_OBJECT);
                return;
            }
        } else if (c == MobileMap.FINISH_POINT_CMD) {
            canvas.finishPoint = canvas.searchNearestCross(fx, fy);
            canvas.route = null;
            if (canvas.finishPoint == null) { 
                canvas.showError(Locale.NO_OBJECT);
                return;
            }
        }
		Display.getDisplay(canvas.main).setCurrent(canvas);
    }
}
