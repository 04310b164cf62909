/*
 * Moves one fish horizontally across the screen: ids above 8 enter from beyond the right edge
 * heading left, and the rest enter from beyond the left edge heading right, each with a small
 * random vertical drift. update moves the fish by direction each frame and respawns it at its
 * entry side once it is five widths past an edge. blow triples its velocity at most once per 3000
 * ms.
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

public class Fish extends Entity {

	public Fish(float speed, float size, TextureAtlas textureAtlas, OrthoCamera camera, int type) {
		super(speed, size, textureAtlas, camera, type);

	}

	@Override
	public void blow(float x, float y) {
		updateTime = System.currentTimeMillis();
		// With currentUpdate starting at 0, the first blow passes. The blow flag stays true until
		// the fish respawns, even if the point misses.
		if (updateTime - currentUpdate > BlowInterval && !blow) {
			blow = true;
			rectangle.set(pos.x, pos.y, bWidth, bHeight);
			if (rectangle.contains(x, y)) {
				direction.x *= 3;
				direction.y *= 3;
				currentUpdate = System.currentTimeMillis();
			}

		}

	}

	@Override
	public void createAnimation(int type) {
		animation = new FrameAnimation();

		for (TextureRegion region : textureAtlas.getRegions())
			animation.addFrame(region, 0.1f);
	}

	@Override
	public void render(SpriteBatch batch) {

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
		y = MathUtils.random(-0.5f, 0.5f);

		// Spawn x lies one to four widths beyond the entry edge, so the fish starts off screen.
		if (type > 8) {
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
		initSpeed = speed;
		// Since pos equals start here, atan2 gives 0 and rotation starts at -angle: 0 for
		// rightward fish and -180 for leftward ones.
		rotation = (float) (Math.atan2(pos.y - start.y, pos.x - start.x)
				* 180.0 / Math.PI)
				- angle;

	}

	@Override
	public void update() {

		animation.update(Gdx.graphics.getDeltaTime());
		pos.add(direction);

		// A respawn resets direction, so any blow speed-up ends; leftward fish get -initSpeed and
		// a fresh drift.
		if (pos.x < -5 * bWidth && id > 8) {
			blow = false;
			pos.x = MathUtils.random(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.y = MathUtils.random(0, cameraHeight);
			direction.x = -initSpeed;
			direction.y = MathUtils.random(-0.5f, 0.5f);
			rotation = 0;
			start = new Vector2(pos);
		}
		if (pos.x > cameraWidth + 5 * bWidth && id > 8) {
			blow = false;
			pos.x = MathUtils.random(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.y = MathUtils.random(0, cameraHeight);
			direction.x = -initSpeed;
			direction.y = MathUtils.random(-0.5f, 0.5f);
			rotation = 0;
			start = new Vector2(pos);
		}
		// Rightward fish wrap back to the left side only after passing five widths beyond the
		// right edge.
		if (pos.x > cameraWidth + 5 * bWidth && id <= 8) {
			blow = false;
			pos.x = MathUtils.random(-bWidth, -bWidth * 4);
			pos.y = MathUtils.random(0, cameraHeight);
			direction.x = initSpeed;
			direction.y = MathUtils.random(-0.5f, 0.5f);
			rotation = 0;
			start = new Vector2(pos);
		}
		rotation = (float) (Math.atan2(pos.y - start.y, pos.x - start.x)
				* 180.0 / Math.PI)
				- angle;

	}

}
