/*
 * Tests for the object info form, route endpoints, the shortest and fastest routes and the route
 * description. Phone keeps one MIDlet for all tests, so the setup clears the selection and both
 * endpoints. The info helper selects a named object with findStreet, presses FIRE to open its form
 * and sends a command from there, which is how these tests set the endpoints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

/**
 * Object info, route endpoints, shortest and fastest route and its description.
 */
public class RouteTest {
	MapCanvas canvas;
	MobileMap main;

	@Before
	public void overview() throws Exception {
		canvas = Phone.start();
		main = Phone.main;
		canvas.selected = -1;
		canvas.startPoint = canvas.finishPoint = null;
	}

	/** Opens the info of the object named so and sends c there. */
	Displayable info(String name, Command c) throws Exception {
		canvas.selectStreet(main.findStreet(name));
		Phone.key(canvas.getKeyCode(Canvas.FIRE));
		return Phone.command(c);
	}

	/**
	 * Dismissing returns to the canvas because showError passes the current screen to setCurrent
	 * as the screen to come back to.
	 */
	void assertError(String message) throws Exception {
		Alert alert = (Alert)Phone.current();
		assertEquals(Locale.ERROR, alert.getTitle());
		assertEquals(AlertType.ERROR, alert.getType());
		assertEquals(message, alert.getString());
		assertSame(canvas, Phone.command(Alert.DISMISS_COMMAND));
	}

	@Test
	public void selectKeyShowsTheObjectOrAnError() throws Exception {
		// With nothing selected, FIRE shows the NO_OBJECT alert instead of an info form.
		Phone.key(canvas.getKeyCode(Canvas.FIRE));
		assertError(Locale.NO_OBJECT);
		canvas.selectStreet(main.findStreet("гостиница"));
		Form form = (Form)Phone.key(canvas.getKeyCode(Canvas.FIRE));
		assertSame(main.objectTypeIcons[ObjectType.HOTEL], ((ImageItem)form.get(0)).getImage());
		assertEquals("гостиница украина\nновая улица, 2\nтел. 222-33-44", ((StringItem)form.get(1)).getText());
	}

	@Test
	public void routeNeedsBothEndpoints() throws Exception {
		Phone.command(MobileMap.SHORTEST_ROUTE_CMD);
		assertError(Locale.START_POINT_IS_NOT_SET);
		// With only the start set, the route command still fails, now on the finish point.
		info("смоленская", MobileMap.START_POINT_CMD);
		Phone.command(MobileMap.FASTEST_ROUTE_CMD);
		assertError(Locale.FINISH_POINT_IS_NOT_SET);
	}

	@Test
	public void shortestAndFastestRoutesDiffer() throws Exception {
		assertSame(canvas, info("смоленская", MobileMap.START_POINT_CMD));
		assertSame(canvas, info("гостиница", MobileMap.FINISH_POINT_CMD));
		assertSame(main.crosses[4], canvas.startPoint); // (8000, 32000)
		assertSame(main.crosses[7], canvas.finishPoint); // (56000, 32000)
		// along арбат: 3000 at 10 km/h
		Form form = (Form)Phone.command(MobileMap.SHORTEST_ROUTE_CMD);
		assertEquals(Locale.SHORTEST_ROUTE, form.getTitle());
		// Taking the lengths as metres, 3000 at 10 km/h is 0.3 h, or 18 minutes, shown as 18:00.
		assertEquals("18:00", ((StringItem)form.get(0)).getText());
		assertEquals("3000", ((StringItem)form.get(1)).getText());
		assertSame(canvas, Phone.command(MobileMap.BACK_CMD));
		// The route is drawn in ROUTE_COLOR over the map at any zoom.
		assertEquals(MapCanvas.ROUTE_COLOR, Phone.pixel(Phone.paint(), 32000, 32000));
		// through тверская улица: 1000 at 40, 3000 at 60 and 1000 at 40 km/h
		form = (Form)Phone.command(MobileMap.FASTEST_ROUTE_CMD);
		assertEquals(Locale.FASTEST_ROUTE, form.getTitle());
		// 1000 at 40 km/h is 1.5 minutes, 3000 at 60 km/h is 3 and 1000 at 40 km/h is 1.5, which
		// adds up to 06:00.
		assertEquals("06:00", ((StringItem)form.get(0)).getText());
		assertEquals("5000", ((StringItem)form.get(1)).getText());
		assertSame(canvas, Phone.command(MobileMap.BACK_CMD));
		int[] rgb = Phone.paint();
		assertEquals(MapCanvas.ROUTE_COLOR, Phone.pixel(rgb, 32000, 16000));
		// The new route replaces the old one, so the point on the shortest route shows the plain
		// street colour again.
		assertEquals(MapCanvas.LINE_COLORS[ObjectType.STREET], Phone.pixel(rgb, 32000, 32000));
	}

	@Test
	public void routeDescriptionListsItsStreets() throws Exception {
		info("смоленская", MobileMap.START_POINT_CMD);
		info("гостиница", MobileMap.FINISH_POINT_CMD);
		Phone.command(MobileMap.FASTEST_ROUTE_CMD);
		List list = (List)Phone.command(MobileMap.EXPLAIN_ROUTE_CMD);
		String[] streets = { "садовая улица", "тверская улица", "новая улица" };
		assertEquals(streets.length, list.size());
		for (int i = 0; i < streets.length; i++) {
			assertEquals(streets[i], list.getString(i));
		}
		// Choosing row 1 of the description selects that street on the map.
		assertSame(canvas, Phone.choose(1));
		assertEquals("тверская улица", main.streets[canvas.selected].name);
	}

	@Test
	public void nearestCrossReadsCoordinatesUnsignedWithoutOverflow() {
		// Masked with 0xFFFF, the coordinates stay unsigned; the squared distances reach 65535 *
		// 65535 = 4294836225, beyond int, which is why they are summed as longs.
		assertSame(main.crosses[11], canvas.searchNearestCross(0xFFFF, 0xFFFF)); // (56000, 48000)
		assertSame(main.crosses[0], canvas.searchNearestCross(0, 0)); // (8000, 16000)
	}
}
