// Stand-in for Mojang's Tesselator: hands out a buffer for one mesh.
package com.mojang.blaze3d.vertex;

/** The shared mesh builder. */
public final class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) {
        return new BufferBuilder(mode);
    }
}
