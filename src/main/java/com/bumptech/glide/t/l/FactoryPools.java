package com.bumptech.glide.t.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for creating {@link Pools.Pool}.
 */
public final class FactoryPools {

  /**
   * An interface that can instantiate instances of T.
   *
   * @param <T> The type of object that will be created.
   */
  public interface Factory<T> {
    /** Creates a new instance. */
    T create();
  }

  /**
   * Runs on release, before the object goes back into the pool, so the next acquire receives it in
   * a reusable state.
   */
  public interface Resetter<T> {
    /**
     * Resets the given object to be re-used
     */
    void reset(T object);
  }

  /**
   * Implement this interface to allow the pools created by
   * {@link #simplePool(int, Factory)} to mark the object as recycled when it is released
   * and as in use when it is acquired.
   */
  public interface Poolable {
    /**
     * Return the {@link StateVerifier} that the pool uses to mark whether or not an object
     * is in the pool.
     */
    StateVerifier getStateVerifier();
  }

  /**
   * One shared no-op instance serves every type, because reset ignores its argument.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Wraps the given pool so that it creates the required objects if they are not
   * available or retrieves them from the pool.
   *
   * @param pool The pool that holds the unused instances.
   * @param factory The factory that will be used to create new instances if none are existing in
   *                the pool.
   * @param <T> The type of object that the pool will provide.
   * @return A pool backed by the given pool.
   */
  private static <T extends Poolable> Pools.Pool<T> createPool(Pools
      .Pool<T> pool, Factory<T> factory) {
    return createPool(pool, factory, FactoryPools.<T>emptyResetter());
  }

  /**
   * Wraps the given pool so that it creates the required objects if they are not
   * available or retrieves them from the pool.
   *
   * @param pool The pool that holds the unused instances.
   * @param factory The factory that will be used to create new instances if none are existing in
   *                the pool.
   * @param resetter A resetter to reset the state of an object before it is re-used
   * @param <T> The type of object that the pool will provide.
   * @return A pool backed by the given pool.
   */
  private static <T> Pools.Pool<T> createPool(Pools
      .Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  /**
   * The unchecked cast is harmless because EMPTY_RESETTER never touches the object.
   */
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * Returns a non thread safe pool that either creates the required objects if they are not
   * available or retrieves them from the pool.
   *
   * @param size The maximum number of unused instances that the pool will accept. Acquire calls
   *             will generate new instances if there are none in the pool.
   * @param factory The factory that will be used to create new instances if none are existing in
   *                the pool.
   * @param <T> The type of object that the pool will provide.
   * @return A pool that is not thread safe.
   */
  public static <T extends Poolable> Pools.Pool<T> simplePool(int size,
      Factory<T> factory) {
    return createPool(new Pools.SimplePool<T>(size), factory);
  }

  /**
   * Returns a non thread safe pool that either creates the required objects if they are not
   * available or retrieves them from the pool.
   *
   * @return A pool that is not thread safe.
   */
  public static <T> Pools.Pool<List<T>> list() {
    // Keeps at most 20 idle lists. Acquiring more still works; lists released while 20 are already
    // held are not kept.
    return list(20);
  }

  /**
   * Returns a non thread safe pool that either creates the required objects if they are not
   * available or retrieves them from the pool.
   *
   * @param size The maximum number of unused instances that the pool will accept. Acquire calls
   *             will generate new instances if there are none in the pool.
   * @return A pool that is not thread safe.
   */
  public static <T> Pools.Pool<List<T>> list(int size) {
    return createPool(
        new Pools.SimplePool<List<T>>(size),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            // Lists are emptied on release, so an acquired list always starts empty and the pool
            // holds no references to old elements.
            object.clear();
          }
        });
  }

  /**
   * A pool with Factory and Resetter.
   *
   * @param <T> The type of object that will be stored in this pool.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pools.Pool<T> pool;

    FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    /**
     * Order: mark as recycled, then reset, then offer to the pool. Returns false when the pool is
     * full; the object is then not kept, but it has still been marked and reset.
     */
    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }

    @Override
    public T acquire() {
      // An empty pool yields null, so a new instance is created; the log line appears only on
      // these misses.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Runs for both reused and freshly created objects, so every acquired Poolable is marked as
      // in use.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false);
      }
      return result;
    }
  }
}
