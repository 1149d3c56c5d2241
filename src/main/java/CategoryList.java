/*
 * Builds an implicit list of every street whose type equals the given type, titled with that
 * type's name and made current as soon as it is built. A chosen row is mapped back to its index in
 * the street array by rescanning the array. The canvas then selects that street and becomes
 * current. Back, or no selection, returns to the parent screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class CategoryList extends List implements CommandListener {
    MapCanvas canvas;
    int       type;
    Displayable parent;

    CategoryList(MapCanvas canvas, Displayable parent, int type) {
        super(Locale.OBJECT_TYPE[type], List.IMPLICIT);
        this.canvas = canvas;
        this.type = type;
        this.parent = parent;

        MobileMap main = canvas.main;
        Street[] streets = main.streets;
        // Rows are appended in street-array order, so row n is the n-th street of this type, and
        // commandAction depends on that order.
        for (int i = 0; i < streets.length; i++) {
            if (streets[i].type == type) { 
                append(StreetList.extractName(streets[i].name), main.objectTypeIcons[type]);
            }
        }
        setCommandListener(this);
        addCommand(MobileMap.BACK_CMD);
        Display.getDisplay(main).setCurrent(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c != MobileMap.BACK_CMD) {
            int n = getSelectedIndex();
            if (n >= 0) { 
                Street[] streets = canvas.main.streets;
                int type = this.type;
                for (int i = 0; i < streets.length; i++) {
                    if (streets[i].type == type) { 
                        // The rescan counts matches in the same order, so n = 2 picks the third
                        // street of this type. This assumes main.streets still holds the same
                        // array as when the rows were built.
                        if (n == 0) { 
                            canvas.selectStreet(i);
                            Display.getDisplay(canvas.main).setCurrent(canvas);
                            return;
                        }
                        n -= 1;
                    }
                }
            }
        }
        Display.getDisplay(canvas.main).setCurrent(parent);
    }
}
