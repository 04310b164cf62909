package com.jalbeza.lw.opengllw.aquaAnimals;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m_2;
import com.jalbeza.lw.opengllw.FrameAnimation;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * Ids up to 8 swim left to right. Ids above 8 swim right to left with angle 180, which turns their
 * sprites around.
 */
public class Fish extends Entity {

	public Fish(float speed, float size, l_2 r, OrthoCamera o, int type) {
		super(speed, size, r, o, type);

	}

	@Override
	public void blow(float x, float y) {
		updateTime = System.currentTimeMillis();
		// A fish speeds up at most once per 3000 ms, and it is re-armed only when the fish
		// respawns.
		if (updateTime - currentUpdate > BlowInterval && !blow) {
			blow = true;
			rectangle.b(pos.a, pos.b, bWidth, bHeight);
			if (rectangle.a(x, y)) {
				direction.a *= 3;
				direction.b *= 3;
				currentUpdate = System.currentTimeMillis();
			}

		}

	}

	@Override
	public void createAnimation(int type) {
		FrameAnimation anim = new FrameAnimation();
		this.animation = anim;

		// Every region plays for 0.1, so 8 regions make a 0.8 cycle.
		for (com.badlogic.gdx.graphics.g2d.m_2 a : textureAtlas.r())
			animation.addFrame(a, 0.1f);
	}

	@Override
	public void render(k_2 batch) {

		animation.render(
				batch,
				pos.a,
				pos.b,
				textureAtlas.r().get(texturePos).c() / 2
						/ (float) sizeDivider,
				textureAtlas.r().get(texturePos).b() / 2
						/ (float) sizeDivider,
				textureAtlas.r().get(texturePos).c() / (float) sizeDivider,
				textureAtlas.r().get(texturePos).b() / (float) sizeDivider,
				1, 1,
				rotation);

	}

	@Override
	public void setEntityFirstPosition(int type) {
		y = g.h(-0.5f, 0.5f);

		if (type > 8) {
			pos.b = g.h(0, cameraHeight);
			pos.a = g.h(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			direction.a = -speed;
			direction.b = y;
			start = new m_2(pos);
			angle = 180;

		} else {
			pos.b = g.h(0, cameraHeight);
			pos.a = g.h(-bWidth, -bWidth * 4);
			direction.a = speed;
			direction.b = y;
			start = new m_2(pos);
			angle = 0;
		}
		// Kept so respawns restore the unboosted speed after a blow has tripled direction.
		initSpeed = speed;
		rotation = (float) (Math.atan2(pos.b - start.b, pos.a - start.a)
				* 180.0 / Math.PI)
				- angle;

	}

	@Override
	public void update() {

		animation.update(i.a.a.g.b.g());
		pos.b(direction);

		// Ids above 8 always respawn past the right edge, whichever side they leave by.
		if (pos.a < -5 * bWidth && id > 8) {
			blow = false;
			pos.a = g.h(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.b = g.h(0, cameraHeight);
			direction.a = -initSpeed;
			direction.b = g.h(-0.5f, 0.5f);
			rotation = 0;
			start = new m_2(pos);
		}
		if (pos.a > cameraWidth + 5 * bWidth && id > 8) {
			blow = false;
			pos.a = g.h(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.b = g.h(0, cameraHeight);
			direction.a = -initSpeed;
			direction.b = g.h(-0.5f, 0.5f);
			rotation = 0;
			start = new m_2(pos);
		}
		// Left-to-right fish wrap back to the left once they are 5 widths past the right edge.
		if (pos.a > cameraWidth + 5 * bWidth && id <= 8) {
			blow = false;
			pos.a = g.h(-bWidth, -bWidth * 4);
			pos.b = g.h(0, cameraHeight);
			direction.a = initSpeed;
			direction.b = g.h(-0.5f, 0.5f);
			rotation = 0;
			start = new m_2(pos);
		}
		// This is the angle in degrees from start to pos, minus angle. Moving dx 1, dy 0 gives 0.
		// For ids above 8, dx -1, dy 0 gives 180 - 180 = 0.
		rotation = (float) (Math.atan2(pos.b - start.b, pos.a - start.a)
				* 180.0 / Math.PI)
				- angle;

	}

}
