import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map screen. The view is its centre (cx, cy) in map units and shift, log2 of the map units
 * per pixel; each zoom step from the overview shows one more segment level.
 */
public class MapCanvas extends Canvas implements CommandListener {
	static final int[] LINE_COLORS = { 0x606060, 0xB0B0B0 }; // STREET, REGION
	static final int[] AREA_COLORS = { 0x90D090, 0x90B0FF, 0xC0A080 }; // GREEN, WATER, BUILDING
	static final int SELECTED_COLOR = 0xFF8000;
	static final int ROUTE_COLOR = 0xC000C0;
	static final int START_COLOR = 0x00A000;
	static final int FINISH_COLOR = 0xE00000;

	MobileMap main;
	Route route;
	Cross startPoint;
	Cross finishPoint;
	int selected = -1;
	int cx, cy, shift;

	MapCanvas(MobileMap main) {
		this.main = main;
		addCommand(MobileMap.QUIT_CMD);
		addCommand(MobileMap.SEARCH_CMD);
		addCommand(MobileMap.INDEX_CMD);
		addCommand(MobileMap.ZOOM_IN_CMD);
		addCommand(MobileMap.ZOOM_OUT_CMD);
		addCommand(MobileMap.SHORTEST_ROUTE_CMD);
		addCommand(MobileMap.FASTEST_ROUTE_CMD);
		addCommand(MobileMap.HELP_CMD);
		addCommand(MobileMap.RESET_CMD);
		setCommandListener(this);
		commandAction(MobileMap.RESET_CMD, this);
		Display.getDisplay(main).setCurrent(this);
	}

	/**
	 * The shift at which the whole 16-bit map square fits the screen.
	 */
	int overviewShift() {
		int size = Math.min(getWidth(), getHeight());
		int s = 0;
		while (0x10000 >> s > size) {
			s += 1;
		}
		return s;
	}

	int screenX(short x) {
		return ((x & 0xFFFF) - cx >> shift) + getWidth() / 2;
	}

	int screenY(short y) {
		return ((y & 0xFFFF) - cy >> shift) + getHeight() / 2;
	}

	protected void paint(Graphics g) {
		int w = getWidth(), h = getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		int depth = overviewShift() - shift;
		int minCellX = Math.max(0, cx - (w / 2 << shift) >> MobileMap.CELL_SHIFT);
		int maxCellX = Math.min(MobileMap.N_CELLS - 1, cx + (w / 2 << shift) >> MobileMap.CELL_SHIFT);
		int minCellY = Math.max(0, cy - (h / 2 << shift) >> MobileMap.CELL_SHIFT);
		int maxCellY = Math.min(MobileMap.N_CELLS - 1, cy + (h / 2 << shift) >> MobileMap.CELL_SHIFT);
		for (int i = minCellX; i <= maxCellX; i++) {
			for (int j = minCellY; j <= maxCellY; j++) {
				Segment[] cell = main.cells[i][j];
				for (int k = 0; k < cell.length; k++) {
					if (cell[k].level <= depth) {
						drawSegment(g, cell[k], typeColor(main.streets[cell[k].streetIndex].type), false);
					}
				}
			}
		}
		// The route and the selection are drawn at any zoom, over the map.
		if (route != null) {
			for (int i = 0; i < route.edges.length; i++) {
				drawSegment(g, route.edges[i].segment, ROUTE_COLOR, true);
			}
		}
		Street street = selected >= 0 ? main.streets[selected] : null;
		for (int i = 0; street != null && i < street.segments.length; i++) {
			drawSegment(g, street.segments[i], SELECTED_COLOR, true);
		}
		mark(g, startPoint, START_COLOR);
		mark(g, finishPoint, FINISH_COLOR);
		if (street != null) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, w, g.getFont().getHeight());
			g.setColor(0);
			g.drawString(StreetList.extractName(street.name), w / 2, 0, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * The colour of a line or area type; objects are icons.
	 */
	static int typeColor(int type) {
		if (type <= ObjectType.REGION) {
			return LINE_COLORS[type];
		}
		return type >= ObjectType.FIRST_REGION ? AREA_COLORS[type - ObjectType.FIRST_REGION] : 0;
	}

	/**
	 * By its street's type: a line, a filled area or the type's icon at its point. A bold
	 * segment is drawn thicker, and an object framed.
	 */
	void drawSegment(Graphics g, Segment segment, int color, boolean bold) {
		int type = main.streets[segment.streetIndex].type;
		int n = segment.x.length;
		int[] px = new int[n], py = new int[n];
		for (int i = 0; i < n; i++) {
			px[i] = screenX(segment.x[i]);
			py[i] = screenY(segment.y[i]);
		}
		g.setColor(color);
		if (type >= ObjectType.FIRST_OBJECT && type <= ObjectType.LAST_OBJECT) {
			Image icon = main.objectTypeIcons[type];
			int size = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) : 8;
			if (icon != null) {
				g.drawImage(icon, px[0], py[0], Graphics.HCENTER | Graphics.VCENTER);
			}
			if (bold) {
				g.drawRect(px[0] - size / 2 - 2, py[0] - size / 2 - 2, size + 3, size + 3);
			}
		} else if (type >= ObjectType.FIRST_REGION && type <= ObjectType.LAST_REGION) {
			// MIDP has no polygons: a fan of triangles from the first point
			for (int i = 2; i < n; i++) {
				g.fillTriangle(px[0], py[0], px[i - 1], py[i - 1], px[i], py[i]);
			}
		} else {
			for (int i = 1; i < n; i++) {
				g.drawLine(px[i - 1], py[i - 1], px[i], py[i]);
				if (bold) {
					g.drawLine(px[i - 1] + 1, py[i - 1], px[i] + 1, py[i]);
					g.drawLine(px[i - 1], py[i - 1] + 1, px[i], py[i] + 1);
				}
			}
		}
	}

	void mark(Graphics g, Cross cross, int color) {
		if (cross != null) {
			g.setColor(color);
			g.fillArc(screenX(cross.x) - 4, screenY(cross.y) - 4, 9, 9, 0, 360);
		}
	}

	/**
	 * Keys as Locale.HELP_TEXT says; 1 to 9 but 5 move the view a quarter screen that way.
	 */
	protected void keyPressed(int key) {
		if (key == KEY_NUM5) {
			commandAction(MobileMap.SEARCH_CMD, this);
		} else if (key == KEY_STAR) {
			commandAction(MobileMap.ZOOM_IN_CMD, this);
		} else if (key == KEY_POUND) {
			commandAction(MobileMap.ZOOM_OUT_CMD, this);
		} else if (key == KEY_NUM0) {
			commandAction(MobileMap.RESET_CMD, this);
		} else if (key >= KEY_NUM1 && key <= KEY_NUM9) {
			// the keypad's rows: 1 2 3, 4 5 6, 7 8 9
			int d = key - KEY_NUM1;
			cx += (d % 3 - 1) * (getWidth() / 4 << shift);
			cy += (d / 3 - 1) * (getHeight() / 4 << shift);
			repaint();
		} else if (getGameAction(key) == FIRE) {
			if (selected >= 0) {
				new InfoForm(this, main.streets[selected], cx, cy);
			} else {
				showError(Locale.NO_OBJECT);
			}
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == MobileMap.QUIT_CMD) {
			main.quit();
		} else if (c == MobileMap.SEARCH_CMD) {
			new SearchBox(this);
		} else if (c == MobileMap.INDEX_CMD) {
			new IndexList(this);
		} else if (c == MobileMap.HELP_CMD) {
			new HelpForm(this);
		} else if (c == MobileMap.ZOOM_IN_CMD) {
			// never past one map unit per pixel
			if (shift > 0) {
				shift -= 1;
			}
		} else if (c == MobileMap.ZOOM_OUT_CMD) {
			if (shift < overviewShift()) {
				shift += 1;
			}
		} else if (c == MobileMap.RESET_CMD) {
			shift = overviewShift();
			cx = cy = 0x8000;
		} else if (c == MobileMap.SHORTEST_ROUTE_CMD || c == MobileMap.FASTEST_ROUTE_CMD) {
			if (startPoint == null) {
				showError(Locale.START_POINT_IS_NOT_SET);
			} else if (finishPoint == null) {
				showError(Locale.FINISH_POINT_IS_NOT_SET);
			} else {
				boolean shortest = c == MobileMap.SHORTEST_ROUTE_CMD;
				route = shortest ? main.findShortestRoute(startPoint, finishPoint) 
					: main.findFastestRoute(startPoint, finishPoint);
				if (route == null) {
					showError(Locale.NO_ROUTE);
				} else {
					new RouteForm(this, shortest ? Locale.SHORTEST_ROUTE : Locale.FASTEST_ROUTE);
				}
			}
		}
		repaint();
	}

	/**
	 * For i >= 0 selects main.streets[i] and centres the view on it; Back passes -1, which keeps
	 * the selection and the view.
	 */
	void selectStreet(int i) {
		if (i >= 0) {
			selected = i;
			Segment segment = main.streets[i].segments[0];
			cx = segment.x[0] & 0xFFFF;
			cy = segment.y[0] & 0xFFFF;
			repaint();
		}
	}

	/**
	 * The cross nearest to (x, y) by straight-line distance, or null when the map has none.
	 */
	Cross searchNearestCross(int x, int y) {
		Cross nearest = null;
		long best = Long.MAX_VALUE;
		for (int i = 0; i < main.crosses.length; i++) {
			Cross cross = main.crosses[i];
			long dx = (cross.x & 0xFFFF) - x, dy = (cross.y & 0xFFFF) - y;
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				nearest = cross;
			}
		}
		return nearest;
	}

	/**
	 * An error alert over the current screen, which comes back when it is dismissed.
	 */
	void showError(String message) {
		Display display = Display.getDisplay(main);
		display.setCurrent(new Alert(Locale.ERROR, message, null, AlertType.ERROR), display.getCurrent());
	}
}
