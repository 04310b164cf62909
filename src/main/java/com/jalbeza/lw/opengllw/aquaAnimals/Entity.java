package com.jalbeza.lw.opengllw.aquaAnimals;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m_2;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.FrameAnimation;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * setEntityFirstPosition and createAnimation both run inside this constructor, before subclass
 * field initializers. Any initializer would overwrite what they set.
 */
public abstract class Entity implements Const {

	// constants
	protected static final int BlowInterval = 3000;

	// entity variables
	protected boolean blow;
	protected float rotation;
	protected float speed;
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
	protected m_2 pos;
	protected m_2 start;
	protected m_2 direction;
	protected long currentUpdate;
	protected long updateTime;

	// objects
	protected FrameAnimation animation;
	protected l_2 textureAtlas;
	protected com.badlogic.gdx.math.l_2 rectangle;
	protected OrthoCamera orthoCamera;

	public Entity(float speed, float size, l_2 t,
                  OrthoCamera camera, int id) {
		orthoCamera = camera;
		textureAtlas = t;
		this.id = id;
		this.speed = g.h(speed, 2 * speed);
		sizeDivider = size;

		// Region 0 fixes the hit-box size for every frame, scaled down by the divider.
		bWidth = textureAtlas.r().get(0).l / size;
		bHeight = textureAtlas.r().get(0).m / size;

		rectangle = new com.badlogic.gdx.math.l_2();
		pos = new m_2();
		direction = new m_2(speed, 0);
		cameraWidth = camera.viewportWidth;
		cameraHeight = camera.viewportHeight;

		// Sizes, camera bounds, pos and direction must be ready before these calls.
		setEntityFirstPosition(id);
		createAnimation(id);

	}

	public com.badlogic.gdx.math.l_2 getRectangle() {
		rectangle.b(pos.a, pos.b, bWidth, bHeight);
		return rectangle;
	}

	public abstract void render(k_2 batch);

	public abstract void update();

	public abstract void blow(float x, float y);

	public abstract void setEntityFirstPosition(int id);

	public abstract void createAnimation(int id);

	public void dispose() {
		textureAtlas.dispose();
	}

	/**
	 * Only the bounds change here. Current positions stay, and the new values apply from each
	 * entity's next respawn.
	 */
	public void resize() {
		if (i.a.a.g.b.getHeight() > i.a.a.g.b.getWidth()) {
			cameraWidth = 720;
			cameraHeight = 1280;
		} else {
			cameraWidth = 1280;
			cameraHeight = 720;
		}

	}

}
