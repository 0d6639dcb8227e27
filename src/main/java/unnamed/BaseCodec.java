/*
 * Abstract BaseBuffer subclass that passes its constructor integer straight through.
 */
package unnamed;

public abstract class BaseCodec extends BaseBuffer {
    public BaseCodec(int i) {
        super(i);
    }
}
