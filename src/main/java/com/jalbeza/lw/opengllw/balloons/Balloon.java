package com.jalbeza.lw.opengllw.balloons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * A balloon that rises from below the view and returns to the bottom after leaving the top. A
 * touch inside it triples its speed, at most once per BlowInterval.
 */
public class Balloon {
	private final static float LimitRatio = 5.0f;
	/**
	 * Milliseconds, compared against differences of System.currentTimeMillis().
	 */
	private final static int BlowInterval = 3000;
	
	// Set this to true and set a speed to blow the balloon
	private boolean blow;
	
	// Creation time
	public long creationTime;
	
	// Elapsed time
	private float elapsedTime;
	
	// Speed for x y axis	
	private float speed, dir;
	
	// Initial speed x y axis
	private float initSpeed, initDir;
	
	// Speed multiplier to blow away
	private float speedMultiplier;
		
	// Reference to the orthographic camera
	private OrthoCamera orthoCamera;
	
	// Balloon width and height
	private float bWidth, bHeight;
	
	// Balloon position
	private float x, y;
	
	// Rotation of the balloon
	private float rotation;
	
	// Multiplier for rotation
	private float rotationMultiplier;
	
	// Rectangle that represents the balloon area
	private Rectangle rectangle;
		
	// Texture atlas of the balloon
	private TextureAtlas textureAtlas;
	
	// Texture region positions, for random sprites
	private int texturePos;
	
	// Animation for balloon
	private Animation<TextureRegion> animation;
	
	// Size divider for balloon
	private float sizeDivider;
	
	// Timing 
	private long updateTime, currentUpdate;
	
	// Timing for rotation
	private long updateRotation;
	
	
	
	/**
	 * Balloon constructor
	 * @param speed speed of balloons
	 * @param sizeDivider divide size of balloon
	 * @param textureAtlas texture atlas of the balloon
	 * @param orthoCamera reference to the camera
	 */
	public Balloon(float speed, float sizeDivider, TextureAtlas textureAtlas, OrthoCamera orthoCamera) {
		// Set the orthographic camera
		this.orthoCamera = orthoCamera;
		
		// Set texture atlas
		this.textureAtlas = textureAtlas;
		
		// Create the rectangle
		rectangle = new Rectangle();
				
		// Set creation time
		creationTime = System.currentTimeMillis();
		
		// Set the speed
		this.speed = speed; 
		
		// Set the size divider
		this.sizeDivider = sizeDivider;
		
		// Pick one random texture
		texturePos = MathUtils.random(0, textureAtlas.getRegions().size - 1);
				
		// Create the animation with one frame
		animation = new Animation<TextureRegion>(0.1f, textureAtlas.getRegions().get(texturePos));
		
		// Set the width and height
		bWidth = textureAtlas.getRegions().get(texturePos).packedWidth / sizeDivider;
		// bHeight must be set before the start position is chosen, since its lower edge uses
		// -bHeight.
		bHeight = textureAtlas.getRegions().get(texturePos).packedHeight / sizeDivider;
		
		// Set position of balloon
		x = MathUtils.random(0.0f, orthoCamera.viewportWidth);
		// The bounds are -viewportHeight and -bHeight, so the top edge starts no higher than the
		// bottom of the view.
		y = MathUtils.random(-orthoCamera.viewportHeight, -bHeight);
		
		// Set speed
		this.speed = MathUtils.random(speed, 2.0f * speed);
		this.dir = 0.0f;
		// Captured after the speed is chosen, so the reset in update restores this pick rather
		// than the raw argument.
		this.initSpeed = this.speed;
		this.initDir = 0f;
		
		// Init rotation to 0
		rotation = 0.0f;
		
		// Speed multiplier
		speedMultiplier = speed;    						
	}	
	
	/**
	 * Blow the balloon
	 * @param touchX x position of touch
	 * @param touchY y touch position
	 */
	public void blow(float touchX, float touchY) {
		blow = true;
		
		// Get the time out
		updateTime = System.currentTimeMillis();
		
		// Check if passed long enough
		if (updateTime - currentUpdate > BlowInterval) {
			// Update rectangle
			rectangle.set(x, y, bWidth, bHeight);
		
			// The hit test is repeated here, so callers other than the manager also need a touch
			// inside the rectangle.
			if (rectangle.contains(touchX, touchY)) {
				// Update speed
				speed *= 3.0f;
				dir *= 3.0f;			
					
				// Reset update time
				currentUpdate = System.currentTimeMillis();
			}
		}
	}	
	
	/**
	 * Dispose balloon
	 */
	public void dispose() {
		// Dispose texture atlas
		textureAtlas.dispose();
	}
	
	/**
	 * Get the balloon rectangle
	 * @return the balloon rectangle
	 */
	public Rectangle getRectangle() {
		// The same rectangle instance is reused and overwritten on each call, so callers should
		// not keep it.
		rectangle.set(x, y, bWidth, bHeight);
		return rectangle;
	}
	
	
	public void render(SpriteBatch batch) {		
		// Render animation
		batch.draw(animation.getKeyFrame(elapsedTime, true), x, y, textureAtlas.getRegions().get(texturePos).getRegionWidth() / 2 / sizeDivider, textureAtlas.getRegions().get(texturePos).getRegionHeight() / 2 / sizeDivider, textureAtlas.getRegions().get(texturePos).getRegionWidth() / sizeDivider, textureAtlas.getRegions().get(texturePos).getRegionHeight() / sizeDivider, 1.0f, 1.0f, rotation);						
	}	
	
	
	/**
	 * Resize the balloon
	 */
	public void resize() {
		// Only the camera is updated, and size and position keep their old values after a resize.
		orthoCamera.update();
	}			
	
	/**
	 * Update balloon
	 */
	public void update() {
		// Update the y position
		y += speed;
	
		// Update x direction
		x += dir;
		
		// Check boundaries
		if (y > orthoCamera.viewportHeight + bHeight) {
			// Respawn once fully above the view. With viewportHeight 800 and bHeight 100, this
			// runs when y > 900, with new y bounds -200 to -100.
			blow = false;
			y = MathUtils.random(-2.0f * bHeight, -bHeight);
			x = MathUtils.random(0.0f, orthoCamera.viewportWidth);
			// Undoes any tripling from blow, so a blown balloon starts its next pass at its
			// original speed.
			speed = initSpeed;
		}
		
		// The side limits differ. With bWidth 80, the left check fires below -120 and the right
		// check above viewportWidth + 40. Neither moves the balloon.
		if (x < -1.5f * bWidth) {
			blow = false;
			rotation = 0.0f;
		}
		if (x > orthoCamera.viewportWidth + 0.5f * bWidth) {
			blow = false;
			rotation = 0.0f;
		}
		
		// Update elapsed time
		elapsedTime += Gdx.graphics.getDeltaTime();				
	}
	
}
