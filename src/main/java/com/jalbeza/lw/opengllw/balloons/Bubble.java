package com.jalbeza.lw.opengllw.balloons;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.math.g;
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
	private com.badlogic.gdx.math.l_2 rectangle;
		
	// Texture atlas of the bubble
	private l_2 textureAtlas;
	
	// Texture region positions, for random sprites
	private int texturePos;
	
	// Animation for bubble
	private a animation;
	
	private a splash; 
	private l_2 splashAtlas;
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
		rectangle = new com.badlogic.gdx.math.l_2();
				
		// Set creation time
		creationTime = System.currentTimeMillis();
		
		// Set the speed
		this.speed = speed; 
		
		// Set the size divider
		this.sizeDivider = sizeDivider;
		
		// Pick one random texture
		texturePos = g.j(0, textureAtlas.r().b - 1);
				
		// Create the animation from all regions of the atlas
		animation = new a<m_2>(0.2f, textureAtlas.r());
		
		// Set the width and height
		bWidth = textureAtlas.r().get(texturePos).l / sizeDivider;
		// bHeight must exist before the start position below uses -bHeight.
		bHeight = textureAtlas.r().get(texturePos).m / sizeDivider;
		
		// Set position of bubble
		x = g.h(0.0f, orthoCamera.viewportWidth);
		// The bounds are -viewportHeight and -bHeight, so the bubble starts below the visible
		// area.
		y = g.h(-orthoCamera.viewportHeight, -bHeight);
		
		// Set speed
		this.speed = g.h(speed, 2.0f * speed);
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
		x = g.h(0.0f, orthoCamera.viewportWidth);
		y = g.h(-orthoCamera.viewportHeight, -bHeight);
		
		
		animation = new a<m_2>(0.1f, textureAtlas.r());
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
	public com.badlogic.gdx.math.l_2 getRectangle() {
		rectangle.b(x, y, bWidth, bHeight);
		return rectangle;
	}
	
	/**
	 * No time interval applies here, unlike Balloon.blow. Repeated touches compound, e.g. speed 2
	 * becomes 6 and then 18, until update resets it at the top.
	 */
	public void hit(float touchX, float touchY) {
		if (!hit) {
			// Update rectangle
			rectangle.b(x, y, bWidth, bHeight);
		
			if (rectangle.a(touchX, touchY)) {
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
		return animation.d(elapsedTime);
	}
	
	
	public void render(k_2 batch) {		
		// Render animation
		batch.u((m_2) animation.b(elapsedTime, loopingAnimation), x, y, textureAtlas.r().get(texturePos).c() / 2 / sizeDivider, textureAtlas.r().get(texturePos).b() / 2 / sizeDivider, textureAtlas.r().get(texturePos).c() / sizeDivider, textureAtlas.r().get(texturePos).b() / sizeDivider, 1.0f, 1.0f, rotation);						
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
			y = g.h(-2.0f * bHeight, -bHeight);
			x = g.h(0.0f, orthoCamera.viewportWidth);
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
		elapsedTime += i.a.a.g.b.g();				
	}
	
}
