// Stand-in for NeoForge's ModConfig (plain stub of the mod loader).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
