// Stand-in for Create's main class (plain stub of the host mod).
package com.simibubi.create;

import com.simibubi.create.content.trains.GlobalRailwayManager;

public class Create {
    public static final GlobalRailwayManager RAILWAYS = new GlobalRailwayManager();
}
