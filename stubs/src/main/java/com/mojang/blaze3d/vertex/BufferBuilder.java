// Stand-in for Mojang's BufferBuilder: keeps each vertex's window position and colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Vertices of one mesh. */
public final class BufferBuilder {
    private final VertexFormat.Mode mode;
    private final List<float[]> vertices = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    BufferBuilder(VertexFormat.Mode mode) {
        this.mode = mode;
    }

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        // Only the transformed x and y are kept, while the real builder writes z as well.
        vertices.add(new float[] {p.x, p.y});
        colors.add(0xFFFFFFFF);
        return this;
    }

    public BufferBuilder setColor(int r, int g, int b, int a) {
        colors.set(colors.size() - 1, a << 24 | r << 16 | g << 8 | b);
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("No vertices");
        }
        return new MeshData(mode, List.copyOf(vertices), List.copyOf(colors));
    }
}
