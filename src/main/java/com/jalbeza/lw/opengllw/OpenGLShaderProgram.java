package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;

/**
 * Draws a full-screen quad with the shader pair named in the constructor. The shader is fed the
 * elapsed time, the resolution and the last touch position.
 */
public class OpenGLShaderProgram
        extends ApplicationAdapter
        implements InputProcessor, Const {

    String shaderName;

    public OpenGLShaderProgram(String shaderName) {
        this.shaderName = shaderName;
    }

    /*
       Last touched x position, passed to the shader as "mouse"
    */
    int screenX = 0;
    /*
       Last touched y position, passed to the shader as "mouse"
    */
    int screenY = 0;
    /*
       We will be rendering vertices of a predefined size and color
    */
    private float[] verts = new float[MAX_TRIS * 3 * NUM_COMPONENTS];

    /**
     * idx is the next free slot in verts. Each drawTriangle adds 3 vertices of 6 floats, 18 in
     * all, so two calls fill the 36 floats exactly.
     */
    private int idx = 0;
    public static final int POSITION_COMPONENTS = 2;
    public static final int COLOR_COMPONENTS = 4;
    public static final int NUM_COMPONENTS = POSITION_COMPONENTS + COLOR_COMPONENTS;
    public static final int MAX_VERTS = 6;
    public static final int MAX_TRIS = 2;

    Mesh mesh;
    ShaderProgram shader;

    OrthographicCamera cam;

    /*
       This is how long the program has been running
    */
    float elapsedTime = 0;

    // -----------------------------------------------------------------

    /*
    * We initialize all our graphics elements here
    * */
    @Override
    public void create() {

        Gdx.input.setInputProcessor(this);

        mesh = new Mesh(true,
                MAX_VERTS, 0,
                new VertexAttribute(
                        Usage.Position,
                        POSITION_COMPONENTS, "a_position"),
                new VertexAttribute(
                        Usage.ColorUnpacked,
                        COLOR_COMPONENTS, "a_color"));

        shader = createMeshShader(shaderName);
        cam = new OrthographicCamera();

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void render() {

        // Clear the color and depth buffers
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Offsets are relative. On 1080 x 1920 this triangle is (0,0), (0,1920), (1080,0), and the
        // next is (1080,1920), (1080,0), (0,1920); together they cover the screen.
        drawTriangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Color.WHITE);
        // Mirrored triangle that completes the full-screen quad

        drawTriangle(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), -Gdx.graphics.getWidth(), -Gdx.graphics.getHeight(), Color.WHITE);

        flush();
    }

    @Override
    public void resize(int width, int height) {

    }

    /*
    * We must dispose this stuff or face potential memory leak
    * */
    @Override
    public void dispose() {

        mesh.dispose();
        shader.dispose();

    }





    /*
       Create a shader for the mesh from shaders/<name>.vert and
       shaders/<name>.frag, return its reference.
    */
    protected static ShaderProgram createMeshShader(String shaderName) {
        // ShaderProgram.pedantic is static, so this setting also holds for every ShaderProgram built after this call.
        ShaderProgram.pedantic = false;
        ShaderProgram shader = new ShaderProgram(Gdx.files.internal("shaders/" + shaderName + ".vert").readString(), Gdx.files.internal("shaders/" + shaderName + ".frag").readString());


        String log = shader.getLog();
        // The log is read before the check so the thrown exception carries it. A failed compile
        // stops here instead of returning an unusable program.
        if (!shader.isCompiled()) {
            Gdx.app.log("opengllw", "Failed to compile shader: " + shader.getLog());
            throw new GdxRuntimeException(log);
        }
        return shader;
    }



    // -----------------------------------------------------------------
    void drawTriangle(float x, float y, float xdest, float ydest, Color color) {

        // The buffer flushes only when exactly full. This works because 36 is a multiple of 18, so
        // a third triangle flushes the first two before writing.
        if (idx == verts.length)
            flush();

        // first vertex
        verts[idx++] = x;
        verts[idx++] = y;
        verts[idx++] = color.r;
        verts[idx++] = color.g;
        verts[idx++] = color.b;
        verts[idx++] = color.a;

        // second vertex is offset vertically from the first
        verts[idx++] = x;
        verts[idx++] = ydest + y;
        verts[idx++] = color.r;
        verts[idx++] = color.g;
        verts[idx++] = color.b;
        verts[idx++] = color.a;

        // third vertex is offset horizontally from the first
        verts[idx++] = xdest + x;
        verts[idx++] = y;
        verts[idx++] = color.r;
        verts[idx++] = color.g;
        verts[idx++] = color.b;
        verts[idx++] = color.a;

    }

    void flush() {

        // With nothing buffered, elapsedTime is not advanced either, since it only grows inside
        // flush.
        if (idx == 0)
            return;

        // We add the vertices to the mesh
        mesh.setVertices(verts);

        // We disable writing to the depth buffer,
        // as we are working in 2D and don't need depth rejection of hidden objects.
        Gdx.gl.glDepthMask(false);

        // We enable blending.
        Gdx.gl.glEnable(GL20.GL_BLEND);

        // blending function: source alpha, one minus source alpha.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Number of vertices in the buffer
        int vertexCount = idx / NUM_COMPONENTS;

        /*
           We set the camera projection matrix to the current screen size
        */
        cam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        /*
           We bind the shader for this program
        */
        shader.begin();
        /*
           We pass the camera projection matrix to the shader
        */
        shader.setUniformMatrix("u_projTrans", cam.combined);
        /*
           Pass to the shader a float representing elapsed time.
        */
        elapsedTime += Gdx.graphics.getDeltaTime();
        // getDeltaTime() is added once per flush. render flushes once per frame, but an extra flush from
        // drawTriangle in the same frame would add it twice.
        shader.setUniformf("time", elapsedTime);
        /*
           Pass to the shader a vec2 representing the current screen resolution.
        */
        shader.setUniformf("resolution", new Vector2(
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
        /*
           Pass to the shader a vec2 representing the last touched
           position, in screen coordinates.
        */
        shader.setUniformf("mouse", new Vector2(
                screenX, screenY));
        /*
           We render the mesh as triangles.
        */
        mesh.render(shader, GL20.GL_TRIANGLES, 0, vertexCount);
        shader.end();

        // Re-enable depth writes and reset the buffer so we can write new vertices in the next update
        Gdx.gl.glDepthMask(true);
        // Resetting idx to 0 marks the buffer empty so drawTriangle starts again at the first
        // slot.
        idx = 0;
    }

    // -----------------------------------------------------------------
    // We manage key events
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

    // We manage touch events. In this case, we remember the touched location for the shader.
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Gdx.app.log("opengllw", "Test: " + x + " - " + y);
        // The touch is stored exactly as received, with no conversion into the cam projection.
        screenX = x;
        screenY = y;
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
