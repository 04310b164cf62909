// Red grows to the right, green upwards; blue is full within 20 pixels of the last touch
// (mouse, in window coordinates counted from the top), half elsewhere.
uniform vec2 resolution;
uniform vec2 mouse;
varying vec4 v_color;

void main() {
    vec2 touch = vec2(mouse.x, resolution.y - mouse.y);
    float blue = distance(gl_FragCoord.xy, touch) < 20.0 ? 1.0 : 0.5;
    gl_FragColor = v_color * vec4(gl_FragCoord.xy / resolution, blue, 1.0);
}
