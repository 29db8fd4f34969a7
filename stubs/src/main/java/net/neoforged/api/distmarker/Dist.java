// Stand-in for NeoForge's Dist (plain stub of the mod loader).
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
