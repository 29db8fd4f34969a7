// Stand-in for NeoForge's IEventBus (plain stub of the mod loader).
package net.neoforged.bus.api;

public interface IEventBus {}
