// Stand-in for Sable's RigidBodyHandle (plain stub of the physics mod): a body's velocities and pose,
// with no physics simulated.
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.Map;
import java.util.WeakHashMap;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class RigidBodyHandle {
    private static final Map<ServerSubLevel, RigidBodyHandle> HANDLES = new WeakHashMap<>();

    private final ServerSubLevel subLevel;
    private final Vector3d linearVelocity = new Vector3d(), angularVelocity = new Vector3d(), position = new Vector3d();
    private final Quaterniond orientation = new Quaterniond();

    private RigidBodyHandle(ServerSubLevel subLevel) { this.subLevel = subLevel; }

    public static RigidBodyHandle of(ServerSubLevel subLevel) { return HANDLES.computeIfAbsent(subLevel, RigidBodyHandle::new); }

    public boolean isValid() { return !subLevel.isRemoved(); }

    public Vector3d getLinearVelocity(Vector3d dest) { return dest.set(linearVelocity); }

    public Vector3d getAngularVelocity(Vector3d dest) { return dest.set(angularVelocity); }

    public void addLinearAndAngularVelocity(Vector3dc linear, Vector3dc angular) {
        linearVelocity.add(linear);
        angularVelocity.add(angular);
    }

    public void teleport(Vector3dc position, Quaterniondc orientation) {
        this.position.set(position);
        this.orientation.set(orientation);
    }

    public Vector3dc getPosition() { return position; }

    public Quaterniondc getOrientation() { return orientation; }
}
