/*
 * Starts WelcomActivity, waits for it to finish after its version check, then opens the
 * MainActivity it launched with that same intent. It checks that the home fragment fills the
 * layout and that the banner pager ends up with one page per entry in Fragment_home.goods_ids.
 */
package com.fenrevio.toy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fenrevio.toy.fragment.Fragment_home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() {
		TestKit.server();
	}

	@Test
	public void welcomeLeadsToTheHomeTabWithItsBanners() {
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		TestKit.until("the version check", welcome::isFinishing);
		Intent next = TestKit.next(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof Fragment_home);
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp);
		TestKit.until("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
		// The pager fills in after the banners load, so its count is compared only once the
		// adapter has at least one page.
		assertEquals(Fragment_home.goods_ids.length, banners.getAdapter().getCount());
	}
}
