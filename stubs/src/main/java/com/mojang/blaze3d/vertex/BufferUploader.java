// Stand-in for Mojang's BufferUploader: a drawn mesh goes into the draw record.
package com.mojang.blaze3d.vertex;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;

/** Draws finished meshes. */
public final class BufferUploader {
    private BufferUploader() {}

    public static void drawWithShader(MeshData mesh) {
        float[] first = mesh.vertices().get(0);
        GuiGraphics.record(String.format(Locale.ROOT, "mesh %s %d vertices from %.0f,%.0f #%08X",
                mesh.mode(), mesh.vertices().size(), first[0], first[1], mesh.colors().get(0)));
    }
}
