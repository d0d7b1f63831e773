package com.galmezo.kidmath.multiply;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the phone that runs MainActivity under Robolectric: a GPU that answers every GL10
 * and GL11 call with a default, the render thread's part (setupGL, an 800x480 surface, one
 * onDrawFrame a frame of 20 ms on Robolectric's clock), touches and the BACK key on libGDX's view,
 * and pause and resume of the activity. It keeps what the last frame drew.
 */
public class Device {
	static final Duration FRAME = Duration.ofMillis(20);
	static final List<String> drawn = Collections.synchronizedList(new ArrayList<String>());

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	final AndroidGraphics graphics;
	final GL10 gl;

	public Device() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gl = (GL10) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL10.class, GL11.class},
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					// Every call returns 0, false, null or a fixed string and does nothing else,
					// unlike a real GL context.
					return type == String.class ? "stand-in" : type == int.class ? 0 : type == boolean.class ? false : null;
				});
		// onSurfaceCreated would ask EGL for its context; setupGL is the part that needs none.
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, 800, 480);
		frame();
	}

	static void record(String what, float x, float y, float width, float height) {
		drawn.add(Float.isNaN(width) ? String.format(Locale.ROOT, "%s at %.0f,%.0f", what, x, y)
				: String.format(Locale.ROOT, "%s at %.0f,%.0f size %.0fx%.0f", what, x, y, width, height));
	}

	public Game game() {
		return (Game) activity.getApplicationListener();
	}

	public Screen screen() {
		return game().getScreen();
	}

	/** Draws a frame, then moves the clock on by one frame and runs what the main looper has due. */
	public void frame() {
		drawn.clear();
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idleFor(FRAME);
	}

	public void waitFor(float seconds) {
		for (long i = Math.round(seconds * 1000 / FRAME.toMillis()); i > 0; i--)
			frame();
	}

	/**
	 * A tap at (x, y) in screen pixels, y down, as the 800x480 surface counts them; then the frame
	 * that handles it and the frame that shows what it did (a new screen draws from that one on).
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
		frame();
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	/** BACK down for one frame, then up, then the frame that shows what it did. */
	public void back() {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
		frame();
	}

	View view() {
		return graphics.getView();
	}

	/** AndroidGraphics waits in onPause for the render thread, so a helper thread draws meanwhile. */
	public void pause() throws InterruptedException {
		AtomicBoolean done = new AtomicBoolean();
		Thread renderThread = new Thread(() -> {
			while (!done.get()) {
				drawn.clear();
				graphics.onDrawFrame(gl);
				Thread.yield();
			}
		});
		renderThread.start();
		controller.pause();
		done.set(true);
		renderThread.join();
	}

	public void resume() {
		controller.resume();
		frame();
	}

	public void print(PrintStream out) {
		out.println(activity.isFinishing() ? "finished" : "screen " + screen().getClass().getSimpleName());
		synchronized (drawn) {
			for (String line : drawn)
				out.println("  " + line);
		}
	}
}
