void main() {
    gl_FragColor = undeclaredColour;
}
