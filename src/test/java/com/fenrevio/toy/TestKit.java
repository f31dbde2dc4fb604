package com.fenrevio.toy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ToyServer;

/** What the tests share: the stand-in server, waiting for the app's tasks, the user's login. */
public final class TestKit {

	private TestKit() {
	}

	/** Starts the stand-in server once and puts its state back to the seed. */
	public static void server() {
		ToyServer.start();
		ToyServer.reset();
		MainActivity.login = false;
	}

	/** Runs the main looper until the condition holds: the app's AsyncTasks answer from other threads. */
	public static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the app's AsyncTasks have all answered. */
	public static void settle() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		BooleanSupplier idle = () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty();
		until("the app's tasks", idle);
		// once more a little later: a task handed to a new worker thread counts as active only once it runs
		sleep(50);
		until("the app's tasks", idle);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** MainActivity on this tab, once the home tab's banners came
	 * (the home tab needs its activity when they come). */
	public static MainActivity tab(int radio, int view) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp);
		TestKit.until("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
		main.findViewById(radio).performClick();
		TestKit.until("the tab", () -> main.findViewById(view) != null);
		return main;
	}

	/** What the share stand-in shows as shared last. */
	public static String shared() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Waits for a toast with this text. */
	public static void toast(String text) {
		until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs in through LoginActivity, as a person does, and returns the "user" preferences. */
	public static SharedPreferences login(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.et_login_user)).setText(name);
		((TextView) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		until("login", login::isFinishing);
		MainActivity.login = true;
		return prefs();
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/** The next activity that this one started. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Every text shown below this view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
