/*
 * Runnable whose run delegates to the controller's runPending, so that call can be posted and run
 * later.
 */
package unnamed;

final class AnimationStarter implements Runnable {

    final AnimationController controller;

    AnimationStarter(AnimationController controller) {
        this.controller = controller;
    }

    public final void run() {
        controller.runPending();
    }
}
