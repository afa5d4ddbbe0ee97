/*
 * Turns a stack of one of nine listed items into a list of output stacks. processTrade returns an
 * empty list when the input fails m_41619_ or is not listed. Otherwise it picks a main output from
 * starnuma and then appends a stack from XfoxGiftProcedure.getRandomStackNoRecipeCheck. A starnuma
 * of 1 gives one XFOX_SPIRIT_STONE_D. Larger values give half as many, rounded, of either
 * XFOX_EARTH_ALLOY or a random listed item.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class StarTradeAProcedure {

    /**
     * The nine accepted inputs are also the pool for the random main output, so a trade can return
     * any of them, including the input's own item.
     */
    private static final List<Item> TRADEABLE_ITEMS = Arrays.asList(
            Items.f_42417_,
            Items.f_42534_,
            Items.f_42616_,
            Items.f_42418_,
            Items.f_42415_,
            Items.f_42416_,
            Items.f_151049_,
            Items.f_151052_,
            Items.f_42451_
    );

    public static List<ItemStack> processTrade(Level world, ItemStack inputStack) {
        List<ItemStack> outputs = new ArrayList<>();

        if (inputStack.m_41619_()) {
            return outputs;
        }

        if (!TRADEABLE_ITEMS.contains(inputStack.m_41720_())) {
            return outputs;
        }

        int starnuma = inputStack.m_41613_();
        ItemStack mainOutput = ItemStack.f_41583_;

        if (starnuma == 1) {
            mainOutput = new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_D.get());
            mainOutput.m_41764_(1);
        } else {
            // This input has a much higher chance of yielding the alloy
            if (inputStack.m_41720_() == Items.f_42418_) {
                // This input reaches the alloy with chance 0.5, against 0.05 for the other eight.
                // The losing branch still yields a listed item in the same amount.
                if (Math.random() < 0.5) {
                    mainOutput = new ItemStack(XfoxmodModItems.XFOX_EARTH_ALLOY.get());
                    // Math.round(starnuma / 2.0f) rounds halves up: 2 gives 1, 3 gives 2, 4 gives
                    // 2 and 5 gives 3.
                    mainOutput.m_41764_(Math.round(starnuma / 2.0f));
                } else {
                    mainOutput = getRandomItemFromList();
                    mainOutput.m_41764_(Math.round(starnuma / 2.0f));
                }
            } else {
                if (Math.random() < 0.05) {
                    mainOutput = new ItemStack(XfoxmodModItems.XFOX_EARTH_ALLOY.get());
                    mainOutput.m_41764_(Math.round(starnuma / 2.0f));
                } else {
                    mainOutput = getRandomItemFromList();
                    mainOutput.m_41764_(Math.round(starnuma / 2.0f));
                }
            }
        }

        // The check is kept separate from the branches, so the main stack is added only if the
        // chosen stack fails m_41619_.
        if (!mainOutput.m_41619_()) {
            outputs.add(mainOutput);
        }

        // The extra stack is requested whichever main output was chosen, so the list holds at most
        // two stacks.
        ItemStack randomOutput = XfoxGiftProcedure.getRandomStackNoRecipeCheck(world);
        if (!randomOutput.m_41619_()) {
            outputs.add(randomOutput);
        }

        return outputs;
    }

    private static ItemStack getRandomItemFromList() {
        // The index is drawn with TRADEABLE_ITEMS.size() as the bound, so every list entry can be
        // picked.
        Item randomItem = TRADEABLE_ITEMS.get(RandomSource.m_216327_().m_188503_(TRADEABLE_ITEMS.size()));
        return new ItemStack(randomItem);
    }
}
