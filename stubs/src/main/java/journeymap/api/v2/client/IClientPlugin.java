// Stand-in for JourneyMap's IClientPlugin: a plugin that JourneyMap hands its client API.
package journeymap.api.v2.client;

/** A JourneyMap client plugin. */
public interface IClientPlugin {
    void initialize(IClientAPI api);

    String getModId();
}
