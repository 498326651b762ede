/*
 * Loads the game's fonts and sound effects into static fields and opens a preferences store, so
 * other classes reach them without passing references. load() must run before any other method,
 * because the preference helpers and play() rely on the objects it creates. The int and int-array
 * helpers read and write that store, and play() sounds an effect only while the isSound flag is
 * on. dispose() releases the fonts and sounds that load() created.
 */
package pl.norbefen.GameHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.StringTokenizer;

public class AssetLoader {
	public static TextureRegion rock, ground, ground2, orbiter, landingGreen, landingRed, flameMain;
	public static BitmapFont font, fontRed;
	public static Texture texture;

	public static Sound dockin, dockout, fire, colide, force, mass, land, button, rocketon, rocketoff;
	public static boolean isSound;

	private static Preferences prefs;

	public static void load() {

		font = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		fontRed = new BitmapFont(Gdx.files.internal("data/fontRed.fnt"), false);

		prefs = Gdx.app.getPreferences("Galaktyka");

		fire = Gdx.audio.newSound(Gdx.files.internal("data/fire.wav"));
		mass = Gdx.audio.newSound(Gdx.files.internal("data/mass.wav"));
		force = Gdx.audio.newSound(Gdx.files.internal("data/force.wav"));
		button = Gdx.audio.newSound(Gdx.files.internal("data/button.wav"));
		colide = Gdx.audio.newSound(Gdx.files.internal("data/colide.wav"));
		dockin = Gdx.audio.newSound(Gdx.files.internal("data/dockin.wav"));
		dockout = Gdx.audio.newSound(Gdx.files.internal("data/dockout.wav"));
		land = Gdx.audio.newSound(Gdx.files.internal("data/land.wav"));
		rocketon = Gdx.audio.newSound(Gdx.files.internal("data/rocketon.wav"));
		rocketoff = Gdx.audio.newSound(Gdx.files.internal("data/rocketoff.wav"));

		// The seeded value reaches storage only on a later flush, such as the one setInt performs.
		if (!prefs.contains("highScore")) {
			prefs.putInteger("highScore", 0);
		}

	}

	/**
	 * isSound starts false, so play() stays silent until this is called with true.
	 */
	public static void setSound(boolean b) {

		isSound = b;
	}

	public static void setInt(String name, int val) {
		prefs.putInteger(name, val);
		// flush writes the value to storage at once instead of waiting.
		prefs.flush();
	}

	// Stored as a comma-separated list of values
	public static void setIntArray(String name, int[] val) {
		// Every value is followed by a comma, so {3, 7} is saved as "3,7,".
		String arrayStr = "";
		for (int i = 0; i < val.length; i++) {
			arrayStr = arrayStr + val[i] + ",";
		}
		prefs.putString(name, arrayStr);
		prefs.flush();
	}

	public static int[] getIntArray(String name) {
		// StringTokenizer skips empty tokens, so the trailing comma adds no element, and a missing
		// key gives "" and a zero-length array; a token that is not an integer makes parseInt
		// throw NumberFormatException.
		StringTokenizer st = new StringTokenizer(prefs.getString(name,""), ",");
		int[] savedList = new int[st.countTokens()];
		for (int i=0;i<savedList.length;i++){
			savedList[i] = Integer.parseInt(st.nextToken());
		}
		return savedList;
	}

	public static int getInt(String name) {
		// Uses the store's own default, 0, when the key is absent.
		return prefs.getInteger(name);
	}

	public static void play(Sound s) {
		if (AssetLoader.isSound) {
			s.play();
		}
	}

	public static void dispose() {
		font.dispose();
		fontRed.dispose();
		land.dispose();
		dockout.dispose();
		dockin.dispose();
		colide.dispose();
		force.dispose();
		mass.dispose();
		fire.dispose();
		rocketon.dispose();
		rocketoff.dispose();
		button.dispose();
	}

}
