/*
 * Wraps a Single so each success is delivered downstream first and then handed to a consumer,
 * while errors and disposal pass through unchanged. Each subscription wraps the downstream in
 * DoOnSuccessObserver, which is also the Disposable handed downstream and forwards dispose and
 * isDisposed to the upstream one.
 */
package com.drabefen.fastmeetingcloud;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleDoOnSuccess<T> extends Single<T> {
   final SingleSource<T> source;
   final Consumer<? super T> onSuccessConsumer;

   public SingleDoOnSuccess(SingleSource<T> source, Consumer<? super T> onSuccessConsumer) {
      this.source = source;
      this.onSuccessConsumer = onSuccessConsumer;
   }

   @Override
   protected void subscribeActual(SingleObserver<? super T> observer) {
      this.source.subscribe(new SingleDoOnSuccess.DoOnSuccessObserver<>(observer, this.onSuccessConsumer));
   }

   static final class DoOnSuccessObserver<T> implements SingleObserver<T>, Disposable {
      final SingleObserver<? super T> downstream;
      final Consumer<? super T> consumer;
      Disposable upstream;

      DoOnSuccessObserver(SingleObserver<? super T> downstream, Consumer<? super T> consumer) {
         this.downstream = downstream;
         this.consumer = consumer;
      }

      @Override
      public void dispose() {
         this.upstream.dispose();
      }

      @Override
      public boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }

      @Override
      public void onSubscribe(Disposable d) {
         // validate rejects a second onSubscribe when upstream is already set, so only the first
         // subscription is forwarded, wrapped as this observer.
         if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public void onSuccess(T value) {
         this.downstream.onSuccess(value);

         // The consumer runs after downstream has been notified; its failure is routed to the global error handler
         try {
            this.consumer.accept(value);
         } catch (Throwable e) {
            // Fatal errors are rethrown; other errors cannot reach downstream, which has already
            // received its success.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
         }
      }
   }
}
