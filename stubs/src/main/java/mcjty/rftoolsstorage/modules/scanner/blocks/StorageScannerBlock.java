// Stand-in for RFTools Storage: the storage scanner, facing any side.
package mcjty.rftoolsstorage.modules.scanner.blocks;

import net.minecraft.world.level.block.DirectionalBlock;

public class StorageScannerBlock extends DirectionalBlock {
}
