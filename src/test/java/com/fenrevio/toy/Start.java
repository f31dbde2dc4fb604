package com.fenrevio.toy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host, Robolectric (the README's start command): starts the stand-in server,
 * launches WelcomActivity, follows it to MainActivity, prints the home tab's texts and writes its
 * picture to target/home.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws IOException {
		TestKit.server();
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		TestKit.until("the version check", welcome::isFinishing);
		Intent next = TestKit.next(welcome);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp);
		TestKit.until("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
		ImageView banner = (ImageView) banners.getChildAt(0).findViewById(R.id.home_banner);
		TestKit.until("the banner picture", () -> BrowseHomeTest.resource(banner.getDrawable()) != R.drawable.no_img);
		View screen = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName() + ", home tab ==");
		System.out.print(TestKit.texts(screen));
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/home.png");
	}
}
