package pl.norbefen;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.Mockito;

import pl.norbefen.Galaktyka.GalaktykaGame;
import pl.norbefen.GameHelpers.AssetLoader;
import pl.norbefen.GameHelpers.InputHandler;
import pl.norbefen.GameHelpers.SimpleButton;
import pl.norbefen.GameObjects.Orbiter;
import pl.norbefen.GameWorld.GameWorld;

/**
 * Joins a GameWorld and an InputHandler as GalaktykaGame does, on the headless backend with GL
 * mocked, and touches the game in screen pixels of a 1088 x 612 window.
 */
public abstract class GameTest {

	protected static final int GAMEWIDTH = GalaktykaGame.GAMEWIDTH;
	protected static final int GAMEHEIGHT = 76;
	protected static final int SCREENWIDTH = 1088;
	protected static final int SCREENHEIGHT = 612;
	protected static final float FRAME = 1 / 60f;

	protected GameWorld world;
	protected InputHandler input;

	@BeforeClass
	public static void loadAssets() {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.renderInterval = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			Gdx.gl20 = Mockito.mock(GL20.class);
			Gdx.gl = Gdx.gl20;
			AssetLoader.load();
		}
	}

	@Before
	public void newGame() {
		world = new GameWorld(GAMEWIDTH, GAMEHEIGHT);
		input = new InputHandler(world, GAMEWIDTH, GAMEHEIGHT, SCREENWIDTH, SCREENHEIGHT);
	}

	protected static int screenX(float gameX) {
		return (int) Math.ceil(gameX * SCREENWIDTH / GAMEWIDTH);
	}

	protected static int screenY(float gameY) {
		return (int) Math.ceil(gameY * SCREENHEIGHT / GAMEHEIGHT);
	}

	/**
	 * Presses the button at its centre and keeps it held.
	 */
	protected void press(int button, int pointer) {
		SimpleButton b = world.buttons[button];
		input.touchDown(screenX(b.X + b.width / 2f), screenY(b.Y + b.height / 2f), pointer, 0);
	}

	protected void press(int button) {
		press(button, 0);
	}

	/**
	 * Moves finger 0 to a point given in game units.
	 */
	protected void drag(float gameX, float gameY) {
		input.touchDragged(screenX(gameX), screenY(gameY), 0);
	}

	protected void tap(int button) {
		press(button);
		input.touchUp(0, 0, 0, 0);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			world.update(FRAME);
		}
	}

	protected void startGame() {
		tap(GameWorld.STARTBUTTON);
	}

	/**
	 * Puts the fighter, moving with the orbiter, on the orbiter's bay for the next frame.
	 */
	protected void flyIntoBay(Vector2 offset) {
		Orbiter orbiter = world.orbiter;
		world.lander.position.set(Orbiter.SHIPSSLOTSPOSITIONS[0]).setAngle(orbiter.rotation.angle())
				.add(orbiter.position).add(offset);
		world.lander.velocity.set(orbiter.velocity);
		frames(1);
	}

	protected void dock() {
		flyIntoBay(Vector2.Zero);
		frames(world.lander.height * 2);
	}
}
