package pl.norbefen.Galaktyka;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;

import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameHelpers.InputHandler;
import pl.norbefen.GameWorld.GameRenderer;
import pl.norbefen.GameWorld.GameWorld;

/**
 * Loads the assets, then joins the world, its renderer and the input handler and drives them each
 * frame.
 */
public class GalaktykaGame extends ApplicationAdapter {

	/**
	 * The game is 136 units wide; its height follows the window's aspect ratio.
	 */
	public static final int GAMEWIDTH = 136;

	private GameWorld world;
	private GameRenderer renderer;
	private float runTime;

	@Override
	public void create() {
		AssetLoader.load();

		int screenWidth = Gdx.graphics.getWidth();
		int screenHeight = Gdx.graphics.getHeight();
		int gameHeight = (int) (screenHeight / (screenWidth / (float) GAMEWIDTH));

		world = new GameWorld(GAMEWIDTH, gameHeight);
		renderer = new GameRenderer(world, GAMEWIDTH, gameHeight);
		Gdx.input.setInputProcessor(new InputHandler(world, GAMEWIDTH, gameHeight, screenWidth, screenHeight));
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		runTime += delta;
		world.update(delta);
		renderer.render(runTime);
	}

	@Override
	public void dispose() {
		AssetLoader.dispose();
	}
}
