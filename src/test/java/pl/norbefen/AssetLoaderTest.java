/*
 * Checks how AssetLoader keeps an int array in the "Galaktyka" preferences as comma-terminated
 * text, and that it reads back.
 */
package pl.norbefen;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Test;

import pl.norbefen.GameHelpers.AssetLoader;

public class AssetLoaderTest extends GameTest {

	@Test
	public void intArraysAreStoredAsCommaTerminatedValues() {
		Preferences prefs = Gdx.app.getPreferences("Galaktyka");
		AssetLoader.setIntArray("list", new int[] {3, 7});
		assertEquals("3,7,", prefs.getString("list"));
		// An empty array is stored as an empty string, and it reads back as a zero-length array,
		// as does a key never written.
		AssetLoader.setIntArray("list", new int[0]);
		assertEquals("", prefs.getString("list"));
		assertEquals(0, AssetLoader.getIntArray("list").length);
		assertEquals(0, AssetLoader.getIntArray("absent").length);
	}
}
