// Stand-in for Create's ContraptionCollider (plain stub of the host mod): counts collision passes.
package com.simibubi.create.content.contraptions;

public class ContraptionCollider {
    public static int calls;

    /**
     * Only counts; Create's collider pushes entities out of the contraption.
     */
    public static void collideEntities(AbstractContraptionEntity contraptionEntity) { calls++; }
}
