/*
 * One animated property: its id, start value and delta, which AnimationListener turns into
 * startValue + delta × fraction.
 */
package unnamed;

final class PropertyChange {

    int propertyId;

    float startValue;

    float delta;

    PropertyChange(int propertyId, float startValue, float delta) {
        this.propertyId = propertyId;
        this.startValue = startValue;
        this.delta = delta;
    }
}
