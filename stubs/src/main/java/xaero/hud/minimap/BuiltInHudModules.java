// Stand-in for Xaero's Minimap's BuiltInHudModules: the minimap module and its current session.
package xaero.hud.minimap;

import xaero.hud.minimap.module.MinimapSession;

/** The built-in HUD modules. */
public final class BuiltInHudModules {
    public static final Module MINIMAP = new Module();

    private BuiltInHudModules() {}

    /** A HUD module with the session the host set, or none. */
    public static final class Module {
        private volatile MinimapSession session;

        public MinimapSession getCurrentSession() {
            return session;
        }

        public void setCurrentSession(MinimapSession session) {
            this.session = session;
        }
    }
}
