/*
 * Lets a person play the game from a terminal. main hands this class to JUnitCore, whose
 * Robolectric runner runs play as a test on a simulated device. play reads standard input line by
 * line until end of input or "quit". Each line is split into a command word and its arguments and
 * handed to run. After each command the main looper is drained, then a new toast and every started
 * intent are printed, so the effects of posted work (dialogs, billing answers, shares) appear
 * before the next command. install is also used by CandyPrincessTest to make the share apps
 * present.
 */
package com.cylara.candyprincess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches CandyPrincess under Robolectric as Android does, then plays the game's C++
 * side with the commands typed on standard input (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {
	public static void main(String[] args) {
		JUnitCore.main(GameConsole.class.getName());
	}

	/** Installs an app on the device by its package name, as a user would. */
	static void install(Context context, String packageName) {
		// Only the package name is set, which is enough for the getPackageInfo lookups the stub
		// SDKs use to decide whether an app is there.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void play() throws Exception {
		ActivityController<CandyPrincess> controller = Robolectric.buildActivity(CandyPrincess.class).create().start().resume();
		CandyPrincess activity = controller.get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		System.out.println("CandyPrincess is running. Type a command, or quit.");
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
			String[] words = line.trim().split("\\s+");
			// A blank line splits to a single empty word and is skipped.
			if (words[0].isEmpty()) {
				continue;
			}
			// The count is taken before the command so that only a toast shown during this command
			// is printed; if several appeared, only the latest is printed.
			int toasts = ShadowToast.shownToastCount();
			try {
				Object result = run(controller, words);
				if (result != null) {
					System.out.println("= " + result);
				}
			} catch (Exception e) {
				// Commands invoked by reflection wrap their exception in
				// InvocationTargetException, so its cause is printed where there is one.
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				System.out.println("error: " + cause);
			}
			// Idling runs work posted to the UI thread, such as the share dialog made through
			// runOnUiThread, before toasts and intents are checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Intent started;
			// getNextStartedActivity removes each intent it returns, so each started intent is
			// printed once.
			while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
				Bundle extras = started.getExtras();
				System.out.print("started: " + started.getAction() + " " + started.getDataString() + " package=" + started.getPackage());
				for (String key : extras == null ? new HashSet<String>() : extras.keySet()) {
					System.out.print(" " + key + "=" + extras.get(key));
				}
				System.out.println();
			}
		}
		controller.pause().stop().destroy();
	}

	private static Object run(ActivityController<CandyPrincess> controller, String[] words) throws Exception {
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (words[0].equals("click") && args.length == 1) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing()) {
				throw new IllegalStateException("no dialog on screen");
			}
			// The argument is the name of an R.id field, e.g. "click button_share_weibo"; an
			// unknown name throws NoSuchFieldException, which play prints as an error.
			dialog.findViewById(R.id.class.getField(args[0]).getInt(null)).performClick();
			return null;
		}
		if (words[0].equals("install") && args.length == 1) {
			install(controller.get(), args[0]);
			return null;
		}
		// Each argument is key=value, and a value that parses as an int is put as an int. For
		// example, "intent errCode=0" delivers a Weibo success answer through the activity's
		// onNewIntent. A pair with no "=" throws and is printed as an error.
		if (words[0].equals("intent")) {
			Intent intent = new Intent(controller.get(), CandyPrincess.class);
			for (String pair : args) {
				String[] kv = pair.split("=", 2);
				try {
					intent.putExtra(kv[0], Integer.parseInt(kv[1]));
				} catch (NumberFormatException e) {
					intent.putExtra(kv[0], kv[1]);
				}
			}
			controller.newIntent(intent);
			return null;
		}
		// Any other word calls the first public static method of CandyPrincess, inherited ones
		// included, with that name and argument count. int and boolean parameters are converted;
		// Boolean.valueOf gives false for anything but "true" in any case, and other parameters
		// get the raw string.
		for (Method method : CandyPrincess.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(words[0]) && types.length == args.length
					&& Modifier.isStatic(method.getModifiers())) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					values[i] = types[i] == int.class ? Integer.valueOf(args[i])
							: types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
				}
				return method.invoke(null, values);
			}
		}
		// Reached when no command matched, including a known command with the wrong number of
		// arguments.
		throw new IllegalArgumentException("unknown command: " + String.join(" ", words));
	}
}
