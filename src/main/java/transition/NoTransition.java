/*
 * A transition that does nothing, shared as a single instance through a factory that returns it
 * for any data source.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
  static final NoTransition<?> INSTANCE = new NoTransition<>();

  /** Returns a TransitionFactory that builds {@link NoTransition}s. */
  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getFactory() {
        return (TransitionFactory<R>) NO_ANIMATION_FACTORY;
  }

  @Override
  public boolean transition(Object o, ViewAdapter adapter) {
        // Returns false and never uses the object or the adapter.
        return false;
  }

  private static final TransitionFactory<?> NO_ANIMATION_FACTORY = new NoAnimationFactory<>();

  public static class NoAnimationFactory<R> implements TransitionFactory<R> {
    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      // The unchecked cast reuses the one stateless instance for every type R.
      return (Transition<R>) INSTANCE;
    }
  }
}
