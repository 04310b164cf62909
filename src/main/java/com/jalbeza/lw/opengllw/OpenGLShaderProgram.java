package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.graphics.glutils.p;
import com.badlogic.gdx.math.m_2;
import com.badlogic.gdx.utils.GdxRuntimeException;

import i.a.a.b;
import i.a.a.g;
import i.a.a.k_2;
import i.a.a.s.i_2;
import i.a.a.s.j_2;
import i.a.a.s.q;

/**
 * Draws a full-screen quad with the shader pair named in the constructor. The shader is fed the
 * elapsed time, the resolution and the last touch position.
 */
public class OpenGLShaderProgram
        extends b
        implements k_2, Const {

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
    private float[] verts = new float[36]; // MAX_TRIS * 3 vertices * NUM_COMPONENTS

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

    i_2 mesh;
    p shader;

    j_2 cam;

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

        g.d.c(this);

        // usage 1 = position, usage 2 = unpacked color
        mesh = new i_2(true,
                6, 0,
                new q(
                        1,
                        OpenGLShaderProgram.POSITION_COMPONENTS, "a_position"),
                new q(
                        2,
                        OpenGLShaderProgram.COLOR_COMPONENTS, "a_color"));

        shader = createMeshShader(shaderName);
        cam = new j_2();

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void render() {

        // Clear the color and depth buffers (16640 = color bit | depth bit)
        g.g.I(16640);
        // Offsets are relative. On 1080 x 1920 this triangle is (0,0), (0,1920), (1080,0), and the
        // next is (1080,1920), (1080,0), (0,1920); together they cover the screen.
        drawTriangle(0, 0, g.b.getWidth(), g.b.getHeight(), i.a.a.s.b.g);
        // Mirrored triangle that completes the full-screen quad

        drawTriangle(g.b.getWidth(), g.b.getHeight(), -g.b.getWidth(), -g.b.getHeight(), i.a.a.s.b.g);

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
    protected static p createMeshShader(String shaderName) {
        // p.s is static, so this setting also holds for every p built after this call.
        p.s = false;
        p meshShader;
        p shader;
        shader = new p(g.e.a("shaders/" + shaderName + ".vert").o(), g.e.a("shaders/" + shaderName + ".frag").o());


        String log = shader.F();
        // The log is read before the check so the thrown exception carries it. A failed compile
        // stops here instead of returning an unusable program.
        if (shader.J() == false) {
            g.a.log("opengllw", "Failed to compile shader: " + shader.F());
            throw new GdxRuntimeException(log);
        }
        meshShader = shader;

        return meshShader;
    }



    // -----------------------------------------------------------------
    void drawTriangle(float x, float y, float xdest, float ydest, i.a.a.s.b colorint) {

        // The buffer flushes only when exactly full. This works because 36 is a multiple of 18, so
        // a third triangle flushes the first two before writing.
        if (idx == verts.length)
            flush();

        // first vertex
        verts[idx++] = x;
        verts[idx++] = y;
        verts[idx++] = colorint.a;
        verts[idx++] = colorint.b;
        verts[idx++] = colorint.c;
        verts[idx++] = colorint.d;

        // second vertex is offset vertically from the first
        verts[idx++] = x;
        verts[idx++] = ydest + y;
        verts[idx++] = colorint.a;
        verts[idx++] = colorint.b;
        verts[idx++] = colorint.c;
        verts[idx++] = colorint.d;

        // third vertex is offset horizontally from the first
        verts[idx++] = xdest + x;
        verts[idx++] = y;
        verts[idx++] = colorint.a;
        verts[idx++] = colorint.b;
        verts[idx++] = colorint.c;
        verts[idx++] = colorint.d;

    }

    void flush() {

        // With nothing buffered, elapsedTime is not advanced either, since it only grows inside
        // flush.
        if (idx == 0)
            return;

        // We add the vertices to the mesh
        mesh.G(verts);

        // We disable writing to the depth buffer,
        // as we are working in 2D and don't need depth rejection of hidden objects.
        g.f.m0(false);

        // We enable blending (3042 = GL_BLEND).
        g.f.c(3042);

        // blending function: source alpha, one minus source alpha.
        g.f.P(770, 771);

        // Number of vertices in the buffer
        int vertexCount = idx / OpenGLShaderProgram.NUM_COMPONENTS;

        /*
           We set the camera projection matrix to the current screen size
        */
        cam.setToOrtho(false, g.b.getWidth(), g.b.getHeight());
        /*
           We bind the shader for this program
        */
        shader.q();
        /*
           We pass the camera projection matrix to the shader
        */
        shader.N("u_projTrans", cam.combined);
        /*
           Pass to the shader a float representing elapsed time.
        */
        elapsedTime += g.b.g();
        // g.b.g() is added once per flush. render flushes once per frame, but an extra flush from
        // drawTriangle in the same frame would add it twice.
        shader.Q("time", elapsedTime);
        /*
           Pass to the shader a vec2 representing the current screen resolution.
        */
        shader.T("resolution", new m_2(
                g.b.getWidth(), g.b.getHeight()));
        /*
           Pass to the shader a vec2 representing the last touched
           position, in screen coordinates.
        */
        shader.T("mouse", new m_2(
                OpenGLShaderProgram.this.screenX, OpenGLShaderProgram.this.screenY));
        /*
           We render the mesh as triangles (4 = GL_TRIANGLES).
        */
        mesh.D(shader, 4, 0, vertexCount);
        shader.y();

        // Re-enable depth writes and reset the buffer so we can write new vertices in the next update
        g.f.m0(true);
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
        g.a.log("opengllw", "Test: " + x + " - " + y);
        // The touch is stored exactly as received, with no conversion into the cam projection.
        OpenGLShaderProgram.this.screenX = x;
        OpenGLShaderProgram.this.screenY = y;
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
    public boolean scrolled(int amount) {
        return false;
    }
}
