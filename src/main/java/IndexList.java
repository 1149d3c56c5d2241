/*
 * Lists the names of the point-object types that have a nonzero object count, each with its icon,
 * and shows the list at once. Picking a row opens a CategoryList for that type with this list as
 * its parent, so Back there comes back here. Back here, or no selection, returns to the map
 * canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Shows only the point-object types FIRST_OBJECT to LAST_OBJECT that have objects; row n is the
 * n-th such type, and commandAction repeats the same scan to find it.
 */
public class IndexList extends List implements CommandListener {
    MapCanvas canvas;

    IndexList(MapCanvas canvas) {
        super(Locale.INDEX, List.IMPLICIT);
        this.canvas = canvas;

        MobileMap main = canvas.main;
        // Type codes run inclusively from FIRST_OBJECT to LAST_OBJECT, and each code indexes
        // nObjects, OBJECT_TYPE and objectTypeIcons alike.
        for (int i = ObjectType.FIRST_OBJECT; i <= ObjectType.LAST_OBJECT; i++) {
            if (main.nObjects[i] != 0) { 
                append(Locale.OBJECT_TYPE[i], main.objectTypeIcons[i]);
            }
        }
        setCommandListener(this);
        addCommand(MobileMap.BACK_CMD);
        Display.getDisplay(canvas.main).setCurrent(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c != MobileMap.BACK_CMD) {
            int n = getSelectedIndex();
            if (n >= 0) { 
                MobileMap main = canvas.main;
                for (int i = ObjectType.FIRST_OBJECT; i <= ObjectType.LAST_OBJECT; i++) {
                    if (main.nObjects[i] != 0) { 
                        if (n == 0) { 
                            // CategoryList makes itself current in its constructor, so returning
                            // here skips the switch to the canvas below.
                            new CategoryList(canvas, this, i);
                            return;
                        }
                        n -= 1;
                    }
                }
            }
        }
        Display.getDisplay(canvas.main).setCurrent(canvas);
    }
}
