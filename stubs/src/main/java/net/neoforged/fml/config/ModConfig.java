// Stand-in for FML's ModConfig (not the real one): only what futurebackport calls.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
