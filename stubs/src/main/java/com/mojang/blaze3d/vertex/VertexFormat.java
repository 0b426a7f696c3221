// Stand-in for Mojang's VertexFormat: named formats and draw modes.
package com.mojang.blaze3d.vertex;

/** A vertex layout. */
public record VertexFormat(String name) {
    /** How vertices join into shapes. */
    public enum Mode { TRIANGLES, TRIANGLE_FAN, QUADS }
}
