/*
 * Drives one sea creature whose movement depends on its type id. Ids 1 to 3 rise straight up from
 * below the screen, ids above 3 swim leftward from beyond the right edge, and the rest swim
 * rightward from beyond the left edge. The Entity constructor calls setEntityFirstPosition and
 * then createAnimation. After that, update moves and recycles the creature each frame, render
 * draws it, and blow speeds it up.
 */
package com.jalbeza.lw.opengllw.aquaAnimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.jalbeza.lw.opengllw.FrameAnimation;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

public class AquaAnimals extends Entity {

	/**
	 * Upward step per frame for ids 1 to 3: initSpeed normally, and three times that after a blow
	 * until the creature respawns below the screen.
	 */
	private float meduseSpeed;

	public AquaAnimals(float speed, float size, TextureAtlas textureAtlas, OrthoCamera camera,
			int type) {
		super(speed, size, textureAtlas, camera, type);

	}

	@Override
	public void blow(float x, float y) {
		updateTime = System.currentTimeMillis();
		// currentUpdate starts at 0, so the first blow passes the 3000 ms check. The flag is set
		// before the hit test, so a miss also blocks further blows until a respawn clears it.
		if (updateTime - currentUpdate > BlowInterval && !blow) {
			blow = true;
			rectangle.set(pos.x, pos.y, bWidth, bHeight);
			if (rectangle.contains(x, y)) {
				// The tripled velocity lasts until a respawn rewrites both components.
				direction.x *= 3;
				direction.y *= 3;
				if (id < 4 && id > 0)
					meduseSpeed = initSpeed * 3;
				currentUpdate = System.currentTimeMillis();
			}
		}

	}

	@Override
	public void createAnimation(int type) {
		animation = new FrameAnimation();
		// Type 5 uses the first six atlas regions with uneven durations, so its atlas needs at
		// least six regions; every other type plays all regions at 0.1 s each.
		if (type == 5) {
			animation.addFrame(textureAtlas.getRegions().get(0), 0.1f);
			animation.addFrame(textureAtlas.getRegions().get(1), 0.2f);
			animation.addFrame(textureAtlas.getRegions().get(2), 0.1f);
			animation.addFrame(textureAtlas.getRegions().get(3), 0.1f);
			animation.addFrame(textureAtlas.getRegions().get(4), 0.2f);
			animation.addFrame(textureAtlas.getRegions().get(5), 0.1f);
		} else
			for (TextureRegion region : textureAtlas.getRegions())
				animation.addFrame(region, 0.1f);

	}

	@Override
	public void render(SpriteBatch batch) {
		// The origin is the centre of the scaled frame, so rotation turns the sprite about its
		// middle: a 128 px region with sizeDivider 2 is drawn 64 px wide with origin 32.
		animation.render(
				batch,
				pos.x,
				pos.y,
				textureAtlas.getRegions().get(texturePos).getRegionWidth() / 2
						/ sizeDivider,
				textureAtlas.getRegions().get(texturePos).getRegionHeight() / 2
						/ sizeDivider,
				textureAtlas.getRegions().get(texturePos).getRegionWidth() / sizeDivider,
				textureAtlas.getRegions().get(texturePos).getRegionHeight() / sizeDivider,
				1, 1,
				rotation);

	}

	@Override
	public void setEntityFirstPosition(int type) {
		initSpeed = this.speed;

		if (type < 4 && type > 0) {
			pos.x = MathUtils.random(0, cameraWidth - bWidth);
			pos.y = MathUtils.random(-cameraHeight - bHeight, -bHeight);
			meduseSpeed = initSpeed;
			start = new Vector2(pos);
			angle = 0;
		} else {
			if (type == 4)
				y = MathUtils.random(0, 0.5f);
			else
				y = MathUtils.random(-0.5f, 0.5f);
			if (type > 3) {
				pos.y = MathUtils.random(0, cameraHeight);
				pos.x = MathUtils.random(cameraWidth + bWidth, cameraWidth + bWidth * 4);
				direction.x = -speed;
				direction.y = y;
				start = new Vector2(pos);
				angle = 180;

			} else {
				pos.y = MathUtils.random(0, cameraHeight);
				pos.x = MathUtils.random(-bWidth, -bWidth * 4);
				direction.x = speed;
				direction.y = y;
				start = new Vector2(pos);
				angle = 0;

			}

		}
		// Ids 4 and 5 keep the leftward setup but move at 0.4 of their speed.
		if (type == 4 || type == 5) {
			direction.x = -speed * 0.4f;
		}
		rotation = (float) (Math.atan2(pos.y - start.y, pos.x - start.x)
				* 180.0 / Math.PI)
				- angle;
		if (type < 4)
			rotation = 0;

	}

	@Override
	public void update() {

		animation.update(Gdx.graphics.getDeltaTime());
		// Ids 1 to 3 ignore direction and move only upward by meduseSpeed.
		if (id < 4 && id > 0) {
			pos.add(0, meduseSpeed);
		} else {
			pos.add(direction);
		}
		// Recycled ids above 3 reappear off the right edge moving at -initSpeed, without the 0.4
		// factor used at the first spawn.
		if (pos.x < -5 * bWidth && id > 3) {
			blow = false;

			pos.x = MathUtils.random(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.y = MathUtils.random(0, cameraHeight);
			direction.x = -initSpeed;
			if (id == 4)
				direction.y = MathUtils.random(0, 0.5f);
			else
				direction.y = MathUtils.random(-0.5f, 0.5f);
			rotation = 0;
			start = new Vector2(pos);
		}
		if (pos.x > cameraWidth + 5 * bWidth && id > 3) {
			blow = false;
			pos.x = MathUtils.random(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.y = MathUtils.random(0, cameraHeight);
			direction.x = -initSpeed;
			if (id == 4)
				direction.y = MathUtils.random(0, 0.5f);
			else
				direction.y = MathUtils.random(-0.5f, 0.5f);
			rotation = 0;
			start = new Vector2(pos);
		}
		if (pos.x > cameraWidth + 5 * bWidth && id == 0) {
			blow = false;
			pos.x = MathUtils.random(-bWidth, -bWidth * 4);
			pos.y = MathUtils.random(0, cameraHeight);
			direction.x = initSpeed;
			direction.y = MathUtils.random(-0.5f, 0.5f);
			rotation = 0;
			start = new Vector2(pos);
		}
		// Heading follows travel from start: a leftward creature moving from start (100, 50) to
		// (90, 50) gives atan2(0, -10) = 180 degrees, minus angle 180, so 0.
		rotation = (float) (Math.atan2(pos.y - start.y, pos.x - start.x)
				* 180.0 / Math.PI)
				- angle;
		if (id < 4)
			rotation = 0;

		// Rising ids are recycled once fully above the top edge, and their blow speed-up is
		// dropped.
		if (pos.y > cameraHeight + bHeight && id < 4 && id > 0) {
			blow = false;
			rotation = 0;
			pos.x = MathUtils.random(0, cameraWidth - bWidth);
			pos.y = MathUtils.random(-cameraHeight - bHeight, -bHeight);
			meduseSpeed = initSpeed;
			start = new Vector2(pos);
		}

	}

}
