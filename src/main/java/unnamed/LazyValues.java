/*
 * Holds one shared lazy value built by LazyFactory from DefaultValueProvider.nullDefaultSeven.
 */
package unnamed;

public abstract class LazyValues {
    public static final LazyHolder VALUE = LazyFactory.create(DefaultValueProvider.nullDefaultSeven);
}
