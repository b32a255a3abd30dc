/*
 * Shows a water-ripple simulation over a texture as a scene2d actor. The constructor builds an
 * orthographic camera for a grid a tenth the size of the texture, with its sides swapped, and
 * creates WaterRipples from those dimensions. Drawing ends the batch around the ripple render, and
 * touch-downs go to the ripples through the same camera.
 */
package com.norsatia.cyvidex.gameLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.cyvidex.core.util.GStage;

public class WaterEffect extends Actor {
	
    Texture texture;
    WaterRipples waterRipples;
    Camera camera;

    int width, height;
    
    float cameraXShift = 1.4f, cameraX;

    Vector3 gridCentre = new Vector3();
    Vector3 vector = new Vector3();
    Vector3 tempVector = new Vector3();

    float elapsedSeconds = 0;

    public WaterEffect(Texture texture) {
        this.texture = texture;
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        
        // Initialise the camera for the water effect.
        // The texture's dimensions are taken transposed.
        height = this.texture.getWidth();
        width = this.texture.getHeight();
        Vector3 dimensions = initCamera(width, height);
        if (dimensions != null) {
            waterRipples = new WaterRipples(dimensions.z, 0, 0,
                    (short) dimensions.x, (short) dimensions.y, this.texture);
        }
        
    }

    private Vector3 initCamera(int width, int height) {

        camera = null;

        short gridWidth, gridHeight;
        // Each grid cell spans ten texels, and the short cast truncates, so a width of 485 gives
        // 48.5 and then 48.
        gridWidth = (short) (width / 10.0f);
        gridHeight = (short) (height / 10.0f);

        camera = new OrthographicCamera(gridWidth, gridHeight);

        cameraX = (float)gridWidth / 2.0f;

        camera.position.set(cameraX, gridHeight / 2.0f, 0);

        // This depth lies one fifth of the near-to-far span past the near plane, measured back
        // from the camera's z, and becomes the first WaterRipples argument.
        float minf = camera.position.z - (camera.near + (camera.far - camera.near) / 5);
        
        gridCentre.set(gridWidth / 2.0f, gridHeight / 2.0f, minf);

        // Rebuilds the projection and view matrices after the position change, so render and
        // touchScreen do not use stale ones.
        camera.update();

        return new Vector3(gridWidth, gridHeight, minf);

    }

    @Override
    public void act(float delta) {
    	
        elapsedSeconds += delta;

        if (elapsedSeconds > 0.04f) {
            elapsedSeconds = 0;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    	
		// Draw the water ripple effect
        final GL20 gl = Gdx.gl20;

        if (waterRipples != null) {
        	// The batch is ended before the raw GL calls and the ripple render, then begun again
        	// for the actors drawn after this one.
        	batch.end();
            gl.glActiveTexture(GL20.GL_TEXTURE0);
            gl.glEnable(GL20.GL_TEXTURE_2D);
            texture.bind(0);
            // The time step comes from GStage, not from the delta that act receives.
            waterRipples.render(camera, false, GStage.getDelta());
        	batch.begin();
        }
    }

    public void onTouchDown(int x, int y) {
        if (waterRipples != null) {
            waterRipples.touchScreen(camera, x, y);
        }
    }

    public void onTouchUp(int x, int y) {

    }
}
