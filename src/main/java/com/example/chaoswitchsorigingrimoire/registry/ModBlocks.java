/*
 * Creates a Forge deferred block register in the chaoswitchsorigingrimoire namespace, so blocks
 * added to it get built when registration runs.
 */
package com.example.chaoswitchsorigingrimoire.registry;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "chaoswitchsorigingrimoire");
}
