/*
 * Draws a rain scene with its own camera sized to the screen. The constructor turns the density,
 * speed and size words into numbers and calls resize, which builds the camera, centres the
 * background strip and scatters the drops. Each render may scroll the strip left by one pixel,
 * then draws it and moves and draws every drop, all inside one begin and end on the shared batch.
 */
package com.jalbeza.lw.opengllw.raindrops;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;

/**
 * Drops falling over the background texture, drawn with a camera of the screen's own size. The
 * background is OFFSET views wide and shifted by xPos, between viewportWidth * (1 - OFFSET) and 0.
 */
public class RainDropManager implements Const {

	static final String DropTexture = "raindrops/drop.png";

	public OrthographicCamera camera;
	public float xPos;

	private final SpriteBatch batch;
	private final Texture drop;
	private final boolean autoScroll;
	private final int density;
	private final float speed, size;
	private Texture background;
	final Array<Vector2> drops = new Array<>();

	public RainDropManager(Texture background, SpriteBatch batch, String density, String speed, String size,
			boolean autoScroll) {
		this.batch = batch;
		this.autoScroll = autoScroll;
		this.density = Few.equals(density) ? 50 : Many.equals(density) ? 200 : 100;
		// Speed is in pixels per rendered frame, not scaled by delta time, so faster frame rates
		// make the rain fall faster.
		this.speed = Slow.equals(speed) ? 8 : Fast.equals(speed) ? 18 : 12;
		this.size = Small.equals(size) ? 2 : Large.equals(size) ? 4 : 3;
		drop = Assets.getTexture(DropTexture);
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), background);
	}

	/**
	 * A camera of the new size, the background centred, and the drops spread over it anew.
	 */
	public void resize(int width, int height, Texture background) {
		this.background = background;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, width, height);
		// Centres the strip between its bounds. For example, with a 1000-wide view and OFFSET 2,
		// xPos is (1000 - 2000) / 2 = -500, halfway between -1000 and 0.
		xPos = (camera.viewportWidth - camera.viewportWidth * OFFSET) / 2f;
		drops.clear();
		while (drops.size < density)
			drops.add(new Vector2(MathUtils.random(width), MathUtils.random(height)));
	}

	public void render() {
		if (autoScroll) {
			xPos -= 1;
			// At the left bound the strip's right edge meets the view's right edge. The strip then
			// jumps back to 0, where its left edge meets the view's left edge.
			if (xPos < camera.viewportWidth - camera.viewportWidth * OFFSET)
				xPos = 0;
		}
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(background, xPos, 0, camera.viewportWidth * OFFSET, camera.viewportHeight);
		for (Vector2 d : drops) {
			d.y -= speed;
			// Drops are 6 * size tall, so a drop is recycled only once it is wholly below the
			// view. It then restarts at a random x on the top edge.
			if (d.y < -6 * size)
				d.set(MathUtils.random(camera.viewportWidth), camera.viewportHeight);
			batch.draw(drop, d.x, d.y, size, 6 * size);
		}
		batch.end();
	}

	public void dispose() {
		drops.clear();
	}
}
