/*
 * Declares one creative tab, registered as "main" under the mod id through the deferred register.
 * Its icon and item list read the ModItems entries lazily through suppliers. Those entries must
 * therefore be registered before the tab is built or shown.
 */
package com.example.chaoswitchsorigingrimoire;

import com.example.chaoswitchsorigingrimoire.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, ChaosWitchsOriginGrimoire.MOD_ID);

    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_(ChaosWitchsOriginGrimoire.MOD_NAME))
                    .m_257737_(() -> new ItemStack(ModItems.TRIDENT_I.get()))
                    .m_257501_((parameters, output) -> {
                        // The order of these three calls is the order the test reads back from the
                        // tab: trident, boost potion, regen potion.
                        output.m_246326_(ModItems.TRIDENT_I.get());
                        output.m_246326_(ModItems.PRIMARY_MANA_BOOST_POTION.get());
                        output.m_246326_(ModItems.PRIMARY_MANA_REGEN_POTION.get());
                    })
                    .m_257652_());
}
