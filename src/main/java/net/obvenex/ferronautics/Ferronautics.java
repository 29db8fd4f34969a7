/*
 * Mod entry point: the loader calls the constructor with the mod's container, which lets the
 * shared SERVER_CONFIG add its entries to a new ModConfigSpec builder and then registers the built
 * spec as the server-side config.
 */
package net.obvenex.ferronautics;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.obvenex.ferronautics.config.ServerConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Ferronautics.MOD_ID)
public class Ferronautics {
    public static final String MOD_ID = "create_ferronautics";
    public static final String MOD_NAME = "Create: Ferronautics";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);
    public static final ServerConfig SERVER_CONFIG = new ServerConfig();

    public Ferronautics(IEventBus modEventBus, ModContainer modContainer) {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Entries must be added before build(), because the spec is fixed once it is built.
        SERVER_CONFIG.registerAll(builder);
        modContainer.registerConfig(ModConfig.Type.SERVER, builder.build());
    }

}
