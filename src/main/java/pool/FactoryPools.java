/*
 * Builds object pools on androidx Pools.SynchronizedPool, wrapped so that an empty pool creates
 * objects through a Factory instead of returning null, and each release runs a Resetter before the
 * object goes back. For Poolable objects the wrapper also sets the PoolController's in-pool flag:
 * false on acquire, true on release. simplePool pairs Poolable objects with a no-op resetter,
 * while the list pools clear each list on release.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

  private static <T extends Poolable> Pool<T> withDefaultResetter(Pool<T> pool, Factory<T> factory) {
    return createPool(pool, factory, FactoryPools.<T>defaultResetter());
  }

  private static <T> Pool<T> createPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  /**
   * The cast compiles for any T and works because this shared reset body never touches its
   * argument.
   */
  private static <T> Resetter<T> defaultResetter() {
    @SuppressWarnings("unchecked")
    Resetter<T> result = (Resetter<T>) EMPTY_RESETTER;
    return result;
  }

  @NonNull
  public static <T extends Poolable> Pool<T> simplePool(int maxPoolSize,
                                                        @NonNull Factory<T> factory) {
    return withDefaultResetter(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
  }

  @NonNull
  public static <T> Pool<List<T>> createListPool() {
    return createSizedListPool(20);
  }

  @NonNull
  public static <T> Pool<List<T>> createSizedListPool(int prepopulateCount) {
    return createPool(
            new Pools.SynchronizedPool<List<T>>(prepopulateCount),
            new Factory<List<T>>() {
              @NonNull
              @Override
              public List<T> create() {
                return new ArrayList<>();
              }
            },
            new Resetter<List<T>>() {
              @Override
              public void reset(@NonNull List<T> object) {
                object.clear();
              }
            });
  }

  private static final class FactoryPool<T> implements Pool<T> {

    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pool<T> pool;

    FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty pool falls through to the factory, so acquire hands back null only if create
      // does.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getPoolController().setInPool(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getPoolController().setInPool(true);
      }
      // The reset runs before pool.release; when the pool is already full, release returns false
      // and the reset instance is dropped, still marked as in the pool.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  public interface Poolable {

    @NonNull
    PoolController getPoolController();
  }

  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  public interface Factory<T> {
    T create();
  }
}
