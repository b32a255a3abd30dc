package com.norsatia.cyvidex.gameLogic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

/**
 * Ripple mesh for WaterEffect: a grid of (gridWidth + 1) x (gridHeight + 1) points at depth z,
 * starting at (x, y) in grid units. Each point carries a wave height; the heights follow the
 * discrete wave equation with damping, and the slope of the height field shifts the texture
 * coordinates, so the texture bound to unit 0 looks refracted by the water.
 */
public class WaterRipples {
    /** Simulation steps per second, independent of the frame rate. */
    private static final float TICK = 1 / 30f;
    /** Fraction of the wave kept each step. */
    private static final float DAMPING = 0.9f;
    /** Height given to the touched point. */
    private static final float TOUCH_HEIGHT = 1.5f;
    /** How far one unit of slope moves the texture, in grid cells. */
    private static final float REFRACTION = 0.3f;

    private final float z;
    private final int x, y;
    private final short width, height;
    private final Texture texture;

    private float[][] last, curr, next;
    private float accum;

    private final Mesh mesh;
    private final float[] vertices;
    private final ShaderProgram shader;
    private final Plane plane;
    private final Vector3 point = new Vector3();

    public WaterRipples(float z, int x, int y, short gridWidth, short gridHeight, Texture texture) {
        this.z = z;
        this.x = x;
        this.y = y;
        this.width = gridWidth;
        this.height = gridHeight;
        this.texture = texture;
        last = new float[width + 1][height + 1];
        curr = new float[width + 1][height + 1];
        next = new float[width + 1][height + 1];
        plane = new Plane(new Vector3(0, 0, 1), -z);

        int points = (width + 1) * (height + 1);
        vertices = new float[points * 5];
        short[] indices = new short[width * height * 6];
        int i = 0;
        for (int gy = 0; gy < height; gy++) {
            for (int gx = 0; gx < width; gx++) {
                short a = (short) (gy * (width + 1) + gx);
                short b = (short) (a + 1);
                short c = (short) (a + width + 1);
                short d = (short) (c + 1);
                indices[i++] = a;
                indices[i++] = b;
                indices[i++] = c;
                indices[i++] = b;
                indices[i++] = d;
                indices[i++] = c;
            }
        }
        mesh = new Mesh(false, points, indices.length,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
        mesh.setIndices(indices);
        updateVertices();

        shader = new ShaderProgram(
                "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
                        + "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
                        + "uniform mat4 u_projTrans;\n"
                        + "varying vec2 v_texCoords;\n"
                        + "void main() {\n"
                        + "  v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
                        + "  gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
                        + "}\n",
                "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
                        + "varying vec2 v_texCoords;\n"
                        + "uniform sampler2D u_texture;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(u_texture, v_texCoords);\n"
                        + "}\n");
        if (!shader.isCompiled()) {
            Gdx.app.error("WaterRipples", shader.getLog());
        }
    }

    /** One step of the wave equation; the border points stay at rest. */
    private void step() {
        for (int gx = 1; gx < width; gx++) {
            for (int gy = 1; gy < height; gy++) {
                next[gx][gy] = ((curr[gx - 1][gy] + curr[gx + 1][gy] + curr[gx][gy - 1] + curr[gx][gy + 1]) / 2
                        - last[gx][gy]) * DAMPING;
            }
        }
        float[][] t = last;
        last = curr;
        curr = next;
        next = t;
    }

    /** Positions stay on the grid; texture coordinates follow the grid, shifted by the slope. */
    private void updateVertices() {
        int i = 0;
        for (int gy = 0; gy <= height; gy++) {
            for (int gx = 0; gx <= width; gx++) {
                float dx = curr[Math.min(gx + 1, width)][gy] - curr[Math.max(gx - 1, 0)][gy];
                float dy = curr[gx][Math.min(gy + 1, height)] - curr[gx][Math.max(gy - 1, 0)];
                vertices[i++] = x + gx;
                vertices[i++] = y + gy;
                vertices[i++] = z;
                vertices[i++] = Math.min(Math.max((gx + dx * REFRACTION) / width, 0), 1);
                vertices[i++] = Math.min(Math.max(1 - (gy + dy * REFRACTION) / height, 0), 1);
            }
        }
        mesh.setVertices(vertices);
    }

    /**
     * Advances the waves by delta and draws the grid with the texture bound to unit 0; lines
     * draws the grid edges instead of filled cells.
     */
    public void render(Camera camera, boolean lines, float delta) {
        accum += delta;
        boolean changed = false;
        while (accum >= TICK) {
            accum -= TICK;
            step();
            changed = true;
        }
        if (changed) {
            updateVertices();
        }
        texture.bind(0);
        shader.bind();
        shader.setUniformMatrix("u_projTrans", camera.combined);
        shader.setUniformi("u_texture", 0);
        mesh.render(shader, lines ? GL20.GL_LINE_STRIP : GL20.GL_TRIANGLES);
    }

    /** Starts a ripple at the grid point under the screen position (touchX, touchY). */
    public void touchScreen(Camera camera, int touchX, int touchY) {
        Ray ray = camera.getPickRay(touchX, touchY);
        if (!Intersector.intersectRayPlane(ray, plane, point)) {
            return;
        }
        int gx = Math.round(point.x - x);
        int gy = Math.round(point.y - y);
        if (gx > 0 && gx < width && gy > 0 && gy < height) {
            curr[gx][gy] = TOUCH_HEIGHT;
        }
    }

    /** Releases the mesh and shader; the texture belongs to the caller. */
    public void dispose() {
        mesh.dispose();
        shader.dispose();
    }
}
