/*
 * Server-side configuration with a transmission toggle, an informational enum entry, and a list of
 * block ids described as kept out of the sublevel on assembly.
 */
package net.obvenex.ferronautics.config;

import java.util.List;

import net.createmod.catnip.config.ConfigBase;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class ServerConfig extends ConfigBase {
    public final ConfigBool TRANSMISSION_TOGGLE = b(true, "transmission_toggle",
            "Toggles the need for a transmission to drive a train. (not yet incorporated)"
    );

    /**
     * Single-value enum whose entry only carries its comment text into the config file, pointing
     * users to the list below.
     */
    public enum BlacklistInfo {INFO}
    public final ConfigEnum<BlacklistInfo> BLACKLIST_INFO = e(BlacklistInfo.INFO, "blacklist_info",
            "Controls which train blocks are added to the sublevel on assembly. \n" +
                    "To edit or view go to the config file or use a mod like Configured."
    );
    /**
     * Not built through the ConfigBase helpers, so it stays null until registerAll runs.
     */
    public ModConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_BLOCKS;

    @Override
    public @NotNull String getName() {
        return "server";
    }

    @Override
    public void registerAll(ModConfigSpec.@NotNull Builder builder) {
        // The parent registers the helper-built entries first, then the list is defined on the
        // same builder.
        super.registerAll(builder);
        // An empty list is allowed, and any entry that is not a String fails validation.
        BLACKLISTED_BLOCKS = builder
                .comment("List of blocks that are not added to the sublevel on assembly.")
                .defineListAllowEmpty("blacklisted_blocks",
                        List.of(
                                "create:controls",
                                "create:small_bogey",
                                "create:large_bogey",
                                "create:train_door"
                        ),
                        obj -> obj instanceof String
                );
    }
}
