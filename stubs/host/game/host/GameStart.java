package game.host;

import com.game.dy.support.DYSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start, as the host would run it: launches DYSupportActivity under Robolectric
 * with the game's stand-in, resumes, pauses and destroys it, and prints what started and what the
 * game was called back with. Run it with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<DYSupportActivity> controller = Robolectric.buildActivity(DYSupportActivity.class);
		controller.create();
		System.out.println("started " + DYSupportActivity.getInstance());
		controller.start().resume();
		System.out.println("resumed");
		controller.pause();
		System.out.println("paused");
		controller.stop().destroy();
		System.out.println("exited");
		System.out.println("game called back with " + GameHost.calls);
	}
}
