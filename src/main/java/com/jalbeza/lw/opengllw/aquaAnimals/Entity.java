/*
 * Holds the state shared by every swimming creature: position, heading, speed, bounds and
 * animation. The constructor sizes the bounds from the first atlas region and reads the camera
 * viewport. It then calls the subclass's setEntityFirstPosition and createAnimation, so those
 * overrides run before any subclass constructor body.
 */
package com.jalbeza.lw.opengllw.aquaAnimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.FrameAnimation;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

public abstract class Entity implements Const {

	// constants
	protected static final int BlowInterval = 3000;

	// entity variables
	protected boolean blow;
	protected float rotation;
	protected float speed;
	/**
	 * Vertical drift per frame, chosen at spawn.
	 */
	protected float y;
	protected float initSpeed;
	protected int id;
	protected float bWidth;
	protected float bHeight;
	protected float cameraWidth;
	protected float cameraHeight;
	protected float sizeDivider;
	protected float angle;
	protected int texturePos;
	protected Vector2 pos;
	protected Vector2 start;
	protected Vector2 direction;
	/**
	 * Time in ms of the last successful blow; 0 until then.
	 */
	protected long currentUpdate;
	protected long updateTime;

	// objects
	protected FrameAnimation animation;
	protected TextureAtlas textureAtlas;
	protected Rectangle rectangle;
	protected OrthoCamera orthoCamera;

	public Entity(float speed, float size, TextureAtlas textureAtlas,
                  OrthoCamera camera, int id) {
		orthoCamera = camera;
		this.textureAtlas = textureAtlas;
		this.id = id;
		// The stored speed is random in [speed, 2 × speed], for example 1 to 2 for "normal", while
		// the initial direction below uses the unscaled parameter.
		this.speed = MathUtils.random(speed, 2 * speed);
		sizeDivider = size;

		bWidth = textureAtlas.getRegions().get(0).packedWidth / size;
		bHeight = textureAtlas.getRegions().get(0).packedHeight / size;

		rectangle = new Rectangle();
		pos = new Vector2();
		direction = new Vector2(speed, 0);
		cameraWidth = camera.viewportWidth;
		cameraHeight = camera.viewportHeight;

		setEntityFirstPosition(id);
		createAnimation(id);

	}

	public Rectangle getRectangle() {
		rectangle.set(pos.x, pos.y, bWidth, bHeight);
		return rectangle;
	}

	public abstract void render(SpriteBatch batch);

	public abstract void update();

	public abstract void blow(float x, float y);

	public abstract void setEntityFirstPosition(int id);

	public abstract void createAnimation(int id);

	public void dispose() {
		textureAtlas.dispose();
	}

	/**
	 * Portrait uses WIDTH by HEIGHT and landscape swaps them; positions are left unchanged.
	 */
	public void resize() {
		if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
			cameraWidth = WIDTH;
			cameraHeight = HEIGHT;
		} else {
			cameraWidth = HEIGHT;
			cameraHeight = WIDTH;
		}

	}

}
