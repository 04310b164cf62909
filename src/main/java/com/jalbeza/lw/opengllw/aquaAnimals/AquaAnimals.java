package com.jalbeza.lw.opengllw.aquaAnimals;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.m_2;
import com.jalbeza.lw.opengllw.FrameAnimation;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * Ids 1 to 3 rise vertically at meduseSpeed and never rotate. Id 0 enters from the left and ids
 * above 3 from the right.
 */
public class AquaAnimals extends Entity {

	/**
	 * This has no initializer because Java runs field initializers after super(). One here would
	 * wipe the value setEntityFirstPosition stores during the Entity constructor.
	 */
	private float meduseSpeed;

	public AquaAnimals(float speed, float size, l_2 r, OrthoCamera o,
			int type) {
		super(speed, size, r, o, type);

	}

	@Override
	public void blow(float x, float y) {
		updateTime = System.currentTimeMillis();
		// An entity reacts at most once per 3000 ms, and the flag stays set until the entity
		// respawns.
		if (updateTime - currentUpdate > BlowInterval && !blow) {
			blow = true;
			rectangle.b(pos.a, pos.b, bWidth, bHeight);
			if (rectangle.a(x, y)) {
				direction.a *= 3;
				direction.b *= 3;
				// Ids 1 to 3 move by meduseSpeed alone, so the tripled direction does not affect
				// them.
				if (id < 4 && id > 0)
					meduseSpeed = initSpeed * 3;
				currentUpdate = System.currentTimeMillis();
			}
		}

	}

	@Override
	public void createAnimation(int type) {
		FrameAnimation anim = new FrameAnimation();
		this.animation = anim;
		// Type 5 needs at least six regions. Frames 1 and 4 are held twice as long.
		if (type == 5) {
			anim.addFrame(textureAtlas.r().get(0), 0.1f);
			animation.addFrame(textureAtlas.r().get(1), 0.2f);
			animation.addFrame(textureAtlas.r().get(2), 0.1f);
			animation.addFrame(textureAtlas.r().get(3), 0.1f);
			animation.addFrame(textureAtlas.r().get(4), 0.2f);
			animation.addFrame(textureAtlas.r().get(5), 0.1f);
		} else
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
		initSpeed = this.speed;

		// Ids 1 to 3 start below the bottom edge so they rise into view.
		if (type < 4 && type > 0) {
			pos.a = g.h(0, cameraWidth - bWidth);
			pos.b = g.h(-cameraHeight - bHeight, -bHeight);
			meduseSpeed = initSpeed;
			start = new m_2(pos);
			angle = 0;
		} else {
			// Id 4 gets only a non-negative vertical step; other ids may drift either way.
			if (type == 4)
				y = g.h(0, 0.5f);
			else
				y = g.h(-0.5f, 0.5f);
			if (type > 3) {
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

		}
		// Ids 4 and 5 start at 0.4 of their speed. Respawns in update use the full -initSpeed.
		if (type == 4 || type == 5) {
			direction.a = -speed * 0.4f;
		}
		// Here start equals pos, so atan2(0, 0) is 0 and rotation is just -angle, for example -180
		// for ids that enter from the right.
		rotation = (float) (Math.atan2(pos.b - start.b, pos.a - start.a)
				* 180.0 / Math.PI)
				- angle;
		if (type < 4)
			rotation = 0;

	}

	@Override
	public void update() {

		animation.update(i.a.a.g.b.g());
		if (id < 4 && id > 0) {
			pos.a(0, meduseSpeed);
		} else {
			pos.b(direction);
		}
		// Ids above 3 respawn past the right edge whichever side they leave by.
		if (pos.a < -5 * bWidth && id > 3) {
			blow = false;

			pos.a = g.h(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.b = g.h(0, cameraHeight);
			direction.a = -initSpeed;
			if (id == 4)
				direction.b = g.h(0, 0.5f);
			else
				direction.b = g.h(-0.5f, 0.5f);
			rotation = 0;
			start = new m_2(pos);
		}
		if (pos.a > cameraWidth + 5 * bWidth && id > 3) {
			blow = false;
			pos.a = g.h(cameraWidth + bWidth, cameraWidth + bWidth * 4);
			pos.b = g.h(0, cameraHeight);
			direction.a = -initSpeed;
			if (id == 4)
				direction.b = g.h(0, 0.5f);
			else
				direction.b = g.h(-0.5f, 0.5f);
			rotation = 0;
			start = new m_2(pos);
		}
		if (pos.a > cameraWidth + 5 * bWidth && id == 0) {
			blow = false;
			pos.a = g.h(-bWidth, -bWidth * 4);
			pos.b = g.h(0, cameraHeight);
			direction.a = initSpeed;
			direction.b = g.h(-0.5f, 0.5f);
			rotation = 0;
			start = new m_2(pos);
		}
		// This is the heading from start to pos in degrees, minus angle. For example, dx -2 and dy
		// 0.5 give about 166 - 180 = -14.
		rotation = (float) (Math.atan2(pos.b - start.b, pos.a - start.a)
				* 180.0 / Math.PI)
				- angle;
		if (id < 4)
			rotation = 0;

		// Risers reset once they are fully above the top, which also undoes any blow speed-up.
		if (pos.b > cameraHeight + bHeight && id < 4 && id > 0) {
			blow = false;
			rotation = 0;
			pos.a = g.h(0, cameraWidth - bWidth);
			pos.b = g.h(-cameraHeight - bHeight, -bHeight);
			meduseSpeed = initSpeed;
			start = new m_2(pos);
		}

	}

}
