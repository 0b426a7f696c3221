// Stand-in for Mojang's DefaultVertexFormat: the formats the mod uses.
package com.mojang.blaze3d.vertex;

/** Built-in vertex formats. */
public final class DefaultVertexFormat {
    /**
     * Only a name here. Minecraft's format also lists its vertex elements.
     */
    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");

    private DefaultVertexFormat() {}
}
