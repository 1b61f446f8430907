// Stand-in for ViewAnimator (com.github.florent37.viewanimator): animation callbacks.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    /** Called once the animation has ended (or was cancelled). */
    interface Stop {
        void onStop();
    }
}
