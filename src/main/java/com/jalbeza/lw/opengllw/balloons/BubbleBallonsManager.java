package com.jalbeza.lw.opengllw.balloons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/** A collection of balloons and bubbles
 */

public class BubbleBallonsManager implements Const {
	// A list of balloons
	private List<Balloon> objects;
	
	// A list of bubbles
	private List<Bubble> bubbles;
	
	// Reference to the camera
	private OrthoCamera orthoCamera;
		
	// Parameters
	private float sizeDividerPrefs;
	/**
	 * Stays 0 when the speed string matches no case, so objects do not move.
	 */
	private int speedPrefs;
	/**
	 * Stays 0 when the quantity string matches no case, so no objects are created.
	 */
	private int quantityPrefs;
	
	// Texture atlas type
	private List<String> types;
	/**
	 * The same string selects the object kind in initializeObjects and is passed to Assets.
	 */
	private String prefs;
	
	/**
	 * Balloons manager
	 * @param orthoCamera reference to the camera
	 * @param quantityPrefs quantity of objects
	 * @param speedPrefs speed of objects
	 * @param sizePrefs size of objects
	 * @param typePrefs type of objects
	 */
	public BubbleBallonsManager(OrthoCamera orthoCamera, String quantityPrefs, String speedPrefs, String sizePrefs, String typePrefs) {		
		// Initialize the list of objects 
		objects = new ArrayList<Balloon>();
		// Only one of the two lists gets filled, depending on the type string.
		bubbles = new ArrayList<Bubble>();

		// Set reference to camera
		this.orthoCamera = orthoCamera;
		
		// Set type of objects
		this.prefs = typePrefs;
		
		// Initialize settings
		initializeSettings(quantityPrefs, speedPrefs, sizePrefs);
		
		// Load the stored balloon kinds, or the bubble types, into assets
		this.types = typePrefs.equals(PrefsBalloons) ? Tools.getAquaTypesStoredValues(typePrefs) : Assets.bubblesTypes;
		Assets.load(types, typePrefs);
		
		// Initialize objects
		initializeObjects(typePrefs);		
	}
	

	/**
	 * Get texture atlas for balloons
	 * @param pos position in the atlas
	 * @return texture atlas for balloon
	 */
	private TextureAtlas getTextureAtlas(int pos) {
		// Select one atlas
		return Assets.getTextureAtlas(types, prefs, pos);
	}
	
	
	/**
	 * Get a texture region to set the width and height of balloon
	 * @param pos position of the atlas
	 * @return a texture region to set balloon width and height
	 */
	private TextureAtlas.AtlasRegion getTextureRegion(int pos) {
		// Select one atlas
		TextureAtlas atlas = Assets.getTextureAtlas(types, prefs, pos);
		
		// Select one region from the selected atlas
		int regionIndex = MathUtils.random(0, atlas.getRegions().size - 1);
		
		return atlas.getRegions().get(regionIndex);
	}
	
	/**
	 * Initialize balloons or bubbles
	 * @param prefs type of objects
	 */
	private void initializeObjects(String prefs) {
		// Check type
		switch (prefs) {
		
		// Exact, case-sensitive match. Any other type creates nothing, and a null type string
		// throws NullPointerException at the switch.
		case "prefs_balloons":
			// Create some random balloons
			while(objects.size() < quantityPrefs) {
				// Pick randomly the balloon texture
				int type = MathUtils.random(0, types.size() - 1);
							
				// Generate a balloon
				Balloon balloon = new Balloon(speedPrefs, sizeDividerPrefs, getTextureAtlas(type), orthoCamera);
							
				// Add balloon to the list of objects
				objects.add(balloon);				
			}
			break;
		case "prefs_bubbles":
		// Fills up to quantityPrefs, so a count of 0 leaves the list empty.
		while(bubbles.size() < quantityPrefs) {
			// Generate a bubble
			Bubble bubble = new Bubble(speedPrefs, sizeDividerPrefs, orthoCamera);
						
			bubbles.add(bubble);	
		}
		default:
			
		}			
	}
	
	/**
	 * Initialize all settings
	 * @param quantityPrefs quantity of objects
	 * @param speedPrefs speed of objects
	 * @param sizePrefs size of objects
	 */
	private void initializeSettings(String quantityPrefs, String speedPrefs, String sizePrefs) {
		// Initialize quantity settings
		switch (quantityPrefs) {
		case "few":
			// Counts per list: few 5, medium 10, many 20.
			this.quantityPrefs = 5;
			break;
		case "medium":
			this.quantityPrefs = 10;
			break;
		case "many":
			this.quantityPrefs = 20;
			break;			
		default:
			
		}		
		
		// Initialize speed settings
		switch (speedPrefs) {
		case "slow":
			// Per update call, not per second. A balloon's speed is chosen between s and 2s, so
			// "fast" gives 3 to 6.
			this.speedPrefs = 1;
			break;
		case "normal":
			this.speedPrefs = 2;
			break;
		case "fast":
			this.speedPrefs = 3;
			break;			
		default:
			
		}
		
		// Initialize size settings
		switch (sizePrefs) {
		case "small":
			// Region size is divided by this, so larger values give smaller objects. A 200-wide
			// region gives 80 for small, 100 for medium and about 133 for large.
			this.sizeDividerPrefs = 2.5f;
			break;
		case "medium":
			this.sizeDividerPrefs = 2.0f;
			break;
		case "large":
			this.sizeDividerPrefs = 1.5f;
			break;			
		default:
			
		}
	}	
	
	/**
	 * Start to blow balloons
	 * @param x x position of touch
	 * @param y y position of touch
	 */
	public void blow(float x, float y) {
		// Iterate trough the list of objects
		for (Balloon balloon : objects) {
			// Check if touch is on balloon rectangle
			if (balloon.getRectangle().contains(x, y)) {
				// Blow away and increase speed
				balloon.blow(x, y);
			}
			
		}
		
		// Iterate trough the list of bubbles
		for (Bubble bubble : bubbles) {
			// Check if touch is on bubble rectangle
			if (bubble.getRectangle().contains(x, y)) {
				// Blow away and increase speed
				bubble.hit(x, y);
			}			
		}		
	}
	
	/**
	 * Dispose all balloons and bubbles
	 */
	public void dispose() {
		// Iterate trough the list of objects
		for (Balloon balloon : objects) {
			// Each balloon disposes the atlas it was given.
			balloon.dispose();
		}
		
		// Iterate trough the list of bubbles
		for (Bubble bubble : bubbles) {
			bubble.dispose();
		}
		
		// Clear objects
		objects.clear();
		// After clearing, render and update have nothing to iterate. The lists are not refilled.
		bubbles.clear();
	}	
	
	/**
	 * Render all balloons and bubbles
	 * @param batch the sprite batch
	 */
	public void render(SpriteBatch batch) {				
		Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
		Gdx.gl.glBlendFunc(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
		
		// Iterate trough the list of objects
		for (Balloon balloon : objects) {
			balloon.render(batch);
		}
		
		for (Bubble bubble : bubbles) {
			bubble.render(batch);
		}
		
		Gdx.gl.glDisable(GL20.GL_TEXTURE_2D);
		batch.flush();
	}
	
	/**
	 * Update all balloons and bubbles
	 */
	public void update() {
		// Iterate trough the list of objects
		for (Balloon balloon : objects) {
			// Objects are never removed or added here, so the count stays fixed after
			// construction.
			balloon.update();
		}
		
		// Iterate trough the list of bubbles
		for (Bubble bubble : bubbles) {
			bubble.update();
		}
	}

}
