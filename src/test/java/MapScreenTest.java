/*
 * Each test drives the map screen through Phone, which starts the MIDlet once per JVM and puts the
 * canvas back at the overview by pressing 0 before the test. The tests check the overview shift,
 * panning, the zoom limits, the return to the overview and quitting, by reading the canvas fields
 * and the pixels that Phone.paint renders.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The map screen: start, pan, zoom, overview and quit.
 */
public class MapScreenTest {
	static final int STREET = MapCanvas.LINE_COLORS[ObjectType.STREET];
	MapCanvas canvas;

	@Before
	public void overview() throws Exception {
		canvas = Phone.start();
	}

	@Test
	public void startShowsTheWholeMapAtLevelZero() throws Exception {
		assertSame(canvas, Phone.current());
		int size = Math.min(canvas.getWidth(), canvas.getHeight());
		// The overview shift is the least s for which the 16-bit square fits, so one step less
		// must overflow; for a 240-pixel side, 0x10000 >> 8 is 256 and too big, while 0x10000 >> 9
		// is 128, so the shift is 9.
		assertTrue(0x10000 >> canvas.shift <= size && 0x10000 >> canvas.shift - 1 > size);
		int[] rgb = Phone.paint();
		// At the overview the depth is 0, so only level 0 segments are drawn and the level 1 point
		// stays white.
		assertEquals(STREET, Phone.pixel(rgb, 16000, 16000)); // тверская улица, level 0
		assertEquals(0xFFFFFF, Phone.pixel(rgb, 24000, 24000)); // неглинная улица, level 1
		assertEquals(MapCanvas.AREA_COLORS[0], Phone.pixel(rgb, 32000, 40000)); // парк горького
	}

	@Test
	public void numberKeysPanAQuarterScreenTheirWay() throws Exception {
		// Key index d = key - KEY_NUM1 moves by column d % 3 - 1 and row d / 3 - 1; index 4 is key
		// 5, which opens the search, so the loop skips it.
		int[] dx = { -1, 0, 1, -1, 0, 1, -1, 0, 1 }, dy = { -1, -1, -1, 0, 0, 0, 1, 1, 1 };
		int step = canvas.getWidth() / 4 << canvas.shift;
		for (int d = 0; d < 9; d++) {
			if (d != 4) {
				Phone.key(Canvas.KEY_NUM1 + d);
				assertEquals(0x8000 + dx[d] * step, canvas.cx);
				assertEquals(0x8000 + dy[d] * step, canvas.cy);
				// Key 0 recentres the view before the next key is tried.
				Phone.key(Canvas.KEY_NUM0);
			}
		}
		// Key 6 adds w / 4 << shift to cx, so each point, this street's included, is drawn w / 4
		// pixels further left.
		int x = canvas.screenX((short)16000), y = canvas.screenY((short)16000);
		Phone.key(Canvas.KEY_NUM6);
		assertEquals(STREET, Phone.paint()[y * canvas.getWidth() + x - canvas.getWidth() / 4]);
	}

	@Test
	public void zoomShowsDeeperLevelsWithinItsLimits() throws Exception {
		int overview = canvas.shift;
		// Zooming out at the overview leaves the shift unchanged.
		Phone.key(Canvas.KEY_POUND);
		assertEquals(overview, canvas.shift);
		Phone.key(Canvas.KEY_STAR);
		assertEquals(overview - 1, canvas.shift);
		assertEquals(STREET, Phone.pixel(Phone.paint(), 24000, 24000));
		Phone.command(MobileMap.ZOOM_OUT_CMD);
		assertEquals(overview, canvas.shift);
		// It takes overview + 1 steps, and the last one meets the floor of shift 0.
		for (int i = 0; i <= overview; i++) {
			Phone.command(MobileMap.ZOOM_IN_CMD);
		}
		assertEquals(0, canvas.shift);
	}

	@Test
	public void zeroAndResetReturnToTheOverview() throws Exception {
		int overview = canvas.shift;
		for (int i = 0; i < 2; i++) {
			Phone.key(Canvas.KEY_STAR);
			Phone.key(Canvas.KEY_NUM9);
			if (i == 0) {
				Phone.key(Canvas.KEY_NUM0);
			} else {
				Phone.command(MobileMap.RESET_CMD);
			}
			assertEquals(overview, canvas.shift);
			assertEquals(0x8000, canvas.cx);
			assertEquals(0x8000, canvas.cy);
		}
	}

	@Test
	public void quitEndsTheMidlet() throws Exception {
		// After the quit the MIDlet has no context, and Phone.canvas is cleared so that the next
		// start launches it again.
		MIDletBridge.getMIDletAccess(Phone.main).getDisplayAccess().commandAction(MobileMap.QUIT_CMD, canvas);
		assertNull(MIDletBridge.getMIDletContext(Phone.main));
		Phone.canvas = null;
	}
}
