package com.jalbeza.lw.opengllw.balloons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

/**
 * A bubble drawn from the "bubbles/type1.pack" atlas, animated across all of its regions. Its size
 * comes from one region chosen at construction.
 */
public class Bubble implements Const {
	private final static float LimitRatio = 5.0f;
	private final static int BlowInterval = 3000;
	
	// Set when the bubble has been hit
	private boolean hit;
	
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
	
	// Bubble width and height
	private float bWidth, bHeight;
	
	// Bubble position
	private float x, y;
	
	// Rotation of the bubble
	private float rotation;
	
	// Multiplier for rotation
	private float rotationMultiplier;
	
	// Rectangle that represents the bubble area
	private Rectangle rectangle;
		
	// Texture atlas of the bubble
	private TextureAtlas textureAtlas;
	
	// Texture region positions, for random sprites
	private int texturePos;
	
	// Animation for bubble
	private Animation<TextureRegion> animation;
	
	private Animation<TextureRegion> splash; 
	private TextureAtlas splashAtlas;
	private int texturePosSplash;
	
	// Size divider for bubble
	private float sizeDivider;
	
	/**
	 * Passed to the animation in render, and only ever set to true.
	 */
	private boolean loopingAnimation;
	
	// Timing 
	private long updateTime, currentUpdate;
	
	// Timing for rotation
	private long updateRotation;
	
	
	
	/**
	 * Bubble constructor
	 * @param speed speed of bubbles
	 * @param sizeDivider divide size of bubble
	 * @param orthoCamera reference to the camera
	 */
	public Bubble(float speed, float sizeDivider, OrthoCamera orthoCamera) {
		// Set the orthographic camera
		this.orthoCamera = orthoCamera;
		
		// Set texture atlas
		this.textureAtlas = Assets.getTextureAtlas("bubbles/type1.pack");
		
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
				
		// Create the animation from all regions of the atlas
		animation = new Animation<TextureRegion>(0.2f, textureAtlas.getRegions());
		
		// Set the width and height
		bWidth = textureAtlas.getRegions().get(texturePos).packedWidth / sizeDivider;
		// bHeight must exist before the start position below uses -bHeight.
		bHeight = textureAtlas.getRegions().get(texturePos).packedHeight / sizeDivider;
		
		// Set position of bubble
		x = MathUtils.random(0.0f, orthoCamera.viewportWidth);
		// The bounds are -viewportHeight and -bHeight, so the bubble starts below the visible
		// area.
		y = MathUtils.random(-orthoCamera.viewportHeight, -bHeight);
		
		// Set speed
		this.speed = MathUtils.random(speed, 2.0f * speed);
		this.dir = 0.0f;
		// Taken after the speed is chosen, so update resets to this value.
		this.initSpeed = this.speed;
		this.initDir = 0f;
		
		// Init rotation to 0
		rotation = 0.0f;
		
		// Speed multiplier
		speedMultiplier = speed;    
		
		loopingAnimation = true;
	}	
	
	private void moveToBottom() {
		x = MathUtils.random(0.0f, orthoCamera.viewportWidth);
		y = MathUtils.random(-orthoCamera.viewportHeight, -bHeight);
		
		
		animation = new Animation<TextureRegion>(0.1f, textureAtlas.getRegions());
		hit = false;
	}
	
	/**
	 * Dispose bubble
	 */
	public void dispose() {
		// Dispose texture atlas
		textureAtlas.dispose();
	}
	
	/**
	 * Get the bubble rectangle
	 * @return the bubble rectangle
	 */
	public Rectangle getRectangle() {
		rectangle.set(x, y, bWidth, bHeight);
		return rectangle;
	}
	
	/**
	 * No time interval applies here, unlike Balloon.blow. Repeated touches compound, e.g. speed 2
	 * becomes 6 and then 18, until update resets it at the top.
	 */
	public void hit(float touchX, float touchY) {
		if (!hit) {
			// Update rectangle
			rectangle.set(x, y, bWidth, bHeight);
		
			if (rectangle.contains(touchX, touchY)) {
				// Update speed
				speed *= 3.0f;
				dir *= 3.0f;		
			}
		}
	}	
	
	
	/**
	 * Uses the same elapsedTime that update advances, so this never changes between updates.
	 */
	public boolean isAnimationFinished() {
		return animation.isAnimationFinished(elapsedTime);
	}
	
	
	public void render(SpriteBatch batch) {		
		// Render animation
		batch.draw(animation.getKeyFrame(elapsedTime, loopingAnimation), x, y, textureAtlas.getRegions().get(texturePos).getRegionWidth() / 2 / sizeDivider, textureAtlas.getRegions().get(texturePos).getRegionHeight() / 2 / sizeDivider, textureAtlas.getRegions().get(texturePos).getRegionWidth() / sizeDivider, textureAtlas.getRegions().get(texturePos).getRegionHeight() / sizeDivider, 1.0f, 1.0f, rotation);						
	}	
	
	
	/**
	 * Resize the bubble
	 */
	public void resize() {
		// Only the camera is updated, and bWidth, bHeight and position are left as they were.
		orthoCamera.update();
	}			
	
	/**
	 * Update bubble
	 */
	public void update() {
		// Update the y position
		y += speed;
	
		// Update x direction
		x += dir;
		
		// Check boundaries
		if (y > orthoCamera.viewportHeight + bHeight) {
			hit = false;
			// Respawn once fully above the view. With bHeight 100, the new y bounds are -200 to
			// -100.
			y = MathUtils.random(-2.0f * bHeight, -bHeight);
			x = MathUtils.random(0.0f, orthoCamera.viewportWidth);
			speed = initSpeed;
		}
		
		// The side limits differ. With bWidth 80, the left check fires below -120 and the right
		// check above viewportWidth + 40. Position is not changed.
		if (x < -1.5f * bWidth) {
			hit = false;
			rotation = 0.0f;
		}
		if (x > orthoCamera.viewportWidth + 0.5f * bWidth) {
			hit = false;
			rotation = 0.0f;
		}
		
		
		// Update elapsed time
		elapsedTime += Gdx.graphics.getDeltaTime();				
	}
	
}
