// Stand-in for Mojang's InputConstants: key types and the unbound key.
package com.mojang.blaze3d.platform;

/** Keys by type and code. */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);

    private InputConstants() {}

    /** Where a key code comes from. */
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /** One key. */
    public record Key(Type type, int getValue) {}
}
