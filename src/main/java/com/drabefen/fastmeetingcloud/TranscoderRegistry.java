package com.drabefen.fastmeetingcloud;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds registered {@link ResourceTranscoder}s and looks them up by the class of the decoded
 * resource and the class it should be transcoded to.
 */
public class TranscoderRegistry {
  /**
   * Entries are kept in registration order and searched first to last, so an earlier registration
   * wins when several entries match the same pair.
   */
  private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

  /**
   * Returns the registered transcoder for the given class arguments.
   *
   * @param resourceClass The class of the decoded resource.
   * @param transcodeClass The class of the resource to be transcoded to.
   * @param <Z> Type of the decoded resource.
   * @param <R> Type of the resulting resource after transcoding.
   * @throws IllegalArgumentException if no transcoder is registered for the pair.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
    // When the decoded class already is the target type, a pass-through transcoder is returned
    // without looking at the registered entries.
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(resourceClass, transcodeClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // Reached only when neither the pass-through case nor any entry matches; an empty registry
    // always ends here for unrelated classes.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
  }

  /**
   * Returns the target class once per matching entry, so the list can hold duplicates; an empty
   * list means no conversion is known.
   */
  @SuppressWarnings("rawtypes")
  @NonNull
  public synchronized <Z, R> List<Class<R>> findTranscodeTargets(
      @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
    List<Class<R>> result = new ArrayList<>();
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      result.add(transcodeClass);
      return result;
    }
    for (TranscoderEntry<?, ?> entry : transcoders) {
      if (entry.handles(resourceClass, transcodeClass)) {
        result.add(transcodeClass);
      }
    }
    return result;
  }

  /**
   * Registers the given {@link ResourceTranscoder} for the given pair of class arguments.
   *
   * @param resourceClass The class of the decoded resource.
   * @param transcodeClass The class of the resource to be transcoded to.
   * @param transcoder A transcoder to use to transcode the resource.
   * @param <Z> Type of the decoded resource.
   * @param <R> Type of the resulting resource after transcoding.
   */
  public synchronized <Z, R> void register(
      @NonNull Class<Z> resourceClass,
      @NonNull Class<R> transcodeClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    transcoders.add(new TranscoderEntry<>(resourceClass, transcodeClass, transcoder));
  }

  private static final class TranscoderEntry<Z, R> {
    private final Class<Z> fromClass;
    private final Class<R> toClass;
    final ResourceTranscoder<Z, R> transcoder;

    TranscoderEntry(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    /**
     * The source matches any subclass of the registered source, and the registered target may be a
     * subclass of the requested target.
     */
    public boolean handles(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
      return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
    }
  }
}
