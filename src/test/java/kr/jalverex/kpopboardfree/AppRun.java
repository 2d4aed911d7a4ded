package kr.jalverex.kpopboardfree;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import boardserver.BoardServer;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app the way its users do: KpopMain launched by Robolectric, then the screens it starts,
 * driven through their views, with the board server replacement as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class AppRun {
	protected static BoardServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port.
		server = BoardServer.start(0);
		// With a proxy set, every plain-HTTP URL the app opens goes to the local server whole, so
		// the app's host names never have to resolve.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Cleared so later test classes in the same JVM connect directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Before
	public void resetSelections() {
		// Static fields keep their values from one test to the next, so they go back to their
		// launch values.
		KpopMain.memSelect = 0;
		KpopMain.countryCode = 2;
		KpopMain.countryNum = 2;
	}

	@After
	public void idleAway() {
		// Work still posted is run here so that it does not spill into the next test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static KpopMain home() {
		return Robolectric.buildActivity(KpopMain.class).setup().get();
	}

	/** Creates and shows the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		// This takes the intent off the queue; a second call gives the next one, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// The activity is built with that very intent so that its extras arrive.
			T activity = Robolectric.buildActivity(cls, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the button whose bitmap comes from the drawable, then starts what it started. */
	protected static <T extends Activity> T open(Activity from, int drawable) {
		click(from, drawable);
		return next(from);
	}

	protected static void click(Activity activity, int drawable) {
		View button = button(activity, drawable);
		assertNotNull("no button " + drawable, button);
		button.performClick();
		idle();
	}

	protected static ImageButton button(Activity activity, int drawable) {
		return find(activity.getWindow().getDecorView(), ImageButton.class, drawable);
	}

	protected static ListView list(Activity activity) {
		return find(activity.getWindow().getDecorView(), ListView.class, 0);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View view, Class<T> cls, int drawable) {
		// A drawable of 0 matches any view of the class. Any other value assumes cls is
		// ImageButton.
		if (cls.isInstance(view) && (drawable == 0 || (((ImageButton) view).getDrawable() instanceof BitmapDrawable
				&& shadowOf(((BitmapDrawable) ((ImageButton) view).getDrawable()).getBitmap())
						.getCreatedFromResId() == drawable)))
			return (T) view;
		// The search is depth-first, and the first match in child order wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), cls, drawable);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	protected static void clickRow(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		idle();
	}

	protected static String row(ListView list, int position) {
		return list.getAdapter().getItem(position).toString();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	protected static void waitFor(BooleanSupplier condition) {
		// Idle comes before each check, so results posted from background threads are delivered
		// before the condition is read.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				// The sleep gives background threads time to move on between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/**
	 * A server that holds each request until the test releases it (or 3 s have passed) and then
	 * answers with the given body. A request that was answered before the release ran on the main
	 * thread, which was blocked in the click: {@link #early} counts those.
	 */
	protected static final class Held implements AutoCloseable {
		public final AtomicInteger answered = new AtomicInteger(), early = new AtomicInteger();
		private final CountDownLatch release = new CountDownLatch(1);
		private final HttpServer http;

		public Held(byte[] body) throws IOException {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			// A cached pool lets several held requests wait at once; with one thread, the second
			// would queue behind the first.
			http.setExecutor(Executors.newCachedThreadPool());
			http.createContext("/", ex -> {
				try {
					if (!release.await(3, TimeUnit.SECONDS))
						early.incrementAndGet();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// An answer is still sent after the 3 s timeout, so the client never hangs.
				ex.sendResponseHeaders(200, body.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(body);
				}
				answered.incrementAndGet();
			});
			http.start();
		}

		public int port() {
			return http.getAddress().getPort();
		}

		/** Makes this server the JVM's HTTP proxy until it is closed. */
		public Held proxy() {
			System.setProperty("http.proxyPort", Integer.toString(port()));
			return this;
		}

		/** Lets the held requests through, then waits until the given number were answered. */
		public void release(int count) {
			release.countDown();
			waitFor(() -> answered.get() >= count);
		}

		@Override
		public void close() {
			// Requests still held are let through before the stop, which waits for nothing.
			release.countDown();
			http.stop(0);
			// This always restores the shared server's port, not whatever port was set before.
			System.setProperty("http.proxyPort", Integer.toString(server.port()));
		}
	}

	// The ticker, through the AndEngine stand-in.

	protected static Scene scene(TickerMain ticker) {
		return ((Engine) ReflectionHelpers.getField(ticker, "mEngine")).getScene();
	}

	/** The Text that shows the ticker (the one attached, of the three fonts). */
	protected static Text text(TickerMain ticker) {
		Scene scene = scene(ticker);
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof Text)
				return (Text) child;
		}
		throw new AssertionError("no ticker text");
	}

	/** Steps the main looper by the given number of frames. */
	protected static void frames(int count) {
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
	}

	protected static final long FRAME_MS = 16;

	/** A touch on the render view at a point in camera units (800x480). */
	protected static void touch(TickerMain ticker, int action, float x, float y) {
		RenderSurfaceView view = find(ticker.getWindow().getDecorView(), RenderSurfaceView.class, 0);
		// Camera units are scaled to view pixels, for example a 1600 px wide view gives sx 2, so x
		// 400 lands at 800 px. A view not yet laid out (0 wide) uses 1.
		float sx = view.getWidth() > 0 ? view.getWidth() / 800f : 1f;
		float sy = view.getHeight() > 0 ? view.getHeight() / 480f : 1f;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected static void tap(TickerMain ticker, float x, float y) {
		touch(ticker, MotionEvent.ACTION_DOWN, x, y);
		touch(ticker, MotionEvent.ACTION_UP, x, y);
		// One frame lets the engine handle the touch.
		frames(1);
	}
}
