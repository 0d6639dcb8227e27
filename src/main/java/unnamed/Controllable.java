/*
 * Contract for any component that can be started and later stopped.
 */
package unnamed;

public interface Controllable {
    void start();
    void stop();
}
