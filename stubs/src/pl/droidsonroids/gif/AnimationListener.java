// Stand-in for AnimationListener (android-gif-drawable, pl.droidsonroids.gif).
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** Called on the main thread each time a loop of the animation ends; loopNumber counts from 0. */
    void onAnimationCompleted(int loopNumber);
}
