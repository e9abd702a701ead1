/*
 * Per-animator record pairing a flag bitmask with the property changes applied each frame.
 */
package unnamed;

import java.util.ArrayList;

final class AnimationState {

    int flags;

    ArrayList<PropertyChange> changes;

    AnimationState(int flags, ArrayList<PropertyChange> changes) {
        this.flags = flags;
        this.changes = changes;
    }
}
