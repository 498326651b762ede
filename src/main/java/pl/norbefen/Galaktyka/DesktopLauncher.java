package pl.norbefen.Galaktyka;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Galaktyka";
		config.width = 1088;
		config.height = 612;
		// The game sizes its world and buttons once, at create.
		config.resizable = false;
		new LwjglApplication(new GalaktykaGame(), config);
	}
}
