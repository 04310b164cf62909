package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * The water over the scene: a grid of width x height cells at depth z whose heights follow a damped
 * wave. Each frame the heights bend the texture bound before render.
 */
public class WaterRipples {

    /**
     * Screen pixels per grid cell.
     */
    public static float CellSuggestedDimension = 16f;

    // How much each step keeps of a wave (1 - 1/Damping), how high a touch lifts the water, and
    // how far a unit of slope shifts the texture.
    private static final float Damping = 32f;
    private static final float TouchHeight = 2f;
    private static final float Refraction = 0.002f;
    private static final int VertexSize = 5;

    private static final String VertexShader = "attribute vec4 a_position;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "    v_texCoords = a_texCoord0;\n"
            + "    gl_Position = u_projTrans * a_position;\n"
            + "}\n";
    private static final String FragmentShader = "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(u_texture, v_texCoords);\n"
            + "}\n";

    public float posx;
    private final float posy;
    private float z;
    private final int width, height;
    // Heights of the (width + 1) x (height + 1) points, this step and the step before.
    float[] current, previous;
    private final float[] vertices;
    private final Mesh mesh;
    private final ShaderProgram shader;
    private final Vector3 touch = new Vector3();

    public WaterRipples(float z, float x, float y, short width, short height, Texture texture) {
        this.z = z;
        this.posx = x;
        this.posy = y;
        this.width = width;
        this.height = height;
        int points = (width + 1) * (height + 1);
        current = new float[points];
        previous = new float[points];
        vertices = new float[points * VertexSize];

        short[] indices = new short[width * height * 6];
        int i = 0;
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int corner = row * (width + 1) + column;
                indices[i++] = (short) corner;
                indices[i++] = (short) (corner + 1);
                indices[i++] = (short) (corner + width + 2);
                indices[i++] = (short) (corner + width + 2);
                indices[i++] = (short) (corner + width + 1);
                indices[i++] = (short) corner;
            }
        }
        mesh = new Mesh(false, points, indices.length, VertexAttribute.Position(), VertexAttribute.TexCoords(0));
        mesh.setIndices(indices);

        shader = new ShaderProgram(VertexShader, FragmentShader);
        if (!shader.isCompiled())
            throw new GdxRuntimeException(shader.getLog());
    }

    /**
     * Finds the grid point under the screen point; when ripple is true and the point is on the
     * grid, lifts the water there.
     */
    public void touchScreen(Camera camera, int screenX, int screenY, boolean ripple) {
        camera.unproject(touch.set(screenX, screenY, 0));
        int column = Math.round(touch.x - posx);
        int row = Math.round(touch.y - posy);
        if (ripple && column > 0 && column < width && row > 0 && row < height)
            current[row * (width + 1) + column] += TouchHeight;
    }

    /**
     * Moves the wave one step: each inner point takes half its neighbours' sum less its height the
     * step before, and loses 1 / Damping of it.
     */
    private void step() {
        int stride = width + 1;
        for (int row = 1; row < height; row++) {
            for (int column = 1; column < width; column++) {
                int p = row * stride + column;
                float h = (current[p - 1] + current[p + 1] + current[p - stride] + current[p + stride]) / 2f
                        - previous[p];
                previous[p] = h - h / Damping;
            }
        }
        float[] swap = current;
        current = previous;
        previous = swap;
    }

    /**
     * Advances the wave and draws the grid over the scene, textured with the bound texture, each
     * point's texture coordinate shifted by the slope of the water there. The flag is not read:
     * every caller passes false.
     */
    public void render(Camera camera, boolean unused) {
        step();
        int stride = width + 1;
        int v = 0;
        for (int row = 0; row <= height; row++) {
            for (int column = 0; column <= width; column++) {
                int p = row * stride + column;
                float dx = column > 0 && column < width ? current[p + 1] - current[p - 1] : 0;
                float dy = row > 0 && row < height ? current[p + stride] - current[p - stride] : 0;
                vertices[v++] = posx + column;
                vertices[v++] = posy + row;
                vertices[v++] = z;
                vertices[v++] = column / (float) width + dx * Refraction;
                vertices[v++] = 1f - row / (float) height + dy * Refraction;
            }
        }
        mesh.setVertices(vertices);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shader.bind();
        shader.setUniformMatrix("u_projTrans", camera.combined);
        shader.setUniformi("u_texture", 0);
        mesh.render(shader, GL20.GL_TRIANGLES);
    }

    public void updateZ(float z) {
        this.z = z;
    }

    public void dispose() {
        mesh.dispose();
        shader.dispose();
    }
}
