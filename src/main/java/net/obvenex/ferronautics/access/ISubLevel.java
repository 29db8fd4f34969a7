/*
 * Lets a SubLevel store and return its linked CarriageContraption.
 */
package net.obvenex.ferronautics.access;

import com.simibubi.create.content.trains.entity.CarriageContraption;

public interface ISubLevel {

    CarriageContraption Fe$getCarriage();
    void Fe$setCarriage(CarriageContraption contraption);

}
