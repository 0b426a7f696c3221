// Stand-in for Mojang's MeshData: a finished mesh.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A mesh's mode, vertex positions (window pixels) and colours. */
public record MeshData(VertexFormat.Mode mode, List<float[]> vertices, List<Integer> colors) {}
