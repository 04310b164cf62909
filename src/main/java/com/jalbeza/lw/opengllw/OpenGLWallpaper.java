/*
 * A libGDX live wallpaper that draws a background texture, an optional pulsing light overlay and
 * the particle, leaf, petal, bubble, balloon, butterfly, fish and animal effects picked in
 * preferences, over either a rain-drop scene or a water-ripple grid. create loads preferences,
 * then initializeEffects builds the managers, the background and the ripples or rain. render draws
 * all of them each frame. Touch, tilt and auto-scroll all move the same shared state: backgroundX,
 * xTouchDown/yTouchDown and rainDropManager.xPos. resume swaps in a new OrthoCamera and calls
 * reloadAllEffects, which rebuilds everything only while the "didSettingsChanged" preference is
 * true.
 */
package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Peripheral;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.jalbeza.lw.opengllw.aquaAnimals.AquaAnimalsManager;
import com.jalbeza.lw.opengllw.balloons.BubbleBallonsManager;
import com.jalbeza.lw.opengllw.butterflies.ButterfliesManager;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.leaves.LeavesPetalsManager;
import com.jalbeza.lw.opengllw.particles.ParticlesManager;
import com.jalbeza.lw.opengllw.raindrops.RainDropManager;

/**
 * 
 *         Main Class responsible to show all the effects defined by the user
 * 
 */
public class OpenGLWallpaper extends ApplicationAdapter implements InputProcessor, Const {
	// Camera
	private Camera camera;
	/**
	 * Used for SpriteBatch drawing and to unproject touches for the effect managers. The separate
	 * camera field is rebuilt by resetCamera and measured in ripple-grid cells.
	 */
	private OrthoCamera orthoCamera;
	/**
	 * Half the ripple grid width, set by resetCamera along with the camera position.
	 */
	private float cameraX;
	float cameraXShift = 1.4f;

	// Animation
	float scaleX = 1f;
	/**
	 * When true the light overlay's horizontal scale is shrinking. render flips it at 1.0 and 1.3,
	 * so at 0.0025 per frame each swing lasts about 120 frames.
	 */
	private boolean lightScale;
	float elapsedSeconds = 0;

	// Background
	private static final float SkySpeed = 0.05f;
	/**
	 * Path of the light overlay, derived from the background path in getTexture.
	 */
	private String lightAsset;
	/**
	 * texture is the current background. light is the optional overlay, set back to null whenever
	 * getTexture finds no file. water is bound just before the ripples render.
	 */
	private Texture texture, light, water;
	private Sprite lightSprite;
	/**
	 * waterRipples2 is only built in auto-scroll mode. autoScrollBackground keeps it one grid
	 * width to the right of waterRipples so the two tile.
	 */
	private WaterRipples waterRipples, waterRipples2;
	/**
	 * Screen-pixel position of the last pointer-0 touch-down. Drag direction is measured from it,
	 * and touchUp uses it to detect a tap.
	 */
	int xTouchDown, yTouchDown;
	/**
	 * Set by resetCamera to the camera centre and the computed ripple depth.
	 */
	private Vector3 gridCentre = new Vector3();

	// Effects
	private String backgroundAsset, leavesQuantity, leavesSpeed, leavesSize, petalsQuantity, petalsSpeed, petalsSize,
			particleSpeed, particleQuantity, particleSize, butterfliesQuantity, rainDensity, rainSize,
			rainSpeed, balloonsQuantity, balloonsSpeed, balloonsSize, bubblesQuantity, bubblesSpeed, bubblesSize,
			butterfliesSpeed, butterfliesSize, fishQuantity, fishSpeed, fishSize, animalsQuantity, animalsSpeed,
			animalsSize;
	/**
	 * Filled by loadPrefs. Every manager below is non-null exactly when its flag was true during
	 * the last initializeEffects.
	 */
	private boolean leavesEffectEnabled, particleEffectEnabled, waterEffectEnabled, petalsEffectEnabled,
			balloonsEffectEnabled, bubblesEffectEnabled, butterfliesEffectEnabled, rainDropEffectEnabled,
			fishEffectEnabled, animalsEffectEnabled, autoScrollEnabled, gyroscopeEffectEnabled,
			onTouchScrollEfectEnabled;
	private LeavesPetalsManager leavesManager, petalsManager;
	private ParticlesManager particlesManager;
	private BubbleBallonsManager bubblesManager, balloonsManager;
	private ButterfliesManager butterfliesManager;
	private RainDropManager rainDropManager;
	private AquaAnimalsManager fishManager, animalsManager;

	// auto touch
	float backgroundX, rowCount;
	/**
	 * Auto-touch walk: touchX/touchY are the start of the current row, touchStep moves along it
	 * and rowIndex counts rows up to rowCount.
	 */
	int rowHeight, touchX, touchY, rowIndex, touchStep;
	/**
	 * Time of the last auto-touch poke, used to throttle pokes to one per 500 ms.
	 */
	long lastTouchTime;

	private SpriteBatch spriteBatch;
	private FPSLogger fpsLogger;

	/**
	 * Each frame the first grid moves left by 0.05 units, so one grid unit takes 20 frames. Once
	 * it has shifted a full grid width ((viewportWidth - 0.5) * OFFSET) it snaps back to 0. The
	 * second grid is then placed right after it, so the pair reads as a continuous band.
	 */
	private void autoScrollBackground() {
		if (autoScrollEnabled) {
			if (waterRipples != null && waterRipples2 != null) {
				// Re-feeds the last touch-down point with the flag false before each move.
				waterRipples.touchScreen(camera, xTouchDown, yTouchDown, false);
				waterRipples.posx -= SkySpeed;
				if (waterRipples.posx <= -((camera.viewportWidth - 0.5f) * OFFSET)) {
					waterRipples.posx = 0f;
				}

				waterRipples2.touchScreen(camera, xTouchDown, yTouchDown, false);
				waterRipples2.posx = waterRipples.posx + (camera.viewportWidth - 0.5f) * OFFSET;
			}
		}
	}

	/**
	 * Pokes the ripple grid at most once every 500 ms, and only when render runs. Each poke lands
	 * on the diagonal (touchX + touchStep, touchY + touchStep). touchStep grows by 5, so a row
	 * lasts 550 / 5 = 110 pokes, or about 55 s. The step and row counters still advance when there
	 * are no ripples.
	 */
	private void autoTouchEffect() {
		if (System.currentTimeMillis() - lastTouchTime > 500) {

			if (waterRipples != null) {
				waterRipples.touchScreen(camera, touchX + touchStep, touchY + touchStep, true);
			}
			touchStep += 5;

			// End of a row: the start point moves rowHeight left and rowHeight down in screen
			// coordinates, and the step restarts.
			if (touchStep >= 550) {

				touchX = touchX - rowHeight;
				touchY = touchY + rowHeight;
				rowIndex++;
				touchStep = 0;

			}

			lastTouchTime = System.currentTimeMillis();

			// rowIndex is an int and rowCount a float. With rowCount 7.33 from reloadAllEffects,
			// the sweep resets only when rowIndex reaches 8.
			if (rowIndex >= rowCount) {

				rowIndex = 0;
				touchStep = 0;
				touchX = 340;
				touchY = -120;

				// Landscape uses a different start point from portrait.
				if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) { // Landscape
					touchX = 540;
					touchY = -320;
				}

			}

		}
	}

	/**
	 * Reads the background path and derives the light path by cutting at a fixed index and
	 * appending "_light.png". It also sets light, lightSprite and water as side effects. With the
	 * default "wallpapers/wallpaper01.jpg", portrait gives "wallpapers/wallpaper01_light.png".
	 * Landscape first inserts "_land" after the 10th character, giving
	 * "wallpapers_land/wallpaper01.jpg" and "wallpapers_land/wallpaper01_light.png". Paths shorter
	 * than the cut index throw StringIndexOutOfBoundsException.
	 */
	private Texture getTexture(boolean isPortrait) {

		backgroundAsset = prefs.getString("prefs_background", "wallpapers/wallpaper01.jpg");

		// Cleared first so a background with no overlay file stops render from drawing the
		// previous one.
		light = null;
		if (isPortrait) {
			lightAsset = backgroundAsset.substring(0, 22) + "_light.png";
			if (Gdx.files.internal(lightAsset).exists()) {
				light = Assets.getTexture(lightAsset);
			}
			if (light != null) {
				lightSprite = new Sprite(light);
			}

			water = Assets.getTexture("wallpapers/water.png");

			return Assets.getTexture(backgroundAsset);
		} else {
			backgroundAsset = backgroundAsset.substring(0, 10) + "_land"
					+ backgroundAsset.substring(10, backgroundAsset.length());

			lightAsset = backgroundAsset.substring(0, 27) + "_light.png";
			if (Gdx.files.internal(lightAsset).exists()) {
				light = Assets.getTexture(lightAsset);
			}
			if (light != null) {
				lightSprite = new Sprite(light);
			}

			water = Assets.getTexture("wallpapers_land/water.png");

			return Assets.getTexture(backgroundAsset);
		}
	}

	/**
	 * Drops every manager and ripple grid, disposes the old background and loads the one for the
	 * current orientation. It then builds a manager for each enabled effect and either the rain
	 * scene or the ripple grids. The final resize reloads the texture and, without rain, launches
	 * the ripples a second time. orthoCamera and spriteBatch must already exist.
	 */
	private void initializeEffects() {
		leavesManager = null;
		petalsManager = null;
		balloonsManager = null;
		bubblesManager = null;
		particlesManager = null;
		butterfliesManager = null;
		rainDropManager = null;
		fishManager = null;
		animalsManager = null;
		waterRipples = null;
		waterRipples2 = null;
		if (texture != null) {
			texture.dispose();
		}

		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		boolean isPortrait = height > width;
		texture = getTexture(isPortrait);

		if (leavesEffectEnabled) {
			if (leavesManager == null) {
				leavesManager = new LeavesPetalsManager(orthoCamera, leavesQuantity, leavesSpeed, leavesSize,
						"prefs_leaves");
			}
		}

		if (petalsEffectEnabled) {
			if (petalsManager == null) {
				petalsManager = new LeavesPetalsManager(orthoCamera, petalsQuantity, petalsSpeed, petalsSize,
						"prefs_petals");
			}
		}

		if (balloonsEffectEnabled) {
			if (balloonsManager == null) {
				balloonsManager = new BubbleBallonsManager(orthoCamera, balloonsQuantity, balloonsSpeed, balloonsSize,
						"prefs_balloons");
			}
		}

		if (bubblesEffectEnabled) {
			if (bubblesManager == null) {
				bubblesManager = new BubbleBallonsManager(orthoCamera, bubblesQuantity, bubblesSpeed, bubblesSize,
						"prefs_bubbles");
			}
		}

		if (particleEffectEnabled) {
			if (particlesManager == null) {
				particlesManager = new ParticlesManager(orthoCamera, particleQuantity, particleSpeed, particleSize);
			}

		}

		if (butterfliesEffectEnabled) {
			if (butterfliesManager == null) {
				butterfliesManager = new ButterfliesManager(orthoCamera, butterfliesQuantity, butterfliesSpeed,
						butterfliesSize);
			}
		}

		if (fishEffectEnabled) {
			if (fishManager == null) {
				fishManager = new AquaAnimalsManager(orthoCamera, fishQuantity, fishSpeed, fishSize, "prefs_fish");
			}
		}

		if (animalsEffectEnabled) {
			if (animalsManager == null) {
				animalsManager = new AquaAnimalsManager(orthoCamera, animalsQuantity, animalsSpeed, animalsSize,
						"prefs_animals");
			}
		}

		// In rain mode no ripple grid is created, so waterRipples stays null and render skips the
		// ripple block. The rain manager draws its own background texture.
		if (rainDropEffectEnabled) {
			isPortrait = height > width;
			rainDropManager = new RainDropManager(getTexture(isPortrait), spriteBatch, rainDensity, rainSpeed, rainSize,
					autoScrollEnabled);
		} else {
			launchWaterRiple(width, height);
		}

		resize(width, height);
	}

	/**
	 * Null-safe. The callers clear the fields afterwards themselves.
	 */
	private void disposeWaterRipples() {
		if (waterRipples != null)
			waterRipples.dispose();
		if (waterRipples2 != null)
			waterRipples2.dispose();
	}

	/**
	 * Rebuilds the ripple camera and grids. If resetCamera returns null (screen under 200 px
	 * either way), both grids stay null. data.x already includes OFFSET from resetCamera and is
	 * multiplied by OFFSET again here.
	 */
	private void launchWaterRiple(int width, int height) {
		disposeWaterRipples();
		waterRipples = null;
		waterRipples2 = null;
		Vector3 data = resetCamera(width, height);
		if (data == null)
			return;
		short gridWidth = (short) (data.x * OFFSET);
		boolean isPortrait = height > width;
		texture = getTexture(isPortrait);

		// Centres the wider grid. A viewport of width w and a grid of w * OFFSET start at (w - w *
		// OFFSET) / 2, so the overhang is split evenly. Auto-scroll instead starts at 0 and puts
		// the second grid at w * OFFSET.
		float xOffSet = (camera.viewportWidth - (camera.viewportWidth * OFFSET)) / 2.0f;

		if (autoScrollEnabled) {
			waterRipples2 = new WaterRipples(data.z, camera.viewportWidth * OFFSET, 0, gridWidth,
					(short) data.y, texture);
			xOffSet = 0;
		}

		waterRipples = new WaterRipples(data.z, xOffSet, 0, gridWidth, (short) data.y, texture);
	}

	/**
	 * The scrolling mode is one string. "on touch", "auto" and "gyroscope" each set exactly one
	 * flag, and any other value sets none. Effects with a "None" choice are on for any other
	 * trimmed value. Fish defaults to "Random", so it is on unless set to "None". Particles and
	 * bubbles are plain booleans read without a default.
	 */
	private void loadPrefs() {
		waterEffectEnabled = prefs.getBoolean("prefs_water", false);

		onTouchScrollEfectEnabled = prefs.getString("prefs_scrolling", "on touch")
				.equals("on touch");
		autoScrollEnabled = prefs.getString("prefs_scrolling", "on touch").equals("auto");
		gyroscopeEffectEnabled = prefs.getString("prefs_scrolling", "on touch").equals(
				"gyroscope");

		petalsEffectEnabled = !prefs.getString("prefs_petals", "None").trim().equals("None");
		petalsQuantity = prefs.getString("prefs_petals_quantity", "medium");
		petalsSize = prefs.getString("prefs_petals_size", "normal");
		petalsSpeed = prefs.getString("prefs_petals_speed", "medium");

		leavesEffectEnabled = !prefs.getString("prefs_leaves", "None").trim().equals("None");
		leavesQuantity = prefs.getString("prefs_leaves_quantity", "medium");
		leavesSize = prefs.getString("prefs_leaves_size", "normal");
		leavesSpeed = prefs.getString("prefs_leaves_speed", "medium");

		particleEffectEnabled = prefs.getBoolean("prefs_particle");
		particleSpeed = prefs.getString("prefs_particle_speed", "medium");
		particleQuantity = prefs.getString("prefs_particle_quantity", "medium");
		particleSize = prefs.getString("prefs_particle_size", "normal");

		butterfliesEffectEnabled = !prefs.getString("prefs_butterflies", "None").trim().equals("None");
		butterfliesQuantity = prefs.getString("prefs_butterflies_quantity", "medium");
		butterfliesSize = prefs.getString("prefs_butterflies_size", "normal");
		butterfliesSpeed = prefs.getString("prefs_butterflies_speed", "medium");

		rainDropEffectEnabled = prefs.getBoolean("prefs_rain", false);
		rainDensity = prefs.getString("prefs_rain_density", "medium");
		rainSpeed = prefs.getString("prefs_rain_speed", "normal");
		rainSize = prefs.getString("prefs_rain_size", "medium");

		balloonsEffectEnabled = !prefs.getString("prefs_balloons", "None").trim().equals("None");
		balloonsQuantity = prefs.getString("prefs_balloons_quantity", "medium");
		balloonsSize = prefs.getString("prefs_balloons_size", "medium");
		balloonsSpeed = prefs.getString("prefs_balloons_speed", "normal");

		bubblesEffectEnabled = prefs.getBoolean("prefs_bubbles");
		bubblesQuantity = prefs.getString("prefs_bubbles_quantity", "medium");
		bubblesSpeed = prefs.getString("prefs_bubbles_speed", "normal");
		bubblesSize = prefs.getString("prefs_bubbles_size", "medium");

		fishEffectEnabled = !prefs.getString("prefs_fish", "Random").trim().equals("None");
		fishQuantity = prefs.getString("prefs_fish_quantity", "medium");
		fishSpeed = prefs.getString("prefs_fish_speed", "normal");
		fishSize = prefs.getString("prefs_fish_size", "medium");

		animalsEffectEnabled = !prefs.getString("prefs_animals", "None").trim().equals("None");
		animalsQuantity = prefs.getString("prefs_animals_quantity", "medium");
		animalsSpeed = prefs.getString("prefs_animals_speed", "normal");
		animalsSize = prefs.getString("prefs_animals_size", "medium");

		backgroundAsset = prefs.getString("prefs_background", "wallpapers/wallpaper01.jpg");
	}

	/**
	 * Builds an orthographic camera measured in grid cells, with the width scaled by OFFSET, and
	 * centres it on the grid. It returns (gridWidth, gridHeight, z), or null with camera also null
	 * below 200 px. z sits a fifth of the way from near to far in front of the camera. With
	 * libGDX's orthographic defaults, near 0 and far 100, z is 0 - (0 + 100 / 5) = -20.
	 */
	private Vector3 resetCamera(int width, int height) {
		Vector3 data = null;
		camera = null;
		if (width >= 200 && height >= 200) {

			short gridWidth = (short) ((width / WaterRipples.CellSuggestedDimension) * OFFSET);
			short gridHeight = (short) (height / WaterRipples.CellSuggestedDimension);

			camera = new OrthographicCamera(gridWidth, gridHeight);

			((OrthographicCamera) camera).zoom = 1;

			cameraX = gridWidth / 2f;
			float x = cameraX;
			float y = gridHeight / 2f;

			camera.position.set(x, y, 0);

			float z = camera.position.z - (camera.near + (camera.far - camera.near) / 5f);
			gridCentre.set(x, y, z);

			camera.update();

			data = new Vector3();
			data.set(gridWidth, gridHeight, z);

		}
		return data;
	}

	private void rollBackground(boolean isTilt) {
		// Tilt scrolling needs an accelerometer as well as the gyroscope setting. Its reading must
		// pass ±5 before anything moves.
		if (isTilt && Gdx.input.isPeripheralAvailable(Peripheral.Accelerometer)) {

			// In rain mode xPos is kept between about scrollLimit and 0 in steps of 5. scrollLimit
			// = w - w * OFFSET is negative when OFFSET exceeds 1.
			if (rainDropEffectEnabled && rainDropManager != null) {
				float scrollLimit = rainDropManager.camera.viewportWidth
						- (rainDropManager.camera.viewportWidth * OFFSET);

				if (Gdx.input.getAccelerometerX() < -5) {
					if (rainDropManager.xPos > scrollLimit + 5) {
						rainDropManager.xPos -= 5;
					}
				}

				if (Gdx.input.getAccelerometerX() > 5) {
					if (rainDropManager.xPos < -5) {
						rainDropManager.xPos += 5;
					}
				}
			} else {
				// backgroundX moves 2 per frame between -(texture width - viewport width) and 0.
				// With a 1440-wide texture and a 720-wide viewport it stays in [-720, 0],
				// overshooting by less than one step at most.
				float scrollLimit = texture.getWidth() - orthoCamera.viewportWidth;

				if (waterRipples != null) {
					waterRipples.touchScreen(camera, xTouchDown, yTouchDown, false);
				}

				if (Gdx.input.getAccelerometerX() < -5) {
					if (backgroundX > -scrollLimit) {
						backgroundX -= 2;
					}
				}

				if (Gdx.input.getAccelerometerX() > 5) {
					if (backgroundX < 0) {
						backgroundX += 2;
					}
				}
			}
		}
	}

	/**
	 * Order matters here. Assets.init must run before any texture load, and orthoCamera, the
	 * preferences and spriteBatch must exist before initializeEffects hands them to the managers.
	 */
	@Override
	public void create() {

		Assets.init();

		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Gdx.input.setInputProcessor(this);

		Gdx.app.log("Create", "create");

		orthoCamera = new OrthoCamera();
		orthoCamera.resize();

		loadPrefs();

		spriteBatch = new SpriteBatch();

		initializeEffects();

		fpsLogger = new FPSLogger();

		lastTouchTime = System.currentTimeMillis();
		// Centres the background horizontally. A 1440-wide texture over a 720 viewport gives
		// backgroundX = -360.
		backgroundX = -(texture.getWidth() - orthoCamera.viewportWidth) / 2f;

		// Portrait sweeps 8 rows of 100 px and landscape 7. reloadAllEffects recomputes these from
		// the viewport height.
		rowCount = 8f;
		rowHeight = 100;
		touchX = 340;
		touchY = -120;

		if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) { // Landscape
			rowCount = 7f;
			touchX = 540;
			touchY = -320;
		}
		touchStep = 0;
		lastTouchTime = System.currentTimeMillis();
		rowIndex = 0;

	}

	/**
	 * Disposes every effect, the ripples, the batch and the shared assets. Fields are not nulled,
	 * so reloadAllEffects has to re-init Assets and build a new SpriteBatch right after calling
	 * this.
	 */
	@Override
	public void dispose() {
		Gdx.app.log("opengllw", "Disposing assets..");

		if (rainDropManager != null) {
			rainDropManager.dispose();
		}

		if (butterfliesManager != null) {
			butterfliesManager.dispose();
		}

		if (leavesManager != null) {
			leavesManager.dispose();
		}

		if (petalsManager != null) {
			petalsManager.dispose();
		}

		if (balloonsManager != null) {
			balloonsManager.dispose();
		}

		if (bubblesManager != null) {
			bubblesManager.dispose();
		}

		if (fishManager != null) {
			fishManager.dispose();
		}

		if (animalsManager != null) {
			animalsManager.dispose();
		}

		if (particlesManager != null) {
			particlesManager.dispose();
		}

		disposeWaterRipples();
		spriteBatch.dispose();
		Assets.dispose();
	}

	@Override
	protected void finalize() throws Throwable {
		Gdx.app.log("opengllw", "finalize");
		super.finalize();
	}

	/**
	 * Runs only when "didSettingsChanged" is true, and a missing key counts as true. rowCount is
	 * the viewport height / 150, so a 1100 viewport gives 7.33 rows and rowHeight = 1100 / 7 =
	 * 157. The flag is then cleared and flushed, so later resumes skip the rebuild until it is set
	 * again.
	 */
	public void reloadAllEffects() {
		if (prefs.getBoolean("didSettingsChanged", true)) {
			dispose();
			Assets.init();
			spriteBatch = new SpriteBatch();

			Gdx.app.log("opengllw", "Reloading effects..");
			loadPrefs();
			initializeEffects();
			lastTouchTime = System.currentTimeMillis();
			backgroundX = -(texture.getWidth() - orthoCamera.viewportWidth) / 2f;

			// auto touch values
			rowCount = orthoCamera.viewportHeight / 150f;
			rowHeight = (int) (orthoCamera.viewportHeight / (int) rowCount);
			touchStep = 0;
			lastTouchTime = System.currentTimeMillis();
			rowIndex = 0;
			touchX = 440;
			touchY = -220;

			prefs.putBoolean("didSettingsChanged", false);
			prefs.flush();
		}
	}

	/**
	 * Rain draws first, outside the batch. The batch then draws the background, light and sprite
	 * effects, and the ripple grids draw after spriteBatch.end. rollBackground runs from whichever
	 * of the rain or ripple branches is active, never both, since ripples are not built in rain
	 * mode.
	 */
	@Override
	public void render() {
		Assets.assetManager.update();

		float deltaTime = Gdx.graphics.getDeltaTime();

		if (rainDropEffectEnabled && rainDropManager != null) {
			rainDropManager.render();
			rollBackground(gyroscopeEffectEnabled);
		}

		spriteBatch.setProjectionMatrix(orthoCamera.combined);

		spriteBatch.begin();

		Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
		Gdx.gl.glBlendFunc(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

		// The background is drawn OFFSET viewports wide at backgroundX, which scrolling moves
		// within [-(texture width - viewport width), 0].
		spriteBatch.draw(texture, backgroundX, 0, orthoCamera.viewportWidth * OFFSET, orthoCamera.viewportHeight);

		if (light != null) {
			// Stretched to the viewport, with the rotation and scale origin at half the sprite's
			// texture size. scaleX widens it around that point.
			spriteBatch.draw(lightSprite, 0, 0, lightSprite.getWidth() / 2f, lightSprite.getHeight() / 2f,
					orthoCamera.viewportWidth, orthoCamera.viewportHeight, scaleX, 1f, 0f);
		}

		if (lightScale) {
			scaleX -= 0.0025f;
			if (scaleX <= 1f)
				lightScale = false;
		} else {
			scaleX += 0.0025f;
			if (scaleX >= 1.3)
				lightScale = true;
		}

		// Runs every frame, but its own 500 ms check limits how often it pokes.
		autoTouchEffect();

		if (particleEffectEnabled && particlesManager != null) {
			particlesManager.render(spriteBatch, deltaTime);
			particlesManager.update();
		}

		if (leavesEffectEnabled && leavesManager != null) {
			leavesManager.render(spriteBatch);
			leavesManager.update();
		}

		if (petalsEffectEnabled && petalsManager != null) {
			petalsManager.render(spriteBatch);
			petalsManager.update();
		}

		if (bubblesEffectEnabled && bubblesManager != null) {
			bubblesManager.render(spriteBatch);
			bubblesManager.update();
		}

		if (balloonsEffectEnabled && balloonsManager != null) {
			balloonsManager.render(spriteBatch);
			balloonsManager.update();
		}

		if (butterfliesEffectEnabled && butterfliesManager != null) {
			butterfliesManager.render(spriteBatch);
			butterfliesManager.update();
		}

		if (fishEffectEnabled && fishManager != null) {
			fishManager.render(spriteBatch);
			fishManager.update();
		}

		if (animalsEffectEnabled && animalsManager != null) {
			animalsManager.render(spriteBatch);
			animalsManager.update();
		}

		spriteBatch.end();

		// Has water effect?
		if (waterRipples != null) {
			// The water texture is bound just before the grids render.
			water.bind();
			waterRipples.render(camera, false);
			rollBackground(gyroscopeEffectEnabled);

			if (autoScrollEnabled) {
				// waterRipples2 only exists in auto-scroll mode.
				waterRipples2.render(camera, false);
			}

			autoScrollBackground();

		}
	}

	/**
	 * Reloads the background for the new orientation, which also resets light and water, and
	 * refreshes the camera-dependent managers. It then relaunches either the ripple grids or the
	 * rain scene.
	 */
	@Override
	public void resize(int width, int height) {
		boolean isPortrait = height > width;
		texture = getTexture(isPortrait);

		// Update default camera viewports.
		orthoCamera.resize();
		if (fishManager != null) {
			fishManager.resize();
		}
		if (animalsManager != null) {
			animalsManager.resize();
		}

		if (!rainDropEffectEnabled) {
			launchWaterRiple(width, height);
		}

		if (rainDropEffectEnabled && rainDropManager != null) {
			isPortrait = height > width;
			rainDropManager.resize(width, height, getTexture(isPortrait));
		}

		Gdx.app.log("Resize", "resize()");
	}

	/**
	 * A new OrthoCamera is made before the reload so managers rebuilt there use the current
	 * viewport.
	 */
	@Override
	public void resume() {

		orthoCamera = new OrthoCamera();
		orthoCamera.resize();

		reloadAllEffects();
	}

	@Override
	public void pause() {
	}

	/**
	 * The effect managers get world coordinates unprojected through orthoCamera, while the ripple
	 * grids get raw screen pixels with their own camera. The managers are called on their flags
	 * alone, and initializeEffects builds each one whenever its flag is true.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector3 position = new Vector3(x, y, 0f);
		orthoCamera.unproject(position);

		if (waterRipples != null) {
			waterRipples.touchScreen(camera, x, y, waterEffectEnabled);
		}

		if (autoScrollEnabled) {
			if (waterRipples2 != null) {
				waterRipples2.touchScreen(camera, x, y, waterEffectEnabled);
			}
		}

		// Only the first finger sets the reference point used by dragging and tap detection.
		if (pointer == 0) { // Avoid processing 2nd finger on touch.
			xTouchDown = x;
			yTouchDown = y;
		}

		if (leavesEffectEnabled) {
			leavesManager.blowLeaves(position.x, position.y);
		}

		if (petalsEffectEnabled) {
			petalsManager.blowLeaves(position.x, position.y);
		}

		if (balloonsEffectEnabled) {
			balloonsManager.blow(position.x, position.y);
		}

		if (bubblesEffectEnabled) {
			bubblesManager.blow(position.x, position.y);
		}

		if (butterfliesEffectEnabled) {
			butterfliesManager.blow(position.x, position.y);
		}

		if (fishEffectEnabled) {
			fishManager.blow(position.x, position.y);
		}

		if (animalsEffectEnabled) {
			animalsManager.blow(position.x, position.y);
		}

		if (particleEffectEnabled) {
			particlesManager.blowParticles(position.x, position.y);
			particlesManager.onTouchParticleEffect(position.x, position.y);
		}

		return false;
	}

	/**
	 * Counts as a tap only when pointer 0 is released on exactly its touch-down pixel. With water
	 * enabled, the ripple camera is then rebuilt and its depth pushed to the first grid.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer == 0 && xTouchDown == x && yTouchDown == y) {
			if (waterEffectEnabled) {
				Vector3 data = resetCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
				if (data != null && waterRipples != null) {
					waterRipples.updateZ(data.z);
				}
			}
		}

		return false;
	}

	/**
	 * Direction is measured from the touch-down x, not the previous drag event, so every event on
	 * one side of the start keeps scrolling. Each event moves rain by 10 or the background by 3,
	 * and only in "on touch" scrolling mode.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		Vector3 position = new Vector3(x, y, 0f);
		orthoCamera.unproject(position);

		if (rainDropEffectEnabled) {
			if (rainDropManager != null && onTouchScrollEfectEnabled) {
				float scrollLimit = rainDropManager.camera.viewportWidth
						- (rainDropManager.camera.viewportWidth * OFFSET);

				if ((x - xTouchDown) < 0) {
					if (rainDropManager.xPos > scrollLimit + 10) {
						rainDropManager.xPos -= 10;
					}
				} else if ((x - xTouchDown) > 0) {
					if (rainDropManager.xPos < -10) {
						rainDropManager.xPos += 10;
					}
				}
			}
		} else {
			if (waterRipples != null) {
				waterRipples.touchScreen(camera, x, y, waterEffectEnabled);
			}

			if (autoScrollEnabled) {
				if (waterRipples2 != null) {
					waterRipples2.touchScreen(camera, x, y, waterEffectEnabled);
				}
			}

			// Background drag-scrolling needs the ripple grid to exist as well as the "on touch"
			// mode.
			if (waterRipples != null && onTouchScrollEfectEnabled) {
				float scrollLimit = texture.getWidth() - orthoCamera.viewportWidth;

				if ((x - xTouchDown) < 0) {
					if (backgroundX > -scrollLimit) {
						backgroundX -= 3f;
					}
				} else if ((x - xTouchDown) > 0) {
					if (backgroundX < 0) {
						backgroundX += 3;
					}
				}
			}
		}

		// The particle emitter follows the finger in world coordinates.
		if (particleEffectEnabled) {
			particlesManager.updateEmitter(position.x, position.y);
		}

		return false;
	}

	/**
	 * These input events are not used and return false, leaving them unhandled.
	 */
	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Offset changes are ignored. Scrolling comes only from touch, tilt or auto-scroll.
	 */
	public void onOffsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
	}

}
