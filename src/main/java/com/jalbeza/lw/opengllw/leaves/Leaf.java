package com.jalbeza.lw.opengllw.leaves;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.jalbeza.lw.opengllw.FrameAnimation;
import com.jalbeza.lw.opengllw.aquaAnimals.Entity;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * A leaf or petal that falls across the view, swaying, and starts again above it. A touch on it
 * makes it three times faster until it starts again.
 */
public class Leaf extends Entity {

	// No initializers: Entity's constructor sets these through setEntityFirstPosition.
	private float swayX;
	private float time;

	public Leaf(float speed, float size, TextureAtlas atlas, OrthoCamera camera) {
		super(speed, size, atlas, camera, 0);
	}

	@Override
	public void setEntityFirstPosition(int id) {
		initSpeed = speed;
		swayX = MathUtils.random(0, cameraWidth - bWidth);
		pos.set(swayX, MathUtils.random(cameraHeight, 2 * cameraHeight));
		direction.set(0, -speed);
	}

	@Override
	public void createAnimation(int id) {
		animation = new FrameAnimation();
		for (TextureRegion region : textureAtlas.getRegions())
			animation.addFrame(region, 0.2f);
	}

	@Override
	public void update() {
		float delta = Gdx.graphics.getDeltaTime();
		animation.update(delta);
		time += delta;
		pos.add(direction);
		pos.x = swayX + MathUtils.sin(time * 2) * bWidth;
		rotation = MathUtils.sin(time * 2) * 30;
		if (pos.y < -bHeight) {
			blow = false;
			swayX = MathUtils.random(0, cameraWidth - bWidth);
			pos.y = cameraHeight + bHeight;
			direction.y = -initSpeed;
		}
	}

	@Override
	public void blow(float x, float y) {
		if (!blow && getRectangle().contains(x, y)) {
			blow = true;
			direction.scl(3);
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		animation.render(batch, pos.x, pos.y, bWidth / 2, bHeight / 2, bWidth, bHeight, 1, 1, rotation);
	}
}
