/*
 * Tests for the search box and its results, the index of object categories and the help screen,
 * each starting at the overview. The search helper presses 5 to open a SearchBox, sets the prefix
 * and sends SEARCH_CMD, which turns the box into the list of matches.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

/**
 * Search, the index of objects, street selection and help.
 */
public class SearchIndexHelpTest {
	MapCanvas canvas;
	MobileMap main;

	@Before
	public void overview() throws Exception {
		canvas = Phone.start();
		main = Phone.main;
	}

	List search(String prefix) throws Exception {
		((SearchBox)Phone.key(Canvas.KEY_NUM5)).setString(prefix);
		return (List)Phone.command(MobileMap.SEARCH_CMD);
	}

	@Test
	public void searchListsTheMatchesAndSelectsOneOnTheMap() throws Exception {
		List list = search("пушкинская");
		assertEquals(2, list.size());
		assertEquals("пушкинская", list.getString(0));
		assertEquals("пушкинская улица", list.getString(1));
		// capitals match too
		Phone.command(MobileMap.BACK_CMD);
		list = search("Пушкинская");
		assertEquals(2, list.size());
		// Choosing a row calls selectStreet, which centres the view on the first point of the
		// street's first segment, hence 40000 and 16000.
		assertSame(canvas, Phone.choose(1));
		assertEquals("пушкинская улица", main.streets[canvas.selected].name);
		assertEquals(40000, canvas.cx);
		assertEquals(16000, canvas.cy);
		// a level 1 street, highlighted at the overview, and its name on top
		int[] rgb = Phone.paint();
		// Selected segments are drawn at any depth, so this level 1 street shows even at the
		// overview.
		assertEquals(MapCanvas.SELECTED_COLOR, Phone.pixel(rgb, 40000, 24000));
		int black = 0;
		// The name is drawn in black at the top, on a white band one font height tall, so the top
		// 8 rows must hold some black pixels.
		for (int i = 0; i < canvas.getWidth() * 8; i++) {
			black += rgb[i] == 0 ? 1 : 0;
		}
		assertEquals(true, black > 0);
	}

	@Test
	public void searchWithoutAMatchOrAPrefix() throws Exception {
		canvas.selectStreet(0);
		List list = search("бол");
		// A prefix with no match still yields a list of MAX_ALTERNATIVES rows.
		assertEquals(SearchBox.MAX_ALTERNATIVES, list.size());
		assertEquals("гостиница украина", list.getString(0));
		// Back keeps the selection and the view
		assertSame(canvas, Phone.command(MobileMap.BACK_CMD));
		assertEquals(0, canvas.selected);
		assertEquals(8000, canvas.cx);
		// An empty prefix lists every street.
		assertEquals(main.streets.length, search("").size());
	}

	@Test
	public void indexListsTheCategoriesWithObjectsHotelsIncluded() throws Exception {
		List index = (List)Phone.command(MobileMap.INDEX_CMD);
		String[] categories = { "Метро", "Рестораны", "Музеи", "Гостиницы" };
		assertEquals(categories.length, index.size());
		for (int i = 0; i < categories.length; i++) {
			assertEquals(categories[i], index.getString(i));
		}
		List hotels = (List)Phone.choose(3);
		assertEquals("гостиница украина", hotels.getString(0));
		assertSame(index, Phone.command(MobileMap.BACK_CMD));
		Phone.choose(3);
		assertSame(canvas, Phone.choose(0));
		assertEquals(ObjectType.HOTEL, main.streets[canvas.selected].type);
		// the frame round its icon
		int[] rgb = Phone.paint();
		// The hotel's point is at the screen centre after its selection, and its frame starts at x
		// - size / 2 - 2, 8 pixels to the left for an icon 12 or 13 pixels across.
		assertEquals(MapCanvas.SELECTED_COLOR, rgb[canvas.getHeight() / 2 * canvas.getWidth() + canvas.getWidth() / 2 - 8]);
		Phone.command(MobileMap.INDEX_CMD);
		// Back from the index returns to the map.
		assertSame(canvas, Phone.command(MobileMap.BACK_CMD));
	}

	@Test
	public void helpShowsTheKeysAndGoesBack() throws Exception {
		Form help = (Form)Phone.command(MobileMap.HELP_CMD);
		assertEquals(Locale.HELP_TEXT, ((StringItem)help.get(0)).getText());
		assertSame(canvas, Phone.command(MobileMap.BACK_CMD));
	}
}
