// Host program (not app code): the README's start command. Robolectric creates the application and
// launches the launcher activity from the manifest against the stand-in server (with demo data);
// the screen is printed and saved as a PNG.
package standin;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
	@Test
	public void start() throws Exception {
		StandInServer server = Screen.server();
		server.seedDemo();
		System.out.println("Stand-in server at " + server.baseUrl());
		Activity activity = Screen.launch();
		System.out.println("Screen of " + activity.getClass().getName() + ":");
		System.out.print(Screen.describe(activity.getWindow().getDecorView()));
		File png = Screen.save(activity, "target/screen.png");
		System.out.println("Saved " + png.getAbsolutePath());
	}
}
