import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MobileMap once a JVM as MicroEmulator does, and drives the current screen.
 */
class Phone {
	static MobileMap main;
	static MapCanvas canvas;

	static MapCanvas start() throws InterruptedException {
		if (canvas == null) {
			Headless.main(new String[] { "--appclassloader", "system", "MobileMap" });
			// startApp runs on the emulator's own thread
			for (int i = 0; i < 100 && canvas == null; i++) {
				Thread.sleep(100);
				if (MIDletBridge.getCurrentMIDlet() instanceof MobileMap) {
					main = (MobileMap)MIDletBridge.getCurrentMIDlet();
					canvas = (MapCanvas)current();
				}
			}
		}
		// each test begins on the map's overview
		Display.getDisplay(main).setCurrent(canvas);
		key(MapCanvas.KEY_NUM0);
		return canvas;
	}

	/** The current screen, once the phone has handled what is queued. */
	static Displayable current() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(main).callSerially(done::countDown);
		done.await(5, TimeUnit.SECONDS);
		return Display.getDisplay(main).getCurrent();
	}

	/** Sends c to the current screen's listener, as the phone does. */
	static Displayable command(Command c) throws InterruptedException {
		MIDletBridge.getMIDletAccess(main).getDisplayAccess().commandAction(c, current());
		return current();
	}

	/** Presses a key on the map. */
	static Displayable key(int keyCode) throws InterruptedException {
		canvas.keyPressed(keyCode);
		return current();
	}

	/** Chooses row i of the current list. */
	static Displayable choose(int i) throws InterruptedException {
		List list = (List)current();
		list.setSelectedIndex(i, true);
		return command(List.SELECT_COMMAND);
	}

	/** The map screen's pixels as 0xRRGGBB, row by row. */
	static int[] paint() {
		int w = canvas.getWidth(), h = canvas.getHeight();
		Image image = Image.createImage(w, h);
		canvas.paint(image.getGraphics());
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xFFFFFF;
		}
		return rgb;
	}

	/** The pixel where the map point (x, y) is drawn. */
	static int pixel(int[] rgb, int x, int y) {
		return rgb[canvas.screenY((short)y) * canvas.getWidth() + canvas.screenX((short)x)];
	}
}
