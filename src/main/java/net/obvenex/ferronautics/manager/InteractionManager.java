/*
 * isEnabled returns true unconditionally, so every check against it passes.
 */
package net.obvenex.ferronautics.manager;

public class InteractionManager {

    public static boolean isEnabled() {
        return true;
    }

}
