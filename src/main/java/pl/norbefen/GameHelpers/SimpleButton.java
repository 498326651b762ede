/*
 * Holds the position, size, caption, type and state flags of one rectangular on-screen button,
 * which the input handler hit-tests and marks as pressed. A new button is enabled but invisible,
 * so touches ignore it until isVisible is set.
 */
package pl.norbefen.GameHelpers;

import pl.norbefen.GameWorld.GameWorld;

public class SimpleButton {

	public float X, Y;
	public int width, height;
	public String caption;
	public boolean isPressed, isEnabled, isActive, isVisible;
	public GameWorld.ButtonsType type;

	public SimpleButton(GameWorld.ButtonsType buttonType, String caption, float x,
			float y, int width, int height) {
		this.type = buttonType;
		this.X = x;
		this.Y = y;
		this.caption = caption;
		this.width = width;
		this.height = height;
		isActive = false;
		isPressed = false;
		isVisible = false;
		isEnabled = true;
	}
}
